package com.weldazo.security.bo;

/**
 * The user's session settings.
 */
public class SessionInfo {

    /** true when TCP acceleration is chosen ON */
    private boolean m_tcpPepStatus = false;

    /**
     * False until SecurityManager sets the saved value.
     */
    public boolean isTcpPepStatus() {
        return m_tcpPepStatus;
    }

    public void setTcpPepStatus(boolean status) {
        m_tcpPepStatus = status;
    }
}
