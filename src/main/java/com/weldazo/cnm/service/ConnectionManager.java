package com.weldazo.cnm.service;

/**
 * Stand-in for the UT's network connection manager: no VPN is opened here, so isVPNOpen stays false.
 */
public class ConnectionManager {

    /** true while a VPN connection is open */
    public static boolean isVPNOpen = false;

    /**
     * Each call returns a new instance, but isVPNOpen is static and shared by all of them.
     */
    public static ConnectionManager newInstance() {
        return new ConnectionManager();
    }
}
