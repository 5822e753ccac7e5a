/*
 * Runs MacTEPEPRequestSender.main on its own thread and checks two things: UDP ports 50000 and
 * 50019 are bound while its message dialog shows, and both are released after the dialog is
 * answered OK.
 */
package com.weldazo.pep.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.weldazo.pep.TestSupport;

import java.net.DatagramSocket;
import java.net.SocketException;

import javax.swing.JOptionPane;

import org.junit.Test;

public class MacTEPEPRequestSenderTest {

    @Test
    public void mainHoldsBothListeningPortsUntilOkThenFreesThem() throws Exception {
        Thread main = new Thread() {
            public void run() {
                MacTEPEPRequestSender.main(new String[0]);
            }
        };
        main.start();
        JOptionPane pane = TestSupport.waitForOptionPane(30000);
        assertNotNull(pane);
        assertFalse(isFree(50000));
        assertFalse(isFree(50019));
        TestSupport.closeOptionPane(pane);
        main.join(5000);
        assertTrue(isFree(50000));
        assertTrue(isFree(50019));
    }

    /**
     * A port counts as free when a new DatagramSocket can bind it; binding throws SocketException
     * while another socket holds it.
     */
    private static boolean isFree(int port) {
        try {
            new DatagramSocket(port).close();
            return true;
        } catch (SocketException e) {
            return false;
        }
    }
}
