/*
 * Holds one SessionInfo for the whole process. It loads the TCP PEP on/off setting from
 * session.properties when the singleton is first requested, and writes it back only when
 * saveSessionInfo is called, so changes made through getSessionInfo stay in memory until then.
 */
package com.weldazo.security.service;

import com.weldazo.security.bo.SessionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Keeps the session, read from and saved to the file session.properties in the working directory,
 * so its settings survive a restart.
 */
public class SecurityManager {

    public static final String SESSION_FILE = "session.properties";

    private static final String TCP_PEP_STATUS = "tcpPepStatus";

    private static SecurityManager s_instance = null;

    private SessionInfo m_sessionInfo = new SessionInfo();

    private SecurityManager() {
        Properties session = new Properties();
        try {
            FileInputStream in = new FileInputStream(SESSION_FILE);
            session.load(in);
            in.close();
        } catch (IOException e) {
            // no saved session yet: the defaults apply
        }
        // A missing file or key gives null, and Boolean.valueOf(null) is false, so the status
        // defaults to OFF; any text other than true, in any case, also reads as OFF.
        m_sessionInfo.setTcpPepStatus(Boolean.valueOf(session.getProperty(TCP_PEP_STATUS)).booleanValue());
    }

    public static synchronized SecurityManager getSecurityManager() {
        if (s_instance == null) {
            s_instance = new SecurityManager();
        }
        return s_instance;
    }

    public SessionInfo getSessionInfo() {
        return m_sessionInfo;
    }

    public void saveSessionInfo() throws IOException {
        Properties session = new Properties();
        session.setProperty(TCP_PEP_STATUS, String.valueOf(m_sessionInfo.isTcpPepStatus()));
        // The file is rewritten whole, so after a save it holds only the status key.
        FileOutputStream out = new FileOutputStream(SESSION_FILE);
        session.store(out, "Session");
        out.close();
    }
}
