/*
 * Wraps JOptionPane.showMessageDialog so every message dialog of the program goes through one
 * static call.
 */
package com.weldazo.commonlib;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message dialogs of the program.
 */
public class JOptionDialog {

    public static void showMessageDialog(Component parent, String message, String title, int messageType) {
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }
}
