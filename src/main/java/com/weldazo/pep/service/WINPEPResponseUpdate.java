package com.weldazo.pep.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.pep.Debug;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.pep.ui.TCPPEPScreen;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.util.ui.SetOSLookandFeel;

import java.io.FileNotFoundException;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
* Handles PEP responses and updates the UI, status zone and log viewer
*/

public class WINPEPResponseUpdate 
{
	
	/** Descriptions of the PEP alarms */ 
	private String [] m_PEPAlarmDesc = {  "MEM THRESH LOW", "MEM THRESH HIGH", "MEM FAIL", "SATELLITE MODE" };
	
	/** To get the image icon */
	ImageIcon icon = new ImageIcon(ClassLoader.getSystemClassLoader().
	                               getResource("com/weldazo/startup/resource/images/Alert.gif"));
	
	/** Screen text mapping for the TCP PEP configuration screen */
	public Map a_mapping = null;
	
    /** To enable the spoofing */
	public static boolean spoofingflag = false;
	
	/** To enable the PEP Memory */
	public static boolean memoryflag = false;
	
	/** To enable the PEPInstallation */
	public static int PEPInstalled = 0;
    
    /**
     * Created with every instance but not used by the code shown.
     */
    SetOSLookandFeel lookandfeel =  new SetOSLookandFeel();
    
    PepLookAndFeel lookAndFeel = new PepLookAndFeel();
    
    // Major Version of the PEP driver
    public static int majorversion =0;
    
    //Minor Version of the PEP driver
    public static int minorversion = 0;
    
    /**
     * Records the look and feel current when this object is created.
     */
    javax.swing.LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel(); 
	
	/** Loads the screen text mapping for the TCP PEP configuration screen */
	public WINPEPResponseUpdate ()
	{
		String screenName = "ConfigureTCPPEPScreen" ;
		
        // If the screen file is missing, a_mapping stays null, and later lookups in the update
        // methods throw; outside a try block that error is not caught.
        try{
                a_mapping = ScreenResourceManager.getScreenElements(screenName);
            }

        catch(FileNotFoundException ex)
             {
                 // Error code shown when the screen text mapping file cannot be found.
                 MessageHandler.displayMessage("PEP_0001");

             } 
	}
	
	
	
