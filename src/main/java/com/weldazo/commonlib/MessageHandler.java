package com.weldazo.commonlib;

import java.io.InputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * Shows the text of a message code, read from Messages.properties, in a message dialog.
 */
public class MessageHandler {

    private static final String MESSAGES = "com/weldazo/commonlib/resources/Messages.properties";

    public static void displayMessage(String strCode) {
        Properties messages = new Properties();
        try {
            // A missing resource gives a null stream, so load throws and the catch leaves messages
            // empty.
            InputStream is = MessageHandler.class.getClassLoader().getResourceAsStream(MESSAGES);
            messages.load(is);
            is.close();
        } catch (Exception e) {
            // the code itself is shown when the texts cannot be read
        }
        // The code is always the title, and it is also the text when Messages.properties has no
        // entry for it.
        JOptionPane.showMessageDialog(null, messages.getProperty(strCode, strCode), strCode,
                JOptionPane.INFORMATION_MESSAGE);
    }
}
