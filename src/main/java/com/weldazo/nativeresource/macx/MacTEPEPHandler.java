package com.weldazo.nativeresource.macx;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.nativeresource.TCPPEP;
import com.weldazo.pep.exception.TCPPEPConnectionException;
import com.weldazo.pep.service.ByteOrdering;
import com.weldazo.pep.service.MacTEPEPConstants;
import com.weldazo.pep.service.MacTEPEPRequestSender;
import com.weldazo.pep.service.PEPInterfaceManager;

/**
 * Sends the TCP PEP requests to the local TCP PEP server and passes its answers and alarms to
 * PEPInterfaceManager.
 *
 * Protocol, every number big-endian (ByteOrdering):
 * - request to port 60000: byte 0 TCP_BASE_ID, byte 1 the code, then the value to set:
 *   SPOOFING_DECISION state (int, 1 on, 0 off), MAX_MEM_CONF memory (int),
 *   NEGOTIATED_QOS cid (byte), traffic class (byte), uplink and downlink max rate (short each);
 *   NUM_ACTIVE_CONN, TIME_SINCE_LAST_STARTUP, TCPPEP_MAJOR_VERSION, TCPPEP_MINOR_VERSION and
 *   ALARM_QUERY carry no value.
 * - answer to port 50000: byte 0 TCP_BASE_ID, byte 1 the code, bytes 2..5 the result (1 done,
 *   0 refused, -1 driver failure) or the value read (time since last startup in minutes); the
 *   answer to ALARM_QUERY is the id of the alarm raised since the previous query, 0 when none.
 * - alarm pushed to port 50019: byte 0 TCP_BASE_ID, byte 1 ALARM_QUERY, bytes 2..5 the alarm id.
 */
public class MacTEPEPHandler implements TCPPEP {

    /**
     * Created on the first call under the class lock, so only one handler and one request sender
     * ever exist.
     */
    private static MacTEPEPHandler s_instance = null;

    /* Opens the sockets and starts the listeners for the answers and alarms */
    private MacTEPEPRequestSender m_requestSender = new MacTEPEPRequestSender();

    private ByteOrdering m_byteOrdering = new ByteOrdering();

    public static synchronized MacTEPEPHandler getMacTEPEPHandler() {
        if (s_instance == null) {
            s_instance = new MacTEPEPHandler();
        }
        return s_instance;
    }

    public void spoofing(int state) {
        sendValue(MacTEPEPConstants.SPOOFING_DECISION, state);
    }

    public void configureMemory(int memory) {
        sendValue(MacTEPEPConstants.MAX_MEM_CONF, memory);
    }

    public void configureQoS(byte cid, byte trafficClass, short upLinkMaxRate, short downLinkMaxRate) {
        // Eight bytes: the header, cid, traffic class, then two big-endian bytes per rate. For
        // example, an uplink of 512 becomes 0x02 0x00 at bytes 4 and 5.
        byte[] request = newRequest(MacTEPEPConstants.NEGOTIATED_QOS, 8);
        request[2] = cid;
        request[3] = trafficClass;
        m_byteOrdering.shortToByteArr(upLinkMaxRate, request, (byte) 4, (byte) 5);
        m_byteOrdering.shortToByteArr(downLinkMaxRate, request, (byte) 6, (byte) 7);
        send(request);
    }

    public void getActiveConnections() {
        send(newRequest(MacTEPEPConstants.NUM_ACTIVE_CONN, 2));
    }

    public void getMajorVersion() {
        send(newRequest(MacTEPEPConstants.TCPPEP_MAJOR_VERSION, 2));
    }

    public void getMinorVersion() {
        send(newRequest(MacTEPEPConstants.TCPPEP_MINOR_VERSION, 2));
    }

    public void getTimeActive() {
        send(newRequest(MacTEPEPConstants.TIME_SINCE_LAST_STARTUP, 2));
    }

    public void getAlarms() {
        send(newRequest(MacTEPEPConstants.ALARM_QUERY, 2));
    }

    /**
     * Bytes 0 and 1 are the header of every request; the remaining bytes stay zero until they are
     * filled.
     */
    private byte[] newRequest(int code, int length) {
        byte[] request = new byte[length];
        request[0] = (byte) MacTEPEPConstants.TCP_BASE_ID;
        request[1] = (byte) code;
        return request;
    }

    private void sendValue(int code, int value) {
        // Six bytes: the header plus a four-byte big-endian int. For example, memory 300 becomes
        // 00 00 01 2C at bytes 2 to 5.
        byte[] request = newRequest(code, 6);
        m_byteOrdering.intToByteArr(value, request, (byte) 2, (byte) 5);
        send(request);
    }

    private void send(byte[] request) {
        try {
            m_requestSender.sendRequest(request);
        } catch (TCPPEPConnectionException e) {
            // A connection failure is shown as a dialog for its message code and is not rethrown,
            // so the requesting method returns normally.
            MessageHandler.displayMessage(e.getMessage());
        }
    }

    /**
     * Decodes one answer or alarm and passes it to the matching update of PEPInterfaceManager.
     * @param response the datagram received
     */
    public void parseResponse(byte[] response) {
        PEPInterfaceManager pepInterfaceManager = PEPInterfaceManager.getInstance();
        // Bytes 2 to 5 are read before the code is checked, so every datagram passed in must be at
        // least six bytes long.
        int value = m_byteOrdering.byteArrToInt(response, (byte) 2, (byte) 5);
        // Byte 0 is not checked, and a code with no case below is ignored.
        switch (response[1]) {
        case MacTEPEPConstants.SPOOFING_DECISION:
            pepInterfaceManager.updateSpoofing(value);
            break;
        case MacTEPEPConstants.MAX_MEM_CONF:
            pepInterfaceManager.updateConfigureMemory(value);
            break;
        case MacTEPEPConstants.NEGOTIATED_QOS:
            // The QoS answer is a single result value, not the values that were sent.
            pepInterfaceManager.updateConfigureQoS(value);
            break;
        case MacTEPEPConstants.NUM_ACTIVE_CONN:
            pepInterfaceManager.updateActiveConnections(value);
            break;
        case MacTEPEPConstants.TIME_SINCE_LAST_STARTUP:
            pepInterfaceManager.updateTimeActive(value);
            break;
        case MacTEPEPConstants.TCPPEP_MAJOR_VERSION:
            pepInterfaceManager.updateMajorVersion(value);
            break;
        case MacTEPEPConstants.TCPPEP_MINOR_VERSION:
            pepInterfaceManager.updateMinorVersion(value);
            break;
        case MacTEPEPConstants.ALARM_QUERY:
            pepInterfaceManager.updateAlarms(value);
            break;
        }
    }
}
