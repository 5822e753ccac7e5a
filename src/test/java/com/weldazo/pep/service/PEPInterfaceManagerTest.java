/*
 * Drives PEPInterfaceManager against one PEP server process that all tests of the class share.
 * Each request is checked by the line the server prints, by text appended to pep.log, or by the
 * static fields and Swing state its answer handlers change. The log is deleted first so that
 * waitForLog sees only this run's lines. The state is shared and test order is not fixed, so each
 * test counts matching lines before acting or sets the enabled flag itself.
 */
package com.weldazo.pep.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldazo.log.service.LogController;
import com.weldazo.pep.Debug;
import com.weldazo.pep.PepServerStandIn;
import com.weldazo.pep.TestSupport;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.pep.ui.TCPPEPScreen;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.ui.LaunchPad;

import java.io.File;
import java.util.Map;

import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The TCP PEP requests through PEPInterfaceManager, answered by the PEP server stand-in.
 */
public class PEPInterfaceManagerTest {

    private static PepServerStandIn server;

    private static PEPInterfaceManager manager;

    private static Map texts;

    @BeforeClass
    public static void startStandIn() throws Exception {
        new File(LogController.LOG_FILE).delete();
        server = new PepServerStandIn();
        manager = PEPInterfaceManager.getInstance();
        texts = ScreenResourceManager.getScreenElements("ConfigureTCPPEPScreen");
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        server.stop();
    }

    /**
     * Keeps TCPPEPConfig's flag and the server's spoofing state in step, sending 1 for on and 0
     * for off.
     */
    private static void enable(boolean enabled) throws Exception {
        TCPPEPConfig.getInstance().setEnabled(enabled);
        manager.spoofing(enabled ? 1 : 0);
    }

    @Test
    public void spoofingFollowsAtTheServerAndARefusalRevertsTheState() throws Exception {
        // The counts are taken first so that matching lines left by earlier tests cannot satisfy
        // the waits below.
        int on = server.count("spoofing 1 -> 1"), off = server.count("spoofing 0 -> 1");
        enable(true);
        assertTrue(server.waitFor("spoofing 1 -> 1", on + 1, 5000));
        assertTrue(TestSupport.waitForLog("TCP PEP Spoofing has been enabled"));
        // Reset to 0 so that the assertion below proves the disable answer set it to 1 again.
        MACPEPResponseUpdate.PEPInstalled = 0;
        enable(false);
        assertTrue(server.waitFor("spoofing 0 -> 1", off + 1, 5000));
        assertTrue(TestSupport.waitForLog("TCP PEP Spoofing has been disabled"));
        assertEquals(1, MACPEPResponseUpdate.PEPInstalled);

        TCPPEPConfig.getInstance().setEnabled(true);
        // 2 is neither on nor off; the resulting failure must log the failure text and clear the
        // enabled flag.
        manager.spoofing(2);
        assertTrue(TestSupport.waitForLog("Failed to enable the TCP PEP Spoofing"));
        assertFalse(TCPPEPConfig.getInstance().getEnabled());
    }

    @Test
    public void figuresAndVersionsReachTheUpdates() throws Exception {
        enable(true);
        // Makes the server report 3 active connections; the condition below expects it to answer
        // versions 2 and 5.
        server.command("connections 3");
        assertTrue(server.waitFor("connections 3", 1, 5000));
        manager.getActiveConnections();
        manager.getTimeActive();
        manager.getMajorVersion();
        manager.getMinorVersion();
        assertTrue(TestSupport.waitUntil(5000, new TestSupport.Condition() {
            public boolean holds() {
                return "3".equals(TCPPEPScreen.s_LabelText) && MACPEPResponseUpdate.majorversion == 2
                        && MACPEPResponseUpdate.minorversion == 5;
            }
        }));
        assertTrue(TestSupport.waitForLog("TCP PEP: Time since last startup 0"));
    }

    @Test
    public void memoryIsConfiguredOnlyWhileEnabledAndWithinRange() throws Exception {
        enable(true);
        manager.configureMemory(50);
        assertTrue(TestSupport.waitUntil(5000, new TestSupport.Condition() {
            public boolean holds() {
                return MACPEPResponseUpdate.memoryflag;
            }
        }));
        // While disabled, configureMemory(60) must send nothing, which the count of memory 60
        // lines at the end checks.
        TCPPEPConfig.getInstance().setEnabled(false);
        manager.configureMemory(60);
        TCPPEPConfig.getInstance().setEnabled(true);
        // The server answers 0 for 5000, and that refusal must clear memoryflag.
        manager.configureMemory(5000);
        assertTrue(server.waitFor("memory 5000 -> 0", 1, 5000));
        assertTrue(TestSupport.waitUntil(5000, new TestSupport.Condition() {
            public boolean holds() {
                return !MACPEPResponseUpdate.memoryflag;
            }
        }));
        assertEquals(0, server.count("memory 60"));
    }

    @Test
    public void qosAcceptedIsLoggedAndRefusedShowsQoSfail() throws Exception {
        enable(true);
        manager.configureQoS((byte) 1, (byte) 1, (short) 64, (short) 64);
        assertTrue(server.waitFor("qos 1 1 64 64 -> 1", 1, 5000));
        assertTrue(TestSupport.waitForLog((String) texts.get("QoSmessage")));
        // An uplink rate of 0 gets a refusal that shows QoSfail in a dialog, and the dialog is
        // answered OK before the failure log line is awaited.
        manager.configureQoS((byte) 1, (byte) 1, (short) 0, (short) 64);
        JOptionPane pane = TestSupport.waitForOptionPane(5000);
        assertEquals(texts.get("QoSfail"), pane.getMessage());
        TestSupport.closeOptionPane(pane);
        assertTrue(TestSupport.waitForLog((String) texts.get("QoSfailmessage")));
    }

    @Test
    public void alarmReachesTheStatusZoneAndPollingAsksEvery10Seconds() throws Exception {
        // Pushes alarm id 20 to port 50019; it must be logged as a memory overload and put the
        // PEP_1 text in the LaunchPad status zone.
        server.command("alarm 20");
        assertTrue(TestSupport.waitForLog("TCP PEP Alarm, Memory overload"));
        assertTrue(TestSupport.waitUntil(5000, new TestSupport.Condition() {
            public boolean holds() {
                return texts.get("PEP_1").equals(LaunchPad.getStatusZone().getText());
            }
        }));
        enable(true);
        int queries = server.count("alarm?");
        manager.getAlarms();
        // queries + 2 within 15 seconds means the explicit query plus at least one poll at the
        // 10-second interval.
        assertTrue(server.waitFor("alarm?", queries + 2, 15000));
    }

    /** The Windows edition's handlers of the spoofing result, in a build without debug output */
    @Test
    public void spoofingResultIsHandledWithDebugOff() throws Exception {
        // DEBUG is static and shared with the other tests, so the finally block sets it back to
        // true.
        Debug.DEBUG = false;
        try {
            TCPPEPConfig.getInstance().setEnabled(false);
            PEPResponseUpdate.PEPInstalled = 0;
            WINPEPResponseUpdate.PEPInstalled = 0;
            new PEPResponseUpdate().updateSpoofing(1);
            new WINPEPResponseUpdate().updateSpoofing(1);
            assertEquals(1, PEPResponseUpdate.PEPInstalled);
            assertEquals(1, WINPEPResponseUpdate.PEPInstalled);
        } finally {
            Debug.DEBUG = true;
        }
    }
}
