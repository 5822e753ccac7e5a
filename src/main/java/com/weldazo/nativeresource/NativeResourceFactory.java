package com.weldazo.nativeresource;

import com.weldazo.nativeresource.macx.MacTEPEPHandler;

/**
 * Creates the platform's native resources.
 */
public class NativeResourceFactory {

    /**
     * @return the TCP PEP of this platform, the Mac handler
     */
    public TCPPEP initializePEP() {
        // Every call returns the same Mac handler, which is created on the first call.
        return MacTEPEPHandler.getMacTEPEPHandler();
    }
}
