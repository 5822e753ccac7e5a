package com.weldazo.cif.bo;

/**
 * General data of the UT (the satellite terminal).
 */
public class UTGeneral {

    private boolean m_bTCPPEPSupported;

    /**
     * The flag is fixed here; nothing in this class changes it afterwards.
     */
    public UTGeneral(boolean bTCPPEPSupported) {
        m_bTCPPEPSupported = bTCPPEPSupported;
    }

    public boolean isTCPPEPSupported() {
        return m_bTCPPEPSupported;
    }
}