	/**
	 * Update the UI based on spoofing configuration result 
	 * @param Result :(1 for sucess, 0 for normal failure and -1 for exceptional failure).
	 */
	public void updateSpoofing (int Result)
	{
		//Find the current state of Spoofing configure
		TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();

	        switch (Result)
	        {
	        case 1: /*Result 1 :  sucess */
	        	String spoofingStr;
	        	if (PEPConfig.getEnabled())
	            {
	                spoofingStr  =  new String("set to ON");
	            }
	            else
	            {
	                spoofingStr  = new String("set to OFF");
	            }
	            
	            // Set before the log write, so it records the success even if logging throws.
	            spoofingflag = true;
	            try
	            {
	                ///////////////////////Writes the successfull spoofing configuration message to log viewer///////////////////////
	                
                    LogController.getLogController().addLogMsg("network","info", (String)a_mapping.get("spoofing")+" "+spoofingStr );
                    ///////////////////////Writes the successfull spoofing configuration message to log viewer///////////////////////
	            }
	            
	            catch(Exception ex)
	            {
	                MessageHandler.displayMessage("MMI_9005");
	            }
                
	            // Polling for time active, connections and alarms starts only when spoofing ended
	            // up enabled; otherwise alarm polling is stopped.
	            if(PEPConfig.getEnabled())
	            {
	                //Request time active, connection count and alarms from the PEP interface
					
	            	PEPInterfaceManager.getInstance().getTimeActive();
	                PEPInterfaceManager.getInstance().getActiveConnections();
	                PEPInterfaceManager.getInstance().getAlarms();
	                
	                if (Debug.TESTING)
	                {
			// Fixed QoS values sent only in testing builds; the result comes back through
			// updateConfigureQoS.
			PEPInterfaceManager.getInstance().configureQoS((byte)1,(byte)1,(short)64,(short)64);
	                }

	            }
	            else
	            {
	                PEPInterfaceManager.getInstance().stopGettingAlarms();
	            }
	            // PEPInstalled keeps the last outcome: 1 after success, -1 after a driver failure,
	            // 0 after a normal failure.
	            PEPInstalled=1;
	            break;   	
	            
	        case -1: /*Failuer in the PEP Driver */
        		///////////////////////Writes the PEP Driver message to log viewer///////////////////////
	            try
	            {
                    LogController.getLogController().addLogMsg("network","info", (String)a_mapping.get("PEPDriver"));
                    ///////////////////////Writes the PEP Driver message to log viewer///////////////////////
	            }
	            catch(Exception ex)
	            {
	                MessageHandler.displayMessage("MMI_9005");
	            }
                PEPInstalled=-1;
        		break;
        	 // Any Result other than 1 or -1 is handled as a normal failure, so unexpected codes
        	 // also turn spoofing off.
        	 default:  /*Result 0 :  Failure */
	                String spoofingStr1;
	                // The config holds the state that was requested and failed; it is then left
	                // disabled.
	                if (PEPConfig.getEnabled())
	                {
	                    spoofingStr1  = new String("Enabling");
	                }
	                else
	                {
	                    spoofingStr1  = new String("Disabling");
	                }
	             PEPConfig.setEnabled( false );
	                spoofingflag = false;
	                
	                // The status zone message, the PEP_0003 dialog and the catch around logging
	                // apply only outside testing; the testing branch logs without a try block.
	                if(!Debug.TESTING)
	                { ///////////////////////Writes the spoofing configuration failure message to log viewer///////////////////////
	                
	                try
	                {
	                    
                        LogController.getLogController().addLogMsg("network","error",(String)a_mapping.get("spoofingstate")+" "+spoofingStr1+" "+(String)a_mapping.get("failed"));
	                    
                        ///////////////////////Writes the spoofing configuration failure message to log viewer///////////////////////
	                }
	                
	                catch(Exception ex)
	                {MessageHandler.displayMessage("MMI_9005");
	                
	                
	                         }
		                    
		                        		MessageHandler.displayMessage("PEP_0003");
		                
		                        		String strState = (String)a_mapping.get("spoofing");
		                        		strState += " " + spoofingStr1;
		                        		strState += " " + (String)a_mapping.get("failed");
		                        		
		                        		
		                				// The status zone can be absent, so it is checked before
		                				// use; the log entry above has already been written either
		                				// way.
		                				if(LaunchPad.getStatusZone() !=null)
		                			    {
		                			        LaunchPad.getStatusZone().setStatusInfo(icon,strState);
		                			    }
		                			    
		                				 PEPInstalled=0;
		                				 break;
	                }
	                
	               
	                else
	                {
                    LogController.getLogController().addLogMsg("network","error",spoofingStr1+(String)a_mapping.get("spooffail"));
	                 PEPInstalled=0;
	                break;
	                }
	        }
	
	}
	
