package com.weldazo.pep.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.weldazo.log.service.LogController;
import com.weldazo.pep.PepServerStandIn;
import com.weldazo.pep.TestSupport;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.pep.event.TCPPEPListener;
import com.weldazo.pep.event.WINTCPPEPListener;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.startup.ui.LaunchPad;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program started with LaunchPad, its TCP Accelerator menu item and dialog, with the PEP
 * server stand-in running.
 */
public class TCPPEPScreenTest {

    private static PepServerStandIn server;

    /**
     * Screen texts of ConfigureTCPPEPScreen, used to pick combo box items by key and to compare
     * message texts, so the tests do not depend on literal wording.
     */
    private static Map texts;

    /**
     * Recorded once in startProgram, before any test can send a request, so a matching line can
     * only come from start-up itself.
     */
    private static boolean savedStateAppliedAtStart;

    @BeforeClass
    public static void startProgram() throws Exception {
        new File(LogController.LOG_FILE).delete();
        Properties session = new Properties();
        session.setProperty("tcpPepStatus", "true");
        FileOutputStream out = new FileOutputStream(SecurityManager.SESSION_FILE);
        session.store(out, null);
        out.close();
        // Created before LaunchPad.main so that it is already present when start-up sends the
        // saved state.
        server = new PepServerStandIn();
        texts = ScreenResourceManager.getScreenElements("ConfigureTCPPEPScreen");
        LaunchPad.main(new String[0]);
        savedStateAppliedAtStart = server.waitFor("spoofing 1 -> 1", 1, 5000);
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        server.stop();
    }

    /** Opens the dialog from the menu with the session's TCP PEP state */
    private static void open(boolean sessionState) throws Exception {
        // The session state is set before the menu is chosen because the dialog lists that state
        // first in its combo box, as openShowsTheFiguresAndTheSessionStateFirst checks.
        SecurityManager.getSecurityManager().getSessionInfo().setTcpPepStatus(sessionState);
        TestSupport.chooseTCPAccelerator();
        assertTrue(TestSupport.waitForScreen(10000));
    }

