package com.weldazo.pep;

import com.weldazo.log.service.LogController;
import com.weldazo.pep.ui.TCPPEPScreen;
import com.weldazo.startup.ui.LaunchPad;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Waits and Swing steps shared by the tests; modal dialogs are handled from the test thread.
 */
public class TestSupport {

    public static abstract class Condition {
        public abstract boolean holds() throws Exception;
    }

    /**
     * The condition is checked before the deadline, so it is tested at least once even with ms 0,
     * then polled every 50 ms.
     */
    public static boolean waitUntil(long ms, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
        return true;
    }

    /** @return every component inside the container */
    public static List all(Container container) {
        // Depth-first; the container itself is not included.
        List components = new ArrayList();
        for (Component c : container.getComponents()) {
            components.add(c);
            if (c instanceof Container) {
                components.addAll(all((Container) c));
            }
        }
        return components;
    }

    /** @return the first component of the type inside the container, or null */
    public static Component find(Container container, Class type) {
        for (Object c : all(container)) {
            if (type.isInstance(c)) {
                return (Component) c;
            }
        }
        return null;
    }

    /** @return the option pane of a showing message dialog, waiting up to ms for one, or null */
    public static JOptionPane waitForOptionPane(long ms) throws Exception {
        final JOptionPane[] pane = new JOptionPane[1];
        // The wait result is ignored; on timeout pane[0] holds the last search result, which is
        // null.
        waitUntil(ms, new Condition() {
            public boolean holds() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        pane[0] = (JOptionPane) find(w, JOptionPane.class);
                        if (pane[0] != null) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return pane[0];
    }

    /** Answers the message dialog with OK and waits until it is gone */
    public static void closeOptionPane(final JOptionPane pane) throws Exception {
        // Taken before the pane is answered so the wait below still has the window.
        final Window window = SwingUtilities.getWindowAncestor(pane);
        // a dialog shown off the event thread blocks its caller only a moment after it shows;
        // hidden before that, it would leave the caller blocked
        Thread.sleep(500);
        onEdt(new Runnable() {
            public void run() {
                // Setting the value makes the dialog built by JOptionPane close, as if OK were
                // pressed.
                pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            }
        });
        waitUntil(5000, new Condition() {
            public boolean holds() {
                return !window.isShowing();
            }
        });
    }

    /** Chooses "TCP Accelerator" in the LaunchPad menu, as the user does */
    public static void chooseTCPAccelerator() {
        onEdt(new Runnable() {
            public void run() {
                // A modal dialog opened by this click runs its own event loop, so later onEdt
                // tasks still run while it shows.
                LaunchPad.getMenuZone().getMenuItem("TCP Accelerator").doClick();
            }
        });
    }

    /** @return true once the TCP Accelerator dialog shows */
    public static boolean waitForScreen(long ms) throws Exception {
        return waitUntil(ms, new Condition() {
            public boolean holds() {
                // The flag is tested first, so m_JDialog is not read before any dialog exists.
                return TCPPEPScreen.s_bPEPScreenOpen && TCPPEPScreen.m_JDialog.isShowing();
            }
        });
    }

    /** @return true once the TCP Accelerator dialog is closed */
    public static boolean waitForScreenClosed(long ms) throws Exception {
        return waitUntil(ms, new Condition() {
            public boolean holds() {
                return !TCPPEPScreen.s_bPEPScreenOpen && !TCPPEPScreen.m_JDialog.isShowing();
            }
        });
    }

    /** Clicks the button of the window that has the action command */
    public static void click(final Container window, final String actionCommand) {
        onEdt(new Runnable() {
            public void run() {
                button(window, actionCommand).doClick();
            }
        });
    }

    public static AbstractButton button(Container container, String actionCommand) {
        for (Object c : all(container)) {
            // Returns the first match in depth-first order, or null when no button has the
            // command.
            if (c instanceof AbstractButton && actionCommand.equals(((AbstractButton) c).getActionCommand())) {
                return (AbstractButton) c;
            }
        }
        return null;
    }

    /** Closes the window with its close box */
    public static void closeBox(final Window window) {
        onEdt(new Runnable() {
            public void run() {
                // Sends the same event as the close box, so windowClosing handlers run, such as
                // the one that clears the combo and disposes the dialog.
                window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    public static void onEdt(Runnable runnable) {
        // Returns at once; callers wait for the effect with waitUntil.
        SwingUtilities.invokeLater(runnable);
    }

    /** @return the program's log */
    public static String log() throws Exception {
        File log = new File(LogController.LOG_FILE);
        // A missing log reads as empty; the bytes are decoded with the platform charset.
        return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
    }

    /** @return true once the program's log holds the text */
    public static boolean waitForLog(final String text) throws Exception {
        return waitUntil(5000, new Condition() {
            public boolean holds() throws Exception {
                return log().contains(text);
            }
        });
    }
}
