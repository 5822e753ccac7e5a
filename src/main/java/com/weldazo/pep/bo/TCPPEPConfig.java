package com.weldazo.pep.bo;

/**
*  This class is to get the PEP configuration parameters at a time and set at
*  a time while saving the information from backup
*/
public class TCPPEPConfig {
    /** 
     * private constructor to make it Singel Ton 
     */
    private TCPPEPConfig() {}            
   
    /** tells whether PEP is enabled or not */
    private boolean enabled = false;    
   
    /** PEP memory used for PEP recording dump storage on disk*/ 
    private short memory;               
       
    /** This class object instance reference to make it Singel Ton */
    private static TCPPEPConfig s_instanceRef = null;

    /**
    * Returns the single shared instance, creating it on first use.
    */
    public static TCPPEPConfig getInstance() {
       // The check and create are not synchronized, so two threads calling this at the same time
       // for the first time could each build an instance.
       if(s_instanceRef == null) {
           s_instanceRef = new TCPPEPConfig();
           return s_instanceRef;
       }
       else {
           return s_instanceRef;
       }
    }  

    /**
     * sets tcp pep is enable or not for backup purpose
     * @param enable tcp pep enabled
     */
    public void setEnabled(boolean enable){
      // This only stores the flag; turning spoofing on or off is done separately by the listeners
      // through PEPInterfaceManager.
      this.enabled=enable;
    }
    
    /** 
     * set percentage of memory for backup purpose
     * @param mem memory percentage
     */
    public void setMemory(short mem){
      // The value is stored as given, with no range check.
      this.memory=mem;
    }
    
    /** 
     * returns whether pep enabled for restore purpose
     * @return true tcp pep enabled,
     *              false tcp pep disabled
     */
    public boolean getEnabled() {
        // Starts out false until a setter is called, so a fresh instance reports PEP as disabled.
        return enabled;
    }
    
    /** 
     * returns percentage of memory
     * @return memory percentage
     */
    public short getMemory() {
        // Returns 0 until setMemory has been called.
        return memory;
    }

   public static void main (String args []) {
   }
}