    private static void choose(final String key) {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                TCPPEPScreen.s_PEPStateCB.setSelectedItem(texts.get(key));
            }
        });
    }

    /** Closes the TCPsetting message that follows OK and Apply */
    private static void confirmSettingMessage() throws Exception {
        JOptionPane pane = TestSupport.waitForOptionPane(5000);
        assertEquals(texts.get("TCPsetting"), pane.getMessage());
        TestSupport.closeOptionPane(pane);
    }

    private static boolean waitForLabel(final String text) throws Exception {
        return TestSupport.waitUntil(5000, new TestSupport.Condition() {
            public boolean holds() {
                return text.equals(TCPPEPScreen.s_ConnCount1Label.getText());
            }
        });
    }

    @Test
    public void startShowsTheWindowAndAppliesTheSavedStateAtTheServer() {
        assertTrue(LaunchPad.getLaunchPadFrame().isShowing());
        assertTrue(LaunchPad.getMenuZone().isShowing());
        assertTrue(savedStateAppliedAtStart);
    }

    @Test
    public void openShowsTheFiguresAndTheSessionStateFirst() throws Exception {
        server.command("connections 4");
        assertTrue(server.waitFor("connections 4", 1, 5000));
        open(true);
        assertTrue(waitForLabel("4"));
        assertEquals("0", TCPPEPScreen.s_ConnPeriod1Label.getText());
        assertEquals(texts.get("on"), TCPPEPScreen.s_PEPStateCB.getItemAt(0));
        TestSupport.click(TCPPEPScreen.m_JDialog, "cancel");
        assertTrue(TestSupport.waitForScreenClosed(5000));
    }

    @Test
    public void okSendsTheChosenStateSavesTheSessionAndCloses() throws Exception {
        open(true);
        int off = server.count("spoofing 0 -> 1");
        choose("off");
        TestSupport.click(TCPPEPScreen.m_JDialog, "ok");
        confirmSettingMessage();
        assertTrue(TestSupport.waitForScreenClosed(5000));
        assertTrue(server.waitFor("spoofing 0 -> 1", off + 1, 5000));
        // The session file is read back to show that OK stored the chosen state, not only sent it.
        Properties saved = new Properties();
        FileInputStream in = new FileInputStream(SecurityManager.SESSION_FILE);
        saved.load(in);
        in.close();
        assertEquals("false", saved.getProperty("tcpPepStatus"));
    }

    @Test
    public void applySendsKeepsTheDialogOpenAndTheAnswersUpdateIt() throws Exception {
        server.command("connections 5");
        assertTrue(server.waitFor("connections 5", 1, 5000));
        open(false);
        int on = server.count("spoofing 1 -> 1");
        choose("on");
        TestSupport.click(TCPPEPScreen.m_JDialog, "apply");
        confirmSettingMessage();
        assertTrue(server.waitFor("spoofing 1 -> 1", on + 1, 5000));
        // The connections label reaching 5 shows the open dialog refreshed its figures after Apply
        // switched the state on.
        assertTrue(waitForLabel("5"));
        assertTrue(TCPPEPScreen.m_JDialog.isShowing());
        assertFalse(TCPPEPScreen.m_ApplyButton.isEnabled());
        TestSupport.click(TCPPEPScreen.m_JDialog, "cancel");
        assertTrue(TestSupport.waitForScreenClosed(5000));
    }

    @Test
    public void cancelAndTheCloseBoxCloseWithoutSending() throws Exception {
        open(true);
        int requests = server.count("spoofing");
        TestSupport.click(TCPPEPScreen.m_JDialog, "cancel");
        assertTrue(TestSupport.waitForScreenClosed(5000));
        // Nothing is expected to happen, so there is no event to wait for; the pause gives any
        // late request time to arrive before the counts are compared.
        Thread.sleep(500);
        assertEquals(requests, server.count("spoofing"));

        open(true);
        requests = server.count("spoofing");
        TestSupport.closeBox(TCPPEPScreen.m_JDialog);
        assertTrue(TestSupport.waitForScreenClosed(5000));
        Thread.sleep(500);
        assertEquals(requests, server.count("spoofing"));
    }

    @Test
    public void helpShowsTheP2Page() throws Exception {
        open(true);
        TestSupport.click(TCPPEPScreen.m_JDialog, "help");
        // A one-element array lets the anonymous Condition hand the found editor pane back out,
        // since the local variables it captures must be final.
        final JEditorPane[] page = new JEditorPane[1];
        assertTrue(TestSupport.waitUntil(5000, new TestSupport.Condition() {
            public boolean holds() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && "Help".equals(((JDialog) w).getTitle())) {
                        page[0] = (JEditorPane) TestSupport.find(w, JEditorPane.class);
                    }
                }
                return page[0] != null;
            }
        }));
        assertNotNull(page[0].getPage());
        assertTrue(page[0].getPage().toString().endsWith("/P2.html"));
        TestSupport.click(TCPPEPScreen.m_JDialog, "cancel");
        assertTrue(TestSupport.waitForScreenClosed(5000));
    }

    /** The Windows edition's listeners, given the dialog's Apply and then OK */
    @Test
    public void windowsListenersSendOnOkASelectionMadeAfterApply() throws Exception {
        // Both listeners are given ActionEvents whose source is the dialog, without pressing its
        // buttons, so each test pass checks one listener on its own.
        ActionListener[] listeners = {new WINTCPPEPListener(), new TCPPEPListener()};
        for (int i = 0; i < listeners.length; i++) {
            final ActionListener listener = listeners[i];
            // Reset before each pass, so the second listener starts from the same configuration as
            // the first.
            TCPPEPConfig.getInstance().setEnabled(false);
            open(false);
            int on = server.count("spoofing 1 -> 1"), off = server.count("spoofing 0 -> 1");
            choose("on");
            fire(listener, "apply");
            confirmSettingMessage();
            assertTrue(server.waitFor("spoofing 1 -> 1", on + 1, 5000));
            // The selection is changed after Apply, so the following "spoofing 0 -> 1" shows OK
            // sent the new choice and did not reuse the applied one.
            choose("off");
            fire(listener, "ok");
            confirmSettingMessage();
            assertTrue(TestSupport.waitForScreenClosed(5000));
            assertTrue(server.waitFor("spoofing 0 -> 1", off + 1, 5000));
        }
    }

    private static void fire(final ActionListener listener, final String command) {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                listener.actionPerformed(new ActionEvent(TCPPEPScreen.m_JDialog, ActionEvent.ACTION_PERFORMED, command));
            }
        });
    }
}
