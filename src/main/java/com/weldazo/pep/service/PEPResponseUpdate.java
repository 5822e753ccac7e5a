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
 * <CODE>PEPResponseUpdate</CODE> handles the results passed back for the native PEP methods.
 * <CODE>Debug</CODE> determines if logs statements show up.
 * The texts of <CODE>ConfigureTCPPEPScreen</CODE> are used for the messages.
 * This is where the flags are used to record the result of users interaction with TCPPEP.
 *
 */

public  class PEPResponseUpdate{

	private String[] m_PEPAlarmDesc = {"MEM THRESH LOW",
	"MEM THRESH HIGH",
	"MEM FAIL",
	"SATELLITE MODE"};

	ImageIcon icon=new ImageIcon(ClassLoader.getSystemClassLoader().getResource("com/weldazo/startup/resource/images/Alert.gif"));
		
	/** Screen element texts for the corresponding key.*/
	public Map a_mapping = null;
	/**Flag which holds the spoofing status*/
	public static boolean spoofingflag=false;
	/**Flag which holds the memory configuration status*/
	public static boolean memoryflag=false;
	/**Flag which holds the driver status of TCPPEP*/
		public static int PEPInstalled=0;//1 installed, -1 driver failure, 0 otherwise
	
		/**Object for SetOSLookandFeel*/
	SetOSLookandFeel lookandfeel=new SetOSLookandFeel();
	/**Object for PepLookAndFeel */
	PepLookAndFeel lookAndFeel=new PepLookAndFeel();
	
	/**holds the major version value of pep driver */
	public static int majorversion=0;
	/**holds the minor version value of pep driver */
	public static int minorversion=0;
	LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();

	/**Constructor for PEPResponseUpdate*/
	public PEPResponseUpdate(){
		String screenName="ConfigureTCPPEPScreen";
		try {
			a_mapping = ScreenResourceManager.getScreenElements(screenName);
		}catch (FileNotFoundException ex){
			MessageHandler.displayMessage("PEP_0001");
		}
	}
	/**
	 * This method is called by the Interface Manager
	 * to pass back the value of spoofing.
	 */
	public void updateSpoofing(int result){	
		TCPPEPConfig PEPConfig=TCPPEPConfig.getInstance();
			
			// A result of 1 is success: polling starts while enabled and stops while disabled, and
			// PEPInstalled becomes 1.
			if(result==1){
				String spoofingStr;
				if(PEPConfig.getEnabled())
					spoofingStr = "set to ON" ;
				else
					spoofingStr = "set to OFF" ;

					spoofingflag=true;
					try{
						// a_mapping stays null if the screen resource file was missing, so the
						// lookup throws and the generic message is shown instead.
						LogController.getLogController().addLogMsg("network", "info",(String)a_mapping.get("spoofing") + " " +spoofingStr);	
					}
					catch(Exception g){
						MessageHandler.displayMessage("MMI_9005");
					}
					if(PEPConfig.getEnabled()){
						PEPInterfaceManager.getInstance().getTimeActive();
						PEPInterfaceManager.getInstance().getActiveConnections();
						PEPInterfaceManager.getInstance().getAlarms();
						
						if(Debug.TESTING){
							PEPInterfaceManager.getInstance().configureQoS((byte)1,(byte)1, (short) 64, (short) 64);
						}
					}
					else{
						PEPInterfaceManager.getInstance().stopGettingAlarms();
					}
					PEPInstalled=1;
				}
				else if (result== -1) {

					try{
						LogController.getLogController().addLogMsg("network", "info", (String)a_mapping.get("PEPDriver"));	
					}
					catch(Exception g){
						MessageHandler.displayMessage("MMI_9005");
					}   
					PEPInstalled=-1;
				}
				else{
					// Any other result is a failure of the state requested in the config, which is
					// then left disabled.
					String spoofingStr;
					if(PEPConfig.getEnabled())
						spoofingStr = "Enabling" ;
					else
						spoofingStr = "Disabling" ;
					PEPConfig.setEnabled(false);
					spoofingflag=false;
					if(!Debug.TESTING){
						try{
							LogController.getLogController().addLogMsg("network", "error", (String)a_mapping.get("spoofingstate") + " " + spoofingStr + " "+ (String)a_mapping.get("failed"));	
						}
						catch(Exception g){
							MessageHandler.displayMessage("MMI_9005");
						}   
						MessageHandler.displayMessage("PEP_0003");
						String strState=(String)a_mapping.get("spoofing")+" "+spoofingStr+" "+(String)a_mapping.get("failed");
						if(LaunchPad.getStatusZone()!=null){
							LaunchPad.getStatusZone().setStatusInfo(icon,strState);
						}
						PEPInstalled=0;
					}else{
						LogController.getLogController().addLogMsg("network", "error", spoofingStr + (String)a_mapping.get("spooffail"));	
						PEPInstalled=0;
					}
				}
		}
	/**
	 * This method is called by the Interface Manager 
	 * to pass back the value of QoS levels.
	 */	
		public void updateConfigureQoS(int result){
			
			
			if(result==1){
				if(Debug.TESTING){
					try{
						LogController.getLogController().addLogMsg("network", "info", (String)a_mapping.get("QoSmessage"));	}
					catch(Exception g){
						MessageHandler.displayMessage("MMI_9005");
					} }
			}else if( result==0) {
				
					try{
						LogController.getLogController().addLogMsg("network", "info", (String)a_mapping.get("QoSfailmessage"));	}
					catch(Exception g){
						MessageHandler.displayMessage("MMI_9005");
					} 
				
				}		
		
			else if (result== -1){
				try{
					LogController.getLogController().addLogMsg("network", "info", (String)a_mapping.get("PEPDriver"));						}
				catch(Exception g){
					MessageHandler.displayMessage("MMI_9005");
				}	
			}
			
		}
	/**
	 * This method is used by the interface manager 
	 * to pass back the value of Memory configured.
	 */	
		public void updateConfigureMemory(int result){
		   if (Debug.DEBUG){
		    LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName()+":"+"Configure memory result: "+result);}
	 
