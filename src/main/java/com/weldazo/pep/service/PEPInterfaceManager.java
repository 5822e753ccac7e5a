package com.weldazo.pep.service;

import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cnm.service.ConnectionManager;
import com.weldazo.log.service.LogController;
import com.weldazo.nativeresource.NativeResourceFactory;
import com.weldazo.nativeresource.NativeResourceManager;
import com.weldazo.nativeresource.TCPPEP;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.LaunchPad;

import javax.swing.ImageIcon;

/**
 * <CODE>PEPInterfaceManager</CODE> is an implementation of the 
 * design pattern <I>Singleton</I>.  
 * This class has getters and setters for Platform dependent (Windows/MAC) 
 * implementation of TCP PEP. 
 *
 */

public class PEPInterfaceManager  implements Runnable
{
    private final long ALARM_QUERY_INTERVAL=10000;

    private static  PEPInterfaceManager m_instance = null;

    /* The interface manager calls the PEP API's using this object */
    private TCPPEP m_PEPIO_instance = null;

    private WINPEPResponseUpdate m_WINPEPResponseUpdate = null;
    
    private MACPEPResponseUpdate m_MACPEPResponseUpdate = null;

    private Thread m_thr = null;

    private volatile boolean m_getAlarms = false;

    private volatile boolean m_AlarmReceived = true;
    
    private boolean isUTConnected = false;
    
    /**Flag used to determine if TCP PEP is supported or not */
    public  boolean m_TCPPEPAccess = true;
    
    private  static boolean isError=false;
    /** Returned driver status of TCP PEP */
    public static int initResult;
    
    /**Flag to set TCPPEP is active or not*/
    public static boolean PEPActive = false;
   
    /**
     * Private so instances come only from getInstance(); if the native factory yields no PEP
     * object the shared error flag is set, and the driver calls below are then skipped.
     */
    private PEPInterfaceManager() {
	    	isUTConnected = StartupManager.isConnectionAvailable();		
	    	NativeResourceFactory nativeResourceFactory =NativeResourceManager.getNativeResourceFactory();
	    	m_PEPIO_instance = nativeResourceFactory.initializePEP();
	    	if (m_PEPIO_instance == null) {
	    		setError(true);
	    	}
        m_MACPEPResponseUpdate=new MACPEPResponseUpdate();
    }
    
    /**
     * To set the error on TCP PEP 
     * @param e the error status
     */
    public void setError(boolean e){
    	isError=e;
    }
    
    /**
     * Method which returns the error status of TCP PEP
     * @return the error status
     */
    public boolean hasError(){
    	return isError;
    }
    
    /**
     * getInstance provides the only instance of the type <CODE> 
     * PEPInterfaceManager </CODE> to the process
     * The instance is created on the first call
     * @return PEPInterfaceManager - created instance of PEPInterfaceManager 
     */
    public static synchronized PEPInterfaceManager getInstance() {
    	if (m_instance == null) {
    		m_instance=new PEPInterfaceManager();
    		return m_instance;
    	}
    	else {
    		return m_instance;
    	}
    }
    
