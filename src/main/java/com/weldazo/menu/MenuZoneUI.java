package com.weldazo.menu;

import com.weldazo.pep.ui.TCPPEPScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The menu zone of the LaunchPad.
 */
public class MenuZoneUI extends JMenuBar {

    /** the menu items by label */
    private Map m_menuItems = new HashMap();

    /**
     * Builds the Tools menu with one item, TCP Accelerator, and also stores that item by its
     * label.
     */
    public MenuZoneUI() {
        JMenu toolsMenu = new JMenu("Tools");
        JMenuItem tcpPepItem = new JMenuItem("TCP Accelerator");
        tcpPepItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // a new screen each time: its constructor fills the state combo from the session
                new TCPPEPScreen().init(event);
            }
        });
        toolsMenu.add(tcpPepItem);
        // The key is the label text, so getMenuItem("TCP Accelerator") finds this item; any other
        // label gives null.
        m_menuItems.put(tcpPepItem.getText(), tcpPepItem);
        add(toolsMenu);
    }

    public JMenuItem getMenuItem(String strLabel) {
        return (JMenuItem) m_menuItems.get(strLabel);
    }
}
