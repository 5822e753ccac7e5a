package com.weldazo.util.ui;

import com.weldazo.pep.service.PepLookAndFeel;

/**
 * Sets the look and feel of the operating system.
 */
public class SetOSLookandFeel {

    /**
     * Uses a new PepLookAndFeel on each call, so it applies the same look as
     * PepLookAndFeel.setNativeLookAndFeel().
     */
    public void SetOSLook() {
        new PepLookAndFeel().setNativeLookAndFeel();
    }
}
