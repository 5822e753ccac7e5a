/*
 * Receives parsed TCP PEP results and turns them into log entries, status-zone alerts and values
 * for the TCP PEP screen. Messages shown to the user come from the ConfigureTCPPEPScreen resource
 * map loaded in the constructor. The static fields PEPInstalled, memoryflag and the version
 * numbers are shared across instances, so other classes can read them. The live-count and uptime
 * updates write the static TCPPEPScreen fields, and they touch that screen's labels only while it
 * is open.
 */
package com.weldazo.pep.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.pep.ui.TCPPEPScreen;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.util.ui.SetOSLookandFeel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class MACPEPResponseUpdate {

	ImageIcon icon = new ImageIcon(ClassLoader.getSystemClassLoader().getResource(
			"com/weldazo/startup/resource/images/Alert.gif"));

	/**
	 * Maps resource keys such as QoSfail, PEPDriver and PEP_1 to display text, and stays null if
	 * loading the screen resources fails.
	 */
	public Map a_mapping = null;

	public static boolean spoofingflag = false;

	public static boolean memoryflag = false;

	/**
	 * 1 means a response was received or spoofing succeeded, and -1 means spoofing returned -1. It
	 * starts at 0 until one of these happens, and MacTEPEPResponseProcessor also sets it to 1.
	 */
	public static int PEPInstalled = 0;

	SetOSLookandFeel lookandfeel = new SetOSLookandFeel();

	PepLookAndFeel lookAndFeel = new PepLookAndFeel();
	
	public static int majorversion=0;
	public static int minorversion=0;

	/**
	 * This captures whatever look and feel is active when the instance is built.
	 */
	LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();
	LogController m_logController;

	public MACPEPResponseUpdate() {
		String screenName = "ConfigureTCPPEPScreen";
		try {
			a_mapping = ScreenResourceManager.getScreenElements(screenName);
			m_logController = LogController.getLogController();
		} catch (FileNotFoundException ex) {
			// After either failure the mapping stays null, and the log controller may be unset.
			MessageHandler.displayMessage("PEP_0001");

		} catch (IOException ex) {
			MessageHandler.displayMessage("PEP_0001");
		}
	}

	// *************************************************************************
	/*
	 * Logs the outcome of a spoofing request; on failure the requested state
	 * is reverted.
	 */
	// *************************************************************************
	public void updateSpoofing(int result) {
		boolean requestedPEPState;
		TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();
		System.out.println("In PEPResponseUpdate, updateSpoofing() method, the result is " + result);
		if (result == 1) {
			
			// The config already holds the requested state, so getEnabled tells which action this
			// result answers.
			requestedPEPState = PEPConfig.getEnabled();
			if (requestedPEPState) {
				m_logController.addLogMsg("network", "info", "TCP PEP Spoofing has been enabled");
				// After a successful enable, the current uptime and connection count are also
				// requested from the interface manager.
				PEPInterfaceManager.getInstance().getTimeActive();
				PEPInterfaceManager.getInstance().getActiveConnections();
			}
			else
				m_logController.addLogMsg("network", "info", "TCP PEP Spoofing has been disabled");
			PEPInstalled=1;
		}
		else {
			 requestedPEPState = PEPConfig.getEnabled();
			if (requestedPEPState) {
				// On a failed enable, the stored state is reset to disabled so the config matches
				// what is in effect.
				PEPConfig.setEnabled(false);
				m_logController.addLogMsg("network", "info", "Failed to enable the TCP PEP Spoofing");
			}
			else
				m_logController.addLogMsg("network", "info", "Failed to disable the TCP PEP Spoofing");
			// Any result other than 1 counts as failure, and only -1 also logs the PEPDriver text
			// and records PEPInstalled as -1.
			if(result==-1){
				   m_logController.addLogMsg("network", "info", (String)a_mapping.get("PEPDriver"));
				   PEPInstalled=-1;
			   }
		}

	}

	public void updateConfigureQoS(int result) {
		// A result of 1 only logs, 0 also shows a dialog, -1 logs the PEPDriver text, and any
		// other value does nothing.
		if (result == 1) {
			m_logController.addLogMsg("network", "info",(String)a_mapping.get("QoSmessage"));
		}
		else if (result == 0) {
			JOptionPane.showMessageDialog(JOptionPane.getRootFrame(),
					(String) a_mapping.get("QoSfail"),
					(String) a_mapping.get("TCPPEP"),
					JOptionPane.INFORMATION_MESSAGE);
			m_logController.addLogMsg("network", "info", (String)a_mapping.get("QoSfailmessage"));
		}else if(result==-1){
		   m_logController.addLogMsg("network", "info", (String)a_mapping.get("PEPDriver"));	
			  }		
	}


	public void updateConfigureMemory(int result) {
		if (result == 1) {
			m_logController.addLogMsg("network", "info",
					(String) a_mapping.get("MemconfigSuccess"));
			memoryflag = true;

		}
		else if (result == 0) {
			m_logController.addLogMsg("network", "info",
					(String) a_mapping.get("MemconfigFail"));
			memoryflag = false;
		}
		else if (result == -1) {
			// A result of -1 leaves memoryflag at its previous value.
			m_logController.addLogMsg("network", "info", 
					"Failed to initialize the PDP");
		}
	}


	public void updateActiveConnections(int connectionCount) {

		System.out.println("Connection count update: " + connectionCount);
		m_logController.addLogMsg("network", "info", 
				"TCP PEP: Number of active connections " + connectionCount);
		// The count is kept in a static field so the screen can show it when opened later, and the
		// label is set directly only while the screen is open.
		TCPPEPScreen.s_LabelText = String.valueOf(connectionCount);
		if (TCPPEPScreen.s_bPEPScreenOpen == true) {
			TCPPEPScreen.s_ConnCount1Label.setText("" + connectionCount);
		}

	}


	public void updateTimeActive(long timeActive) {
		// This works the same way as the connection count, with the value trimmed and stored as
		// text for a screen opened later.
		TCPPEPScreen.s_Period1Text = String.valueOf(timeActive).trim();
		m_logController.addLogMsg("network", "info", 
				"TCP PEP: Time since last startup " + timeActive);
		if (TCPPEPScreen.s_bPEPScreenOpen == true) {

			TCPPEPScreen.s_ConnPeriod1Label.setText("" + timeActive);
		}

	}

	public void updateMajorVersion(int version) {
		System.out.println("VERSION NUMBER FROM PEPRESUPDATE "+version);
		 m_logController.addLogMsg("network", "info",
				"TCP PEP: Major version number " + version);
		// The version is stored statically so it can be read without holding this instance.
		majorversion=version;
	
		
	}

	public void updateMinorVersion(int version) {
		System.out.println("Minor VERSION NUMBER FROM PEPRESUPDATE "+version);
		 m_logController.addLogMsg("network", "info",
				"TCP PEP: Minor version number " + version);
		 minorversion=version;
		
	}

	public void updateAlarms(long alarmId) {
		String alarmMess = "";

		// Each known alarm id maps to a resource key (19 to PEP_6, 20 to PEP_1, 21 to PEP_5, 22 to
		// PEP_2), and that key's text is shown with the alert icon. Any other id, such as
		// TE_TCP_PEP_CONN_UP_DOWN, is ignored.
		if (alarmId == MacTEPEPConstants.TE_TCP_PEP_TERRESTRIAL_MODE) {
			alarmMess = "PEP_6";
			m_logController.addLogMsg("network", "info",
					"TCP PEP Alarm, Terrestrial mode detected");
			String status = (String) a_mapping.get(alarmMess);
			LaunchPad.getStatusZone().setStatusInfo(icon, status);
		     
		   		}
		else if (alarmId == MacTEPEPConstants.TE_TCP_PEP_MEM_OVERLOAD) {
			alarmMess = "PEP_1";
			m_logController.addLogMsg("network", "info", "TCP PEP Alarm, Memory overload");
			String status = (String) a_mapping.get(alarmMess);
			LaunchPad.getStatusZone().setStatusInfo(icon, status);
         
		}
		else if (alarmId == MacTEPEPConstants.TE_TCP_PEP_MEM_FAIL) {
			alarmMess = "PEP_5";
			m_logController.addLogMsg("network", "info", "TCP PEP Alarm, memory fail");
			String status = (String) a_mapping.get(alarmMess);
			LaunchPad.getStatusZone().setStatusInfo(icon, status);
                  
		}
		else if (alarmId == MacTEPEPConstants.TE_TCP_PEP_LOW_MEMORY) {
			alarmMess = "PEP_2";
			m_logController.addLogMsg("network", "info", "TCP PEP Alarm, Low memory");
			String status = (String) a_mapping.get(alarmMess);
			LaunchPad.getStatusZone().setStatusInfo(icon, status);
			
		}		
		
	}
}