		    if (result==1){
		         
			            memoryflag=true;
			            try{
				                LogController.getLogController().addLogMsg("network", "info", (String)a_mapping.get("MemconfigSuccess"));
				                }
		            catch(Exception g){
			           MessageHandler.displayMessage("MMI_9005");
			   }		    
		}
		    else if ( result == 0){
			           memoryflag=false;
			           try{
				              LogController.getLogController().addLogMsg("network", "info", (String)a_mapping.get("MemconfigFail"));	
			                  }
		           catch(Exception g){
			           MessageHandler.displayMessage("MMI_9005");
		                  }
	           }
		   
		       else if (result == -1){
			   try{
			     LogController.getLogController().addLogMsg("network", "info", (String)a_mapping.get("PEPDriver"));	}
			       catch(Exception g){
				       MessageHandler.displayMessage("MMI_9005");
			         }	   
		    }
		    
	    }
	/**
	 * This method is used by the Interface Manager 
	 * to pass back the number of Active connections.
	 */	
		public void updateActiveConnections(int connectionCount){
			if (Debug.DEBUG){
				LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName()+":"+"Connection count update: "+connectionCount);
		    }
			// Values go into static screen fields as text, for example 3 connections becomes "3".
			TCPPEPScreen.s_LabelText = String.valueOf(connectionCount);
		}
	/**
	 * This method is used by the Interface Manager 
	 * to pass back of value of Time active.
	 */	
		public void updateTimeActive(long timeActive){
		    if (Debug.DEBUG){

				LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName()+":"+"Time active update: "+timeActive);
			}

		    	TCPPEPScreen.s_Period1Text = String.valueOf(timeActive).trim();
		    	}
		/**
		 * This method is used by the Interface Manager 
		 * to pass back the value of Major version.
		 */
		public void updateMajorVersion(int version){		
			majorversion=version;
			
			}
		/**
		 * This method is used by the Interface Manager 
		 * to pass back the value of Minor version.
		 */
		public void updateMinorVersion(int version){		
			 minorversion=version;	
				}
	/**
	 * This method is used by the Interface Manager 
	 * to pass back the available alarms.
	 */	
		public void updateAlarms(long alarmId){
			if (Debug.DEBUG){
				LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName()+":"+"Alarm update: "+alarmId);
			}
			String alarms=Long.toString(alarmId);
			String alarmStatus="PEP_";
			String alarmMess=alarmStatus+alarms;
			// Only alarm ids 1 and 5 reach the status zone and log; other ids are dropped.
			if(("PEP_1".equals(alarmMess))||("PEP_5".equals(alarmMess))){
				String status=(String)a_mapping.get(alarmMess);
				ClassLoader classLoader = getClass().getClassLoader();
				
				 // getResource returns null if the image is missing, and ImageIcon then fails for
				 // this alarm.
				 icon=new ImageIcon(classLoader.getResource("com/weldazo/pep/resource/"+alarmMess+".gif"));
				if(LaunchPad.getStatusZone()!=null){
					// The status zone shows the alarm-specific image loaded just above.
					LaunchPad.getStatusZone().setStatusInfo(icon, status);
				}
				 LogController.getLogController().addLogMsg("network", "info", (String)a_mapping.get(alarmMess));
			}
			}
			
		public static void main(String[] args) {
			new PEPResponseUpdate();
		}
		}
