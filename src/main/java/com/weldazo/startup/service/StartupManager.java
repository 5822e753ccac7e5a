package com.weldazo.startup.service;

import com.weldazo.cif.service.InterfaceManager;

/**
 * Start-up state of the program.
 */
public class StartupManager {

    /**
     * @return true when the UT is connected, that is its general data is known
     */
    public static boolean isConnectionAvailable() {
        // The same null test that TCPPEPScreen.init() uses before building its screen.
        return InterfaceManager.getInstance().getUTGeneral() != null;
    }
}