    /**
     * To initialize the TCP PEP and displays the status zone message 
     * appropriate to the scenario.
     *This method checks for the connection to UT. 
     */
    public void initialize(){
        System.out
				.println("PEPInterfaceManager.initialize()----MAC");
    	ConnectionManager.newInstance();
    	new ImageIcon(ClassLoader.getSystemClassLoader().getResource("com/weldazo/startup/resource/images/Alert.gif"));
    	boolean tcppepSupport=false;
    	if(com.weldazo.cif.service.InterfaceManager.getInstance().getUTGeneral()!=null){
    	System.out
				.println(".getUTGeneral()!=null");
    	tcppepSupport=com.weldazo.cif.service.InterfaceManager.getInstance().getUTGeneral().isTCPPEPSupported();
    	}
    	else{
    	tcppepSupport=false;	
    	}
    	// This local hides the isUTConnected field, so the value read here is a fresh check, not
    	// the one taken when the instance was built.
    	boolean isUTConnected = StartupManager.isConnectionAvailable();
    	
    	LogController.getLogController().addLogMsg("debug","info", this.getClass().getName() + ":" + "obj is"+com.weldazo.cif.service.InterfaceManager.getInstance().getUTGeneral());
    	
    	if(com.weldazo.cif.service.InterfaceManager.getInstance().getUTGeneral()!=null){
        	System.out
    				.println(".getUTGeneral()!=null");
        	if (tcppepSupport){
        		System.out
				.println("supported");
        		// Spoofing starts off while the session setting is still unknown; it is switched
        		// on below only if the session asks for it.
        		spoofing(0);
        	}
        	}
    	// initResult is only written by updateSpoofing() from the driver's callback, so this test
    	// sees whatever result arrived for the spoofing(0) call above, or the default 0 if none
    	// came back yet; only -1 skips setup.
    	if(PEPInterfaceManager.initResult!=-1){
    		System.out
				.println("PEPInterfaceManager.initResult!= PEPIOWrapper.INIT_FAILED ==== TRUE");
    		LogController.getLogController().addLogMsg("debug","info", this.getClass().getName() + ":" + "Driver status in InterfaceManager "+PEPInterfaceManager.initResult);
    			// Setup runs only when UT general data exists and no VPN is open; otherwise TCP
    			// PEP access is withdrawn and the menu item disabled.
    			if(com.weldazo.cif.service.InterfaceManager.getInstance().getUTGeneral()!=null&&(!ConnectionManager.isVPNOpen)){
    				System.out
					.println("PEPInterfaceManager.initResult!= PEPIOWrapper.INIT_FAILED ==== NOT NULL or VPN is NOT open");
    		
    				TCPPEPConfig PEPConfig=TCPPEPConfig.getInstance();
    					if (tcppepSupport){
    						System.out
							.println("TCP PEP supported");
    						SessionInfo sessionInfo = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo();
    						// sessionInfo is dereferenced without a null check, so a missing
    						// session ends initialize() with an exception.
    						LogController.getLogController().addLogMsg("debug","info", this.getClass().getName() + ":" + "Session info retrived is" + " " + sessionInfo.isTcpPepStatus());   						
    						if(sessionInfo.isTcpPepStatus()){
    							System.out
								.println("isTcpPepStatus true");
            					LogController.getLogController().addLogMsg("debug","info", this.getClass().getName() + ":" + "From intialize method of interfacemaneger  enable got called");
    						   // The config must be enabled before getAlarms(), which starts
    						   // polling only when the config reports enabled.
    						   PEPConfig.setEnabled(true);	
    						   spoofing(1);
    						   
    						   LogController.getLogController().addLogMsg("debug","info", this.getClass().getName() + ":" + "Driver status in InterfaceManager AFTER SPOOFING"+PEPInterfaceManager.initResult);
    						}
    						else{
    							System.out
								.println("isTcpPepStatus false");
    						   PEPConfig.setEnabled(false);
    						   spoofing(0);
    						}
    						
    						PEPActive = true;
    						getAlarms();
    					}
    					else{
    						System.out
							.println("TCP PEP NOT supported");
    						m_TCPPEPAccess=false;
    						PEPActive = false;
    						PEPConfig.setEnabled(false);
    						spoofing(0);
    					}
    			}
    		else{
    			System.out
				.println("PEPInterfaceManager.initResult!= PEPIOWrapper.INIT_FAILED ==== NULL or VPN is open");
    			m_TCPPEPAccess=false;
    			if(isUTConnected){
    			// The menu zone is touched only with a UT connection, since the launch pad menu
    			// may not be built otherwise.
    			LaunchPad.getMenuZone().getMenuItem("TCP Accelerator").setEnabled(false);
    			}
    			PEPActive = false;
    			
    	    	}
    	}
    	else if(isUTConnected){
    		LaunchPad.getMenuZone().getMenuItem("TCP Accelerator").setEnabled(false);
    	}
   
    } 	


    /**
     * Calls the Native call to spoof the packets
     */
    public void spoofing(int state) {
        if (!hasError())
            m_PEPIO_instance.spoofing(state);
    }
    
    /**
     * Records the driver status and passes the spoofing result on.
     * @param result - value passed by the driver
     */
    public void updateSpoofing(int result) {
    	  initResult=result;
    	  m_MACPEPResponseUpdate.updateSpoofing(result);
    	
    }
    
    /**
     * Allocates the specified amount of memory for use by the PEP
     * @param memory integer defining the memory that can be used by TCP PEP.
     */
    public void configureMemory(int memory){
        TCPPEPConfig PEPConfig=TCPPEPConfig.getInstance();
        if(PEPConfig.getEnabled() && !hasError()){
        m_PEPIO_instance.configureMemory(memory);
        }
    }
    
