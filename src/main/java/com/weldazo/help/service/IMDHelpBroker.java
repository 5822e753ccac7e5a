package com.weldazo.help.service;

import java.awt.Component;
import java.awt.Window;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Shows the help page of a topic, the HTML resource help/resources/&lt;topic&gt;.html, in a window.
 */
public class IMDHelpBroker {

    private static IMDHelpBroker s_instance = new IMDHelpBroker();

    public static IMDHelpBroker getIMDHelpBroker() {
        return s_instance;
    }

    public void displayHelpInMainWindow(String strTopic) {
        // With no owner, the help window has no parent window.
        displayHelpInMainWindow(null, strTopic);
    }

    /**
     * @param owner the window the help window belongs to, so it stays usable over a modal dialog
     * @param strTopic the help topic, e.g. P2
     */
    public void displayHelpInMainWindow(Component owner, String strTopic) {
        try {
            // The topic becomes the file name, so "P2" loads /com/weldazo/help/resources/P2.html.
            // A topic with no page fails here and is only printed.
            JEditorPane page = new JEditorPane(getClass().getResource("/com/weldazo/help/resources/" + strTopic + ".html"));
            page.setEditable(false);
            // An owner that is not a Window, or null, gives a dialog with no owner.
            JDialog window = new JDialog(owner instanceof Window ? (Window) owner : null, "Help");
            window.getContentPane().add(new JScrollPane(page));
            // Fixed size of 500 by 400 pixels.
            window.setSize(500, 400);
            window.setVisible(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
