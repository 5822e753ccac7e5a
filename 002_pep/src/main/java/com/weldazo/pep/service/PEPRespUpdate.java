/*
 * Callbacks for TCP PEP driver answers. PEPInterfaceManager forwards each result or reading here,
 * and implementations log and store it.
 */
package com.weldazo.pep.service;

public interface PEPRespUpdate { 

    public void updateSpoofing(int result);
    public void updateConfigureMemory(int result);
    public void updateConfigureQoS(int result);

    public void updateActiveConnections(int connectionCount);
    public void updateTimeActive(long timeActive);
    public void updateMajorVersion(int version);
    public void updateMinorVersion(int version);
    public void updateAlarms(long alarmId);

}
