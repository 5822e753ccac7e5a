package com.weldazo.cif.service;

import com.weldazo.cif.bo.UTGeneral;
import com.weldazo.pep.service.PEPConfigHelper;

/**
 * Gives the data of the UT, read from PEP.properties.
 */
public class InterfaceManager {

    private static InterfaceManager s_instance = new InterfaceManager();

    public static InterfaceManager getInstance() {
        return s_instance;
    }

    /**
     * @return the UT's general data, or null when the UT configuration cannot be read
     */
    public UTGeneral getUTGeneral() {
        try {
            // Boolean.valueOf gives true only for the text "true" in any case; any other text, or
            // null, gives false.
            return new UTGeneral(Boolean.valueOf(new PEPConfigHelper().getPEPConfig("TCPPEPSupported")).booleanValue());
        } catch (Exception e) {
            // Any failure while reading gives null, so callers must check for null before use.
            return null;
        }
    }
}
