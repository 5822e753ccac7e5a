/*
 * Singleton link between the application and the native TCPPEP driver. Requests go out through
 * m_PEPIO_instance, which is skipped when the driver could not be obtained, and some requests only
 * go out while TCPPEPConfig is enabled. The driver's answers come back through the update methods,
 * and each is passed on to m_objRespUpdate, which this constructor sets to a MACPEPResponseUpdate.
 * initialize picks the spoofing state from the UT connection, the UT profile and the session.
 * getAlarms starts a thread that queries for alarms every ten seconds, sending a new query only
 * after the previous answer has come in.
 */
package com.weldazo.pep.service;

import com.weldazo.gps.service.MapHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.nativeresource.NativeResourceFactory;
import com.weldazo.nativeresource.NativeResourceManager;
import com.weldazo.nativeresource.TCPPEP;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.ut.UTDetails;

import java.io.IOException;

import javax.swing.ImageIcon;

public class PEPInterfaceManager implements Runnable{


    /**
     * Milliseconds slept between alarm-loop passes, so 10000 means one pass every 10 seconds.
     */
    private final long ALARM_QUERY_INTERVAL = 10000;

    private static PEPInterfaceManager m_instance = null;
    /**
     * Last spoofing result from the driver (1, 0 or -1), set by updateSpoofing; initialize skips
     * its enable/disable step when it is -1.
     */
    public static int initResult;

    private TCPPEP m_PEPIO_instance = null;

    private WINPEPResponseUpdate m_WINPEPResponseUpdate = null;

    private MACPEPResponseUpdate m_MACPEPResponseUpdate = null;
    private Thread m_thr = null;

    /**
     * Loop condition for run; it is volatile so that stopGettingAlarms, called on another thread,
     * ends the loop.
     */
    private volatile boolean m_getAlarms = false;
    /**
     * This starts as true so the first loop pass queries straight away. The loop clears it and
     * updateAlarms sets it back when the answer arrives, so the next pass queries again.
     */
    private volatile boolean m_AlarmReceived = true;

    private boolean isUTConnected = false;

    /**
     * Set to false by initialize when the UT is not connected or the profile lacks TCP PEP
     * support.
     */
    public boolean m_TCPPEPAccess = true; 

    /**
     * Static, so the error state is shared by every instance, including one built directly through
     * main.
     */
    private static boolean isError = false;
    PEPRespUpdate m_objRespUpdate = null;
    public static boolean PEPActive= false;

    /**
     * Later calls check hasError before using the driver object, and the response handler is
     * created even when the driver is missing, so the update methods still have somewhere to
     * forward to. initialize reads the UT state again through isConnectedToUT into a local
     * variable of the same name, so it does not use this field.
     */
    private PEPInterfaceManager() {


      	isUTConnected = StartupManager.getStartupManager().isConnectionAvailable();



          NativeResourceFactory nativeResourceFactory = NativeResourceManager.getNativeResourceFactory();

          // A null return marks the manager as errored, and the forwarding methods then skip
          // the calls to m_PEPIO_instance.
          m_PEPIO_instance = nativeResourceFactory.initializePEP();
         
          if(m_PEPIO_instance == null) {
              this.setError(true);
          }

          m_objRespUpdate = new MACPEPResponseUpdate();
    }

    public void setError(boolean err){
    
        isError = err;
    }