    /**
     * Method is triggered after the result from the driver.
     * @param result - value passed by the driver
     */
    public void updateConfigureMemory(int result){
        m_MACPEPResponseUpdate.updateConfigureMemory(result);
    }
    /**
     * Primary method to attempt to set the optimization levels.
     * @param cid ID of connection
     * @param trafficClass traffic class of the connection
     * @param upLinkMaxRate uplink level to be used on channel
     * @param downLinkMaxRate downlink level to be used on channel
     */
    public void configureQoS(byte cid,byte trafficClass,short upLinkMaxRate,short downLinkMaxRate){
        TCPPEPConfig PEPConfig=TCPPEPConfig.getInstance();
        if(PEPConfig.getEnabled() && !hasError()){
        m_PEPIO_instance.configureQoS(cid,trafficClass,upLinkMaxRate,downLinkMaxRate);
    } 
    }
    /**
     * Method is triggered after the result from the driver.
     * @param result - value passed by the driver
     */
    public void updateConfigureQoS(int result){
    	  m_MACPEPResponseUpdate.updateConfigureQoS(result);
    }
    
    /**
     * This method sets the value of the boolean flag used by 
     * the run() to get alarms.
     */
    public void getAlarms(){
    	 TCPPEPConfig PEPConfig=TCPPEPConfig.getInstance();
    	 if(PEPConfig.getEnabled() && !hasError()){
    	        m_getAlarms = true;
    	        // Each call starts a new thread on the shared singleton, so repeated calls
    	        // (initialize() and updateSpoofing() both call this) leave several polling loops
    	        // reading the same flags; all stop together when m_getAlarms turns false.
    	        m_thr = new Thread(m_instance);
    	        m_thr.start();
    	
    	 }
    }
    
    /**
     * This method is invoked to stop getting Alarms on tcp pep
     * 
     */
    public void stopGettingAlarms(){
    	m_getAlarms = false;
    }

    /**
     * Gets the number of TCP connections optimized by the PEP
     */
    public void getActiveConnections(){
         
        if (!hasError())
            m_PEPIO_instance.getActiveConnections();
    }

    /**
     * To get the major version of tcp pep build.
     */
    public void getMajorVersion(){
        if (!hasError())
            m_PEPIO_instance.getMajorVersion();
    }
    /**
     * To get the minor version of tcp pep build.
     */
    public void getMinorVersion(){
    LogController.getLogController().addLogMsg("debug","info", this.getClass().getName() + ":" + "I am inside interface manager for minor version thing");
    
        
        if (!hasError())
            m_PEPIO_instance.getMinorVersion();
    }
    /**
    *	To get the Time that the driver has been active.
    */
    public void getTimeActive(){
         
        if (!hasError())
            m_PEPIO_instance.getTimeActive();
    }

    /**
     * This method is invoked by the Thread for getAlarms.
    */
   public void run(){
       // The loop polls while m_getAlarms is true and sends a new alarm query only when
       // m_AlarmReceived is true; it is cleared here and set back by updateAlarms() when the
       // answer arrives.
       while (m_getAlarms){
           if (m_AlarmReceived){
        	    m_AlarmReceived = false;
                m_PEPIO_instance.getAlarms();

            }
            try{
               // Waits ALARM_QUERY_INTERVAL, 10000 ms, between passes, so a stop request takes
               // effect within about 10 seconds; an interrupt ends the thread at once.
               Thread.sleep(ALARM_QUERY_INTERVAL);
            }catch(InterruptedException ex){
            return;
            }
        }
    }
   //methods called by the Interfaces invoked by the PEP to pass back results of its access. 

   public void updateActiveConnections(int connectionCount){
    	  m_MACPEPResponseUpdate.updateActiveConnections(connectionCount);
    	
    }
   public void updateTimeActive(long timeActive){
	    
       m_MACPEPResponseUpdate.updateTimeActive(timeActive);
    	  
    }
   public void updateAlarms(long alarmId){
	   LogController.getLogController().addLogMsg("debug","info", this.getClass().getName() + ":" + "AlramID in pepinterfacemaneger"+alarmId);
	   m_AlarmReceived = true;
	   m_MACPEPResponseUpdate.updateAlarms(alarmId);
   }
   public void updateMajorVersion(int version){
	    
	   m_MACPEPResponseUpdate.updateMajorVersion(version);
	  
   }
   public void updateMinorVersion(int version){
	    
       
	   m_MACPEPResponseUpdate.updateMinorVersion(version);
	  
   }

   public static void main(String[] args) {
    	new PEPInterfaceManager();
        
    }
    
}
