/*
 * Turns TCP PEP driver results into log entries, dialogs, status-zone alerts and shared static
 * values that other classes read. PEPInterfaceManager forwards each driver answer to one of these
 * update methods. Message text comes from a_mapping, which the constructor loads from the
 * ConfigureTCPPEPScreen resources, and all logging goes through the m_logController obtained
 * there. Results are read as 1 for success, 0 for failure and -1 for a missing driver. The outcome
 * is kept in static fields such as PEPInstalled, memoryflag and the version numbers, and in static
 * text fields on TCPPEPScreen.
 */
package com.weldazo.pep.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.pep.ui.TCPPEPScreen;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.ui.StatusZoneUI;
import com.weldazo.util.ui.SetOSLookandFeel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class MACPEPResponseUpdate implements PEPRespUpdate{ 

       ImageIcon icon = new ImageIcon(ClassLoader.getSystemClassLoader().
       getResource("com/weldazo/startup/resource/images/Alert.gif"));

       /**
        * Resource text for ConfigureTCPPEPScreen, looked up by keys such as PEPDriver, QoSfail and
        * PEP_1; every message lookup in this class reads it.
        */
       public Map a_mapping = null;
       public static boolean spoofingflag = false;
       public static boolean memoryflag = false;
       /**
        * Install state shared through the class: 1 after a successful spoofing answer, -1 after a
        * missing-driver answer, and 0 until either arrives.
        */
       public static int PEPInstalled = 0;
       SetOSLookandFeel lookandfeel = new SetOSLookandFeel();
       PepLookAndFeel lookAndFeel = new PepLookAndFeel();
       public static int majorversion =0;
       public static int minorversion =0;
       LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();
       LogController m_logController;

   /**
    * m_logController is assigned only after the screen elements load, so an exception from that
    * lookup leaves both a_mapping and m_logController null; the IOException catch also covers
    * getLogController.
    */
   public MACPEPResponseUpdate() {
	   
	   try
       {
           String screenName = "ConfigureTCPPEPScreen";
           a_mapping =  ScreenResourceManager.getScreenElements(screenName);
		   m_logController = LogController.getLogController();
       }
       catch (FileNotFoundException ex) {
           MessageHandler.displayMessage("PEP_0001");
       }
       catch (IOException ex){
           MessageHandler.displayMessage("PEP_0001");
       }	   
   }
   
   /**
    * On success, the config's enabled flag says which state was asked for; when that was "on", it
    * asks the manager for uptime and connection count, and the answers come back through
    * updateTimeActive and updateActiveConnections.
    */
   public void updateSpoofing(int result) {

       TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();

       System.out.println("In MACPEPResponseUpdate, updateSpoofing() method, the result is " +result);
       
       if(result == 1){
    	   
    	   boolean requestedPEPState = PEPConfig.getEnabled();
    	   if(requestedPEPState){
    		   m_logController.addLogMsg("network", "info", "TCP PEP Spoofing has been enabled");
    		   PEPInterfaceManager.getInstance().getTimeActive();
    	       PEPInterfaceManager.getInstance().getActiveConnections();
    	   }
    	   else{
    		   m_logController.addLogMsg("network", "info", "TCP PEP Spoofing has been disabled");
    	   }
           PEPInstalled = 1;
       }else {
    	   // Failure: if enabling was requested, the config is reset to disabled so it matches the
    	   // driver. Example: result 0 with enabled true sets enabled to false, logs "Failed to
    	   // enable", and leaves PEPInstalled unchanged.
    	   boolean requestedPEPState = PEPConfig.getEnabled();
           if (requestedPEPState) { 
           		PEPConfig.setEnabled(false);
           		m_logController.addLogMsg("network", "info", "Failed to enable the TCP PEP Spoofing");
	       }
	       else{
	    		m_logController.addLogMsg("network", "info", "Failed to disable the TCP PEP Spoofing");
	       }
           // -1 is also a failure, so the failure message above is logged too, followed by the
           // driver message, and PEPInstalled becomes -1.
           if (result == -1){
        	   m_logController.addLogMsg("network", "info", (String) a_mapping.get("PEPDriver"));
               PEPInstalled = -1;
           }

     }
   }

   /**
    * 1 is only logged, 0 opens a modal information dialog on the root frame before logging, -1
    * logs the driver message, and any other value is ignored.
    */
   public void updateConfigureQoS(int result){
	   
	   if(result == 1){        
           m_logController.addLogMsg("network", "info", (String) a_mapping.get("QoSmessage"));
		    
       } else if(result == 0){
    	   JOptionPane.showMessageDialog(JOptionPane.getRootFrame(),
                   (String) a_mapping.get("QoSfail"),
                   (String) a_mapping.get("TCPPEP"),
                   JOptionPane.INFORMATION_MESSAGE);            
           m_logController.addLogMsg("network", "info", (String) a_mapping.get("QoSfailmessage"));           
       }
       else if(result == -1){
    	   m_logController.addLogMsg("network", "info", (String) a_mapping.get("PEPDriver"));           
       }
   }

   /**
    * memoryflag changes only on 1 or 0; a -1 answer leaves its previous value in place.
    */
   public void updateConfigureMemory(int result){

       if(result==1){
           m_logController.addLogMsg("network", "info", (String) a_mapping.get("MemconfigSuccess"));
           memoryflag = true;
       }
       else if(result==0){
           m_logController.addLogMsg("network", "info", (String) a_mapping.get("MemconfigFail"));
           memoryflag = false;
       }
       else if(result == -1){
           m_logController.addLogMsg("network", "info", "Failed to initialize the PDP");
       }

   }

   /**
    * The count is stored as decimal text in a static field on TCPPEPScreen, for that screen to
    * read and display.
    */
   public void updateActiveConnections(int connectionCount) {
	   System.out.println("Connection count update: " + connectionCount);
           m_logController.addLogMsg("network", "info","TCP PEP: Number of active connections " + connectionCount);
           TCPPEPScreen.s_LabelText=String.valueOf(connectionCount);

   }

   public void updateTimeActive(long timeActive) {

	   TCPPEPScreen.s_Period1Text=(String.valueOf(timeActive)).trim();
           m_logController.addLogMsg("network", "info","TCP PEP: Time since last startup " + timeActive);

   }

   /**
    * The last reported major and minor versions are kept in static fields, so every instance and
    * any reader see the same numbers.
    */
   public void updateMajorVersion(int version) {
       
	   System.out.println("VERSION NUMBER FROM PEPRESUPDATE " + version);
       m_logController.addLogMsg("network", "info","TCP PEP: Major version number " + version);
       majorversion = version;
   }

   public void updateMinorVersion(int version) {
       System.out.println("Minor VERSION NUMBER FROM PEPRESUPDATE " + version);
       m_logController.addLogMsg("network", "info","TCP PEP: Minor version number " + version);
       minorversion = version;
   }

	/**
	 * Each of the four MacTEPEPConstants alarm IDs maps to a resource key, and that key's text is
	 * shown in the status zone with the alert icon. Any other ID is ignored with no log entry.
	 */
	public void updateAlarms(long alarmId) {
		 String alarmMess = "";

           if( alarmId == MacTEPEPConstants.TE_TCP_PEP_TERRESTRIAL_MODE){
              alarmMess = "PEP_6";
       m_logController.addLogMsg("network", "info","TCP PEP Alarm, Terrestrial mode detected");      
       String status = (String) a_mapping.get(alarmMess);
       StatusZoneUI.getStatusZoneUI().updateUIForStatusChange("com/weldazo/startup/resource/images/Alert.gif",status);
   }
   
   else if (alarmId == MacTEPEPConstants.TE_TCP_PEP_MEM_OVERLOAD){
           
           alarmMess="PEP_1";
       m_logController.addLogMsg("network", "info","TCP PEP Alarm, Memory overload");      
       String status = (String) a_mapping.get(alarmMess);
       StatusZoneUI.getStatusZoneUI().updateUIForStatusChange("com/weldazo/startup/resource/images/Alert.gif",status);
       }
   
   else if (alarmId == MacTEPEPConstants.TE_TCP_PEP_MEM_FAIL){
           
           alarmMess="PEP_5";
       m_logController.addLogMsg("network", "info","TCP PEP Alarm, memory fail");      
       String status = (String) a_mapping.get(alarmMess);
       StatusZoneUI.getStatusZoneUI().updateUIForStatusChange("com/weldazo/startup/resource/images/Alert.gif",status);
       }
   
   else if (alarmId == MacTEPEPConstants.TE_TCP_PEP_LOW_MEMORY){
           
           alarmMess="PEP_2";
       m_logController.addLogMsg("network", "info","TCP PEP Alarm, Low memory");      
       String status = (String) a_mapping.get(alarmMess);
       StatusZoneUI.getStatusZoneUI().updateUIForStatusChange("com/weldazo/startup/resource/images/Alert.gif",status);
       }


	}
}
