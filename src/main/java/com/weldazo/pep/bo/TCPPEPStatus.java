package com.weldazo.pep.bo;

/**
 * Singleton holding the PEP connection count, active seconds and alarm id; it offers setters only,
 * so values set here are not read back through this class.
 */
public class TCPPEPStatus {
   
    /** Maintains Connection count of PEP */
    private int m_connectionCount = 0;           
     
    /** Maintains Active Time of PEP. Meaning is No. of seconds */
    private int m_timeActive = 0;   
    
    /** Maintains AlarmId of PEP. */
    private int m_alarmId = 0;            
       
    /** This class object instance reference to make it Singel Ton */
    private static TCPPEPStatus s_instanceRef = null;
    
    /**
    * Returns the single shared instance, creating it on first use.
    */
    public static TCPPEPStatus getInstance() {
       // Not synchronized, so racing first calls can each create an instance and one of them is
       // lost.
       if(s_instanceRef == null) {
           s_instanceRef = new TCPPEPStatus();
           return s_instanceRef;
       }
       else {
           return s_instanceRef;
       }
    }  

    /** 
     * @param connectionCount - The connectionCount to set.
     */
    public void setConnectionCount(int connectionCount) {
        this.m_connectionCount= connectionCount;        
    }
    
    /** 
     * @param timeActive - The timeActive to set.
     */
    public void setTimeActive(int timeActive) {
        // The value is a count of seconds, as the field comment says.
        this.m_timeActive = timeActive;        
    }

    /** 
     * @param alarmId - The alarmId to set.
     */
    public void setAlarmId(int alarmId) {
        this.m_alarmId = alarmId;        
    }    
   
    public static void main (String args []) {
    }
}
