package com.weldazo.pep.service;

/**
 * Request codes and alarm ids shared with the TCP PEP server; changing a value breaks the exchange
 * with it.
 */
public class MacTEPEPConstants {


	/**
	 * The PDP ID for TCP PEP.
	 */
	public static final int TCP_BASE_ID = 100;

	/**
	 * The PEP Spoofing profile code
	 */
	public static final int SPOOFING_DECISION = 0;

	/**
	 * Maximum memory configuration for Acceleration
	 */
	public static final int MAX_MEM_CONF = 104;

	/**
	 * The negotiated QoS parameters
	 */
	public static final int NEGOTIATED_QOS = 107;

	/**
	 * Number of Active Connections.
	 */
	public static final int NUM_ACTIVE_CONN = 102;

	/**
	 * Time since last startup.
	 */
	public static final int TIME_SINCE_LAST_STARTUP = 103;
	
	/**
	 * Major version number for TCPPEP
	 */
	public static final int TCPPEP_MAJOR_VERSION = 108;	
		
	/**
	 * Minor version number for TCPPEP
	 */
	public static final int TCPPEP_MINOR_VERSION = 109;

	/**
	 * Alarm query; also the code of the alarms the server pushes
	 */
	public static final int ALARM_QUERY = 110;

	// The following are the Alarm ids.

	public static final int TE_TCP_PEP_CONN_UP_DOWN = 7;

	/**
	 * Each alarm id matches one branch in MACPEPResponseUpdate.updateAlarms.
	 */
	public static final int TE_TCP_PEP_TERRESTRIAL_MODE = 19;

	public static final int TE_TCP_PEP_MEM_OVERLOAD = 20;

	public static final int TE_TCP_PEP_MEM_FAIL =21;

	public static final int TE_TCP_PEP_LOW_MEMORY = 22;


}
