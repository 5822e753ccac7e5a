package com.weldazo.pep.ui;

import com.weldazo.pep.TestSupport;

/**
 * Runs TCPPEPScreen.main in its own process and closes the dialog it shows, printing its title.
 */
public class TCPPEPScreenMainRunner {

    public static void main(String[] args) {
        new Thread() {
            public void run() {
                try {
                    if (TestSupport.waitForScreen(30000)) {
                        System.out.println("screen shown: " + TCPPEPScreen.m_JDialog.getTitle());
                        TestSupport.closeBox(TCPPEPScreen.m_JDialog);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        TCPPEPScreen.main(args);
    }
}
