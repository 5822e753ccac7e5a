/*
 * Another handler for TCP PEP driver answers, turning them into log entries, messages, status-zone
 * alerts and shared static values. Unlike the MAC handler, a successful spoofing answer also
 * starts or stops alarm polling through PEPInterfaceManager. The Debug.DEBUG and Debug.TESTING
 * switches add debug logging and change which messages appear. The logger is fetched on every
 * call, and a failure to log is reported through MessageHandler. Numeric alarm IDs become resource
 * keys by adding the prefix PEP_, and only PEP_1 and PEP_5 reach the status zone.
 */
package com.weldazo.pep.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.pep.Debug;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.pep.ui.TCPPEPScreen;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.ui.StatusZoneUI;
import com.weldazo.util.ui.SetOSLookandFeel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class WINPEPResponseUpdate implements PEPRespUpdate{

	private String[] m_PEPAlarmDesc = {"MEM THRESH LOW", "MEM THRESH HIGH", "MEM FAIL", "SATELLITE MODE"};
	ImageIcon icon = new ImageIcon(ClassLoader.getSystemClassLoader().
	getResource("com/weldazo/startup/resource/images/Alert.gif"));
	/**
	 * Resource text for ConfigureTCPPEPScreen; it stays null if the constructor's lookup throws
	 * FileNotFoundException.
	 */
	public Map a_mapping = null;
	public static boolean spoofingflag = false;
	public static boolean memoryflag = false;
	/**
	 * 1 after a successful spoofing answer, -1 after a missing-driver answer, and 0 after any
	 * other failure.
	 */
	public static int PEPInstalled = 0;
	SetOSLookandFeel lookandfeel = new SetOSLookandFeel();
	PepLookAndFeel lookAndFeel = new PepLookAndFeel();
	public static int majorversion =0;
	public static int minorversion =0;
	LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();

	public WINPEPResponseUpdate() {
		try
		{
			String screenName = "ConfigureTCPPEPScreen";
			a_mapping =  ScreenResourceManager.getScreenElements(screenName);

		}
		catch (FileNotFoundException ex) {
			MessageHandler.displayMessage("PEP_0001");
		}

	}
	/**
	 * Handles the result whether or not Debug.DEBUG is set.
	 */
	public void updateSpoofing(int result) {

		TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();

			// Success: spoofingflag is set, and the log says ON or OFF according to the config's
			// enabled flag.
			if(result == 1){
				String spoofingStr;
				if(PEPConfig.getEnabled()) {
					spoofingStr = "set to ON";
				}
				else {
					spoofingStr = "set to OFF";
				}

				spoofingflag = true;
				try {
					LogController.getLogController().addLogMsg("network", "info", (String) a_mapping.get("spoofing") + " " + spoofingStr);
				} catch (Exception ex1) {
					MessageHandler.displayMessage("MMI_9005");
				}

				// Turning spoofing on starts uptime, connection-count and alarm polling requests;
				// turning it off stops the alarm thread's loop.
				if(PEPConfig.getEnabled()){
					PEPInterfaceManager.getInstance().getTimeActive();
					PEPInterfaceManager.getInstance().getActiveConnections();
					PEPInterfaceManager.getInstance().getAlarms();

					// In testing mode, QoS is set for cid 1 and traffic class 1, with 64 for both
					// the uplink and downlink maximum rates.
					if(Debug.TESTING) {
						PEPInterfaceManager.getInstance().configureQoS((byte) 1, (byte) 1, (short) 64, (short) 64);
					}
				}
				else{
					PEPInterfaceManager.getInstance().stopGettingAlarms();
				}

				PEPInstalled = 1;
			}
			else if (result == -1) {
				try {
					LogController.getLogController().addLogMsg("network", "info", (String) a_mapping.get("PEPDriver"));
				} catch (Exception ex3) {
					MessageHandler.displayMessage("MMI_9005");
				}
				PEPInstalled = -1;
			}

			else {

				// The config holds the state that was requested and failed; it is cleared once
				// spoofingStr is chosen.
				String spoofingStr;
				if(PEPConfig.getEnabled()) {
					spoofingStr = "Enabling";
				}
				else {
					spoofingStr = "Disabling";
				}
				PEPConfig.setEnabled(false);
				spoofingflag = false;

				// Outside testing mode a failure is logged as an error, shows message PEP_0003,
				// and is posted to the status zone when one exists; in testing mode it is only
				// logged.
				if(!Debug.TESTING) {
					try {
						LogController.getLogController().addLogMsg("network", "error", (String) a_mapping.get("spoofingstate") + " " + spoofingStr+ " " + (String) a_mapping.get("failed"));
					} catch (Exception ex3) {
						MessageHandler.displayMessage("MMI_9005");
					}
					MessageHandler.displayMessage("PEP_0003");
					String strState = (String) a_mapping.get("spoofing") + " " + spoofingStr+ " " + (String) a_mapping.get("failed");
					if(StatusZoneUI.getStatusZoneUI() != null) {
						StatusZoneUI.getStatusZoneUI().updateUIForStatusChange("com/weldazo/startup/resource/images/Alert.gif",strState);
					}
					PEPInstalled = 0;
				}
				else {
					try {
						LogController.getLogController().addLogMsg("network", "error", spoofingStr + (String) a_mapping.get("spooffail"));
					} catch (IOException e) {
						e.printStackTrace();
					}

					PEPInstalled = 0;
				}
			}
	}

	/**
	 * A successful answer is logged only in testing mode; failure and missing-driver answers are
	 * always logged, and other values are ignored.
	 */
	public void updateConfigureQoS(int result){

		if(result == 1){
			if(Debug.TESTING) {
				try {
					LogController.getLogController().addLogMsg("network", "info", (String) a_mapping.get("QoSmessage"));
				} catch (Exception ex) {
					MessageHandler.displayMessage("MMI_9005");
				}

			}
		} else if(result == 0){

			try {
				LogController.getLogController().addLogMsg("network", "info", (String) a_mapping.get("QoSfailmessage"));
			} catch (Exception ex) {
				MessageHandler.displayMessage("MMI_9005");
			}

		}
		else if(result == -1){

			try {
				LogController.getLogController().addLogMsg("network", "info", (String) a_mapping.get("PEPDriver"));
			} catch (Exception ex) {
				MessageHandler.displayMessage("MMI_9005");
			}

		}
	}

	public void updateConfigureMemory(int result){
		TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();

		if (Debug.DEBUG) {
			try {
				LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + "Configure memory result: " + result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// memoryflag changes only on 1 or 0; -1 logs the driver message and keeps the previous
		// flag.
		if(result==1){
			memoryflag = true;
			try {
				LogController.getLogController().addLogMsg("network", "info", (String) a_mapping.get("MemconfigSuccess"));
			} catch (Exception ex) {
				MessageHandler.displayMessage("MMI_9005");
			}
		}
		else
			if(result==0){
				memoryflag = false;
				try {
					LogController.getLogController().addLogMsg("network", "info", (String) a_mapping.get("MemconfigFail"));
				} catch (Exception ex) {
					MessageHandler.displayMessage("MMI_9005");
				}

			}
			else
				if(result == -1){

					try {
						LogController.getLogController().addLogMsg("network", "info", (String) a_mapping.get("PEPDriver"));
					} catch (Exception ex) {
						MessageHandler.displayMessage("MMI_9005");
					}
				}
	}

	public void updateActiveConnections(int connectionCount) {
		if (Debug.DEBUG) {
			try {
				LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + "Connection count update: " + connectionCount);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Written as decimal text into a static field on TCPPEPScreen, for the screen to read and
		// display.
		TCPPEPScreen.s_LabelText=String.valueOf(connectionCount);

	}



	public void updateTimeActive(long timeActive) {
		if (Debug.DEBUG) {
			try {
				LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + "Time active update: " + timeActive);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		TCPPEPScreen.s_Period1Text=(String.valueOf(timeActive)).trim();

	}

	/**
	 * Only stored in static fields, with no logging, unlike the MAC handler.
	 */
	public void updateMajorVersion(int version) {
		majorversion = version;
	}

	public void updateMinorVersion(int version) {
		minorversion = version;
	}

	public void updateAlarms(long alarmId) {

		if (Debug.DEBUG) {
			try {
				LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + "Alarm update: " + alarmId);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The alarm key is built from the ID: for example, 5 becomes "PEP_5".
		String alarms = Long.toString(alarmId);
		String alarmStatus = "PEP_";
		String alarmMess = alarmStatus+ alarms;

		// Only keys PEP_1 and PEP_5 produce a status-zone update, an icon reload and a log entry;
		// any other ID is dropped after the debug log.
		if("PEP_1".equals(alarmMess) || "PEP_5".equals(alarmMess)) {
			String status = (String) a_mapping.get(alarmMess);
			if(StatusZoneUI.getStatusZoneUI() != null) {
				StatusZoneUI.getStatusZoneUI().updateUIForStatusChange("com/weldazo/startup/resource/images/Alert.gif",status);
			}
			ClassLoader classLoader = getClass().getClassLoader();
			// Loads a per-alarm image named after the key, e.g. com/weldazo/pep/resource/PEP_1.gif.
			icon = new ImageIcon(classLoader.getResource("com/weldazo/pep/resource/"+alarmMess+".gif"));
			try {
				LogController.getLogController().addLogMsg("network", "info", (String) a_mapping.get(alarmMess));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Only constructs the handler, which loads the screen resources.
	 */
	public static void main(String[] args) {

		WINPEPResponseUpdate mm = new  WINPEPResponseUpdate();

	}
}