    public boolean hasError(){
    
        return isError;
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one instance.
     */
    public static synchronized PEPInterfaceManager getInstance() {
        if (m_instance == null) {
            m_instance = new PEPInterfaceManager();
        }

        return m_instance;
    }
    
    public void initialize() {
    
    	
    	System.out.println("From intialize method of PEPInterfacemaneger ---------------------------------------------- ");
    	
    	  boolean isUTConnected = StartupManager.getStartupManager().isConnectedToUT();
        
    	ImageIcon icon = new ImageIcon(ClassLoader.getSystemClassLoader().
                getResource("com/weldazo/startup/resource/images/Alert.gif"));
       SessionInfo sessionInfo = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo();
        		   
        boolean pepSupported_UTProfile	= UTDetails.getDetails().isTCPPEPSupport();
        // When the profile supports TCP PEP, spoofing is first turned off before the session
        // preference is applied below.
        if(pepSupported_UTProfile) {
        		
        	spoofing(0);
        
        }
        

    	TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();
    	
    	System.out.println("From intialize method of PEPInterfacemaneger ----------" + "MapHandler.getIsExitPointingFlag() " + MapHandler.getIsExitPointingFlag());
       
        System.out.println("isUTConnected " +isUTConnected + " pepSupported_UTProfile " + pepSupported_UTProfile + " sessionInfo.isTcpPepStatus() " +sessionInfo.isTcpPepStatus());

        
        // Spoofing is only applied when the UT is connected and its profile supports TCP PEP;
        // otherwise the else branch forces it off.
        if(isUTConnected && pepSupported_UTProfile) {

           // initResult holds whatever updateSpoofing last stored; -1 (driver missing) skips both
           // branches, leaving PEPActive and the config as they were.
           if(this.initResult !=-1) {
        	   
        	   PEPActive = true;

           
        	   if(sessionInfo.isTcpPepStatus()) {
        		   System.out.println("PEPInterfacemaneger-SPOOFING ON IN SESSION-ENABLING THE SPOOFING--------------------------------------------- ");
        	        
        		   // The config is set before the driver call because the response handlers read
        		   // getEnabled to tell which state was requested and what to log.
        		   PEPConfig.setEnabled(true);
        		   spoofing(1);
        		   
        		   sessionInfo.setTcpPepStatus(true);
                    
                   System.out.println("Driver status in InterfaceManager AFTER SPOOFING" + this.initResult);
        		   
        	   }
        	   
        	   else {
        		   System.out.println("PEPInterfacemaneger -SPOOFING OFF INN SESSION-DISABLING THE SPOOFING--------------------------------------------- ");
        		   PEPConfig.setEnabled(false);
        		   
        		   sessionInfo.setTcpPepStatus(false);
                   spoofing(0);
        	   }
           }
           
           
        }else {      
        
     
           // Marks TCP PEP as unavailable and disables it in both the config and the driver.
           m_TCPPEPAccess = false;
           PEPActive = false;
           PEPConfig.setEnabled(false);
           spoofing(0);

    }
    
}


    /**
     * When the driver is missing this does nothing, so no updateSpoofing answer follows.
     */
    public void spoofing( int state) {

         if(!hasError())
             m_PEPIO_instance.spoofing(state);

    }

    /**
     * The result is stored before it is forwarded, so initialize can see a -1 from the driver.
     */
    public void updateSpoofing(int result){

         this.initResult = result;
         m_objRespUpdate.updateSpoofing(result);
    }


    /**
     * Requests are dropped without any answer while spoofing is disabled or the driver is missing;
     * the same holds for configureQoS.
     */
    public void configureMemory(int memory){

         TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();
         if(PEPConfig.getEnabled() && !hasError()){
             m_PEPIO_instance.configureMemory(memory);
         }
    }

    public void updateConfigureMemory(int result){

         m_objRespUpdate.updateConfigureMemory(result);

    }

    public void configureQoS(byte cid, byte trafficClass, short upLinkMaxRate, short downLinkMaxRate) {
    	
         TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();
         if(PEPConfig.getEnabled() && !hasError()){

             m_PEPIO_instance.configureQoS(cid, trafficClass, upLinkMaxRate, downLinkMaxRate);
         }
    }

    public void updateConfigureQoS(int result){

       m_objRespUpdate.updateConfigureQoS(result);
    }


    /**
     * Each call starts a new thread that runs the run loop on the singleton; nothing starts while
     * spoofing is disabled or the driver is missing.
     */
    public void getAlarms() {

         TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();

         if(PEPConfig.getEnabled() && !hasError()){

             m_getAlarms = true;
             m_thr = new Thread(m_instance);
             m_thr.start();
         }
    }

    
   /**
    * Only clears the flag, so the loop ends after its current sleep, up to 10 seconds later.
    */
   public void stopGettingAlarms() {

       m_getAlarms = false;

    }

    public void getActiveConnections() {

         if(!hasError())
             m_PEPIO_instance.getActiveConnections();

    }

    public void getMajorVersion() {

         if(!hasError())
             m_PEPIO_instance.getMajorVersion();

    }

    public void getMinorVersion() {
    	try {
    		LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + "I am inside interface manager for minor version thing");
    	}catch (IOException e) {
			e.printStackTrace();
		}
         if(!hasError())
             m_PEPIO_instance.getMinorVersion();

    }

    public void getTimeActive() {

        if(!hasError())
            m_PEPIO_instance.getTimeActive();

    }
    
    /**
     * Queries only when the previous answer has arrived. Example: a query at 0 s answered at 3 s
     * lets the pass at 10 s query again; with no answer, passes keep sleeping without querying. An
     * interrupt ends the thread.
     */
    public void run() {

         while(m_getAlarms) {
             if(m_AlarmReceived) {
                 m_AlarmReceived = false;
                 //query the device driver for new messages.
                 m_PEPIO_instance.getAlarms();
             }


             try {
                 Thread.sleep(ALARM_QUERY_INTERVAL);
             }
             catch(InterruptedException ex) {
                 return;
             }
         }
    }

    
    public void updateActiveConnections(int connectionCount) {

        m_objRespUpdate.updateActiveConnections(connectionCount);

    }
    
    public void updateTimeActive(long timeActive) {

         m_objRespUpdate.updateTimeActive(timeActive);

    }
    
    public void updateAlarms(long alarmId) {
    	
    	try {
    		LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + "AlramID in pepinterfacemaneger" + alarmId);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	// The flag is set again before forwarding so that the next poll pass sends a new query.
    	m_AlarmReceived = true;
    	m_objRespUpdate.updateAlarms(alarmId);
    }

    
    
    public void updateMajorVersion(int version) {

        m_objRespUpdate.updateMajorVersion(version);

    }

    public void updateMinorVersion(int version) {

        m_objRespUpdate.updateMinorVersion(version);

    }


    /**
     * Builds an instance directly, without going through getInstance, which runs the constructor's
     * driver lookup.
     */
    public static void main(String[] args) {
        PEPInterfaceManager mgr = new  PEPInterfaceManager();
    
    }
}
