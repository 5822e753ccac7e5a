package com.weldazo.nativeresource;

/**
 * The TCP PEP requests. Each answer comes back later through the update methods of
 * PEPInterfaceManager.
 */
public interface TCPPEP {

    /**
     * state is 1 to turn spoofing on and 0 to turn it off, as the listeners pass it.
     */
    public void spoofing(int state);

    public void configureMemory(int memory);

    public void configureQoS(byte cid, byte trafficClass, short upLinkMaxRate, short downLinkMaxRate);

    public void getActiveConnections();

    public void getMajorVersion();

    public void getMinorVersion();

    public void getTimeActive();

    public void getAlarms();
}
