package com.weldazo.startup.ui;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The status zone of the LaunchPad.
 */
public class StatusZoneUI extends JLabel {

    /**
     * The icon and text change together; a null icon removes the picture.
     */
    public void setStatusInfo(ImageIcon icon, String strStatus) {
        setIcon(icon);
        setText(strStatus);
    }
}
