package com.weldazo.pep.ui;

import com.weldazo.pep.Debug;
import com.weldazo.pep.TestSupport;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Runs TCPPEPScreen.main in its own process, in testing mode when the argument "testing" is given,
 * and closes each message and the dialog it shows, printing their titles.
 */
public class TCPPEPScreenMainRunner {

    public static void main(String[] args) {
        // Only an exact first argument "testing" turns testing mode on; an empty argument runs the
        // normal mode.
        Debug.TESTING = args.length > 0 && "testing".equals(args[0]);
        Thread closer = new Thread() {
            public void run() {
                try {
                    while (true) {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing()) {
                                // A dialog holding an option pane counts as a message; any other
                                // showing dialog counts as the screen.
                                JOptionPane pane = (JOptionPane) TestSupport.find(w, JOptionPane.class);
                                System.out.println((pane != null ? "message: " : "screen shown: ") + ((JDialog) w).getTitle());
                                if (pane != null) {
                                    TestSupport.closeOptionPane(pane);
                                } else {
                                    TestSupport.closeBox(w);
                                    // This gives the screen time to close before the next scan, so
                                    // it is not printed a second time.
                                    Thread.sleep(1000);
                                }
                            }
                        }
                        // The loop polls every 200 ms and never ends by itself; only the process
                        // ending stops it.
                        Thread.sleep(200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // a daemon, so the process ends when main fails as well
        closer.setDaemon(true);
        closer.start();
        TCPPEPScreen.main(args);
    }
}