	/**
	 * Update the UI based on Configure QoS 
	 * @param Result :(1 for sucess, 0 for normal failure and -1 for exceptional failure).
	 */
	public void updateConfigureQoS (int Result)
	{
	    // Success is logged only in testing builds; a Result outside 1, 0 and -1 is ignored.
	    if(Result == 1)  {
	        if (Debug.TESTING)
	        {
                    try
                    {
                        LogController.getLogController().addLogMsg("network","info", (String)a_mapping.get("QoSmessage"));
                    }
                    catch(Exception ex)
                    {
                        MessageHandler.displayMessage("MMI_9005");
                    }
	        }
	    }
	    else if(Result == 0) {
                try
                {
                    LogController.getLogController().addLogMsg("network","info", (String)a_mapping.get("QoSfailmessage"));
                }
                catch(Exception ex)
                {
                    MessageHandler.displayMessage("MMI_9005");
                }
	        
            }
            else if(Result == -1) {
	        //Writes the PEP Driver message to log viewer
                try
                {
                    LogController.getLogController().addLogMsg("network","info", (String)a_mapping.get("PEPDriver"));
                }
                catch(Exception ex)
                {
                    MessageHandler.displayMessage("MMI_9005");
                }
	    }
	}
	/**
	 * Update the UI based on PEPMemory configuration result 
	 * @param Result :(1 for sucess, 0 for normal failure and -1 for exceptional failure).
	 */
	public void updateConfigureMemory (int Result)
	{
		if (Debug.DEBUG)
        {
            LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"Configure memory result: "+Result);
        }
	     // Results other than 1, 0 and -1 fall through with no log entry and no flag change.
	     switch (Result)		
	    {
         case 1: 	/*Result 1 :  sucess */        
	                // As with spoofing, memoryflag is set before the log write, which may throw.
	                memoryflag=true;
                try
                {
                    LogController.getLogController().addLogMsg("network","info", (String)a_mapping.get("MemconfigSuccess"));
			    }
			    catch(Exception ex)
			    {
			        MessageHandler.displayMessage("MMI_9005");
			    }
			    break;
        /* Result 0 :  Failure */
					
		case 0:  		    
             
                memoryflag=false;
                try
                {
                    LogController.getLogController().addLogMsg("network","info", (String)a_mapping.get("MemconfigFail"));
                   
                }
                catch(Exception ex)
                {
                    MessageHandler.displayMessage("MMI_9005");
                          
                       }       break; 
					
		case -1:  
             
                try
                {
                    LogController.getLogController().addLogMsg("network","info", (String)a_mapping.get("PEPDriver"));
                    
                   
                }
                catch(Exception ex)
                {
                    MessageHandler.displayMessage("MMI_9005");
                          
                       }
                    
               break;
     	}
	}
	
	/**
	 * Update the connection count label
	 * @param Connections : active connections
	 */
	public void updateActiveConnections (int Connections)
	{
        if (Debug.DEBUG)
        {
            LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"Connection count update: "+Connections);
        }
		 
		// Only the static label text is set here; the screen reads it later.
		TCPPEPScreen.s_LabelText = String.valueOf(Connections);		
	}

	/**
	 * Update period of connection label
	 * @param Time : time active
	 */
	public void updateTimeActive (long Time)
	{
        if (Debug.DEBUG)
        {
            LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"Time active update: "+Time);
        }
		
		// Time is shown as a plain number without any unit conversion.
		TCPPEPScreen.s_Period1Text = String.valueOf(Time).trim();		
	}
	
	/**
	 * Update PEP version details (Major version)
	 */
	public void updateMajorVersion(int Majorversion)
	{
		majorversion = Majorversion;
	}
	
	/**
	 * Update PEP version details (Minor version)
	 */	
	public void updateMinorVersion(int Minorversion)
	{
		minorversion = Minorversion;
	}
	
	/**
	 * Update alarms
	 * @param Alarms : alarms identifier
	 */	
	public void updateAlarms(long Alarms)
	{
        if (Debug.DEBUG)
        {
            LogController.getLogController().addLogMsg("debug","info",getClass().getName()+":"+"Alarm update: "+Alarms);
        }
		
		ClassLoader loader;
String errorno = Long.toString(Alarms);
String alarmMess  = "PEP_";
alarmMess  += errorno;
// Only alarm values 1 and 5 are acted on, for example Alarms 5 gives key "PEP_5"; all other values
// are ignored.
if(("PEP_1".equals(alarmMess)) || ("PEP_5".equals(alarmMess)))
{
    // This is null if the screen mapping lacks the key, and the null is passed on to the status
    // zone.
    String strState = (String)a_mapping.get(alarmMess);
    loader = getClass().getClassLoader();
// getResource returns null if there is no gif for this code.
icon = new ImageIcon (loader.getResource("com/weldazo/pep/resource/" +alarmMess+ ".gif"));
		if(LaunchPad.getStatusZone() !=null)
	    {
	        // This shows the alarm's own icon, loaded just above.
	        LaunchPad.getStatusZone().setStatusInfo(icon,strState);
	    }
               
    LogController.getLogController().addLogMsg("network","info",(String)a_mapping.get(alarmMess));
	 }
	}

	public static void main(String[] args) 
	{
		// Builds an instance only, which loads the mapping or reports PEP_0001.
		new WINPEPResponseUpdate();
		

	}

}
