package com.weldazo.startup.ui;

import com.weldazo.menu.MenuZoneUI;
import com.weldazo.pep.service.PEPInterfaceManager;

import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * The program's start and its main window, with the menu zone and the status zone.
 */
public class LaunchPad {

    /**
     * Static fields are created when the class loads, so the frame and menu zone exist, though not
     * visible, even when only TCPPEPScreen.main runs.
     */
    private static JFrame s_launchPadFrame = new JFrame("LaunchPad");

    private static MenuZoneUI s_menuZone = new MenuZoneUI();

    private static StatusZoneUI s_statusZone = new StatusZoneUI();

    public static void main(String[] args) {
        s_launchPadFrame.setJMenuBar(s_menuZone);
        s_launchPadFrame.getContentPane().add(s_statusZone, BorderLayout.SOUTH);
        // Closing the main window ends the whole program, including any open TCP PEP dialog.
        s_launchPadFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        s_launchPadFrame.setSize(600, 400);
        s_launchPadFrame.setVisible(true);
        // applies the session's TCP PEP state at the server and starts the alarm polling
        PEPInterfaceManager.getInstance().initialize();
    }

    public static JFrame getLaunchPadFrame() {
        return s_launchPadFrame;
    }

    public static MenuZoneUI getMenuZone() {
        return s_menuZone;
    }

    public static StatusZoneUI getStatusZone() {
        return s_statusZone;
    }
}
