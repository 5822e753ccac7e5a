package com.weldazo.gps.service;

/**
 * Stand-in for the terminal's antenna pointing part: pointing is exited once the terminal has
 * registered, which is the state this program runs in.
 */
public class MapHandler {

    /**
     * Always returns true; no state is read.
     */
    public static boolean getIsExitPointingFlag() {
        return true;
    }
}
