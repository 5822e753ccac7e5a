package com.weldazo.commonlib;

import java.awt.event.ActionEvent;

/**
 * A screen opened from a LaunchPad menu item.
 */
public interface MenuItemListener {

    /** Opens the screen for the menu item's event */
    public void init(ActionEvent ae);
}
