/*
 * Starts the program with no server started to answer TCP PEP requests, chooses TCP Accelerator,
 * and expects the menu item to become disabled within ten seconds while the TCP PEP dialog never
 * opens.
 */
package com.weldazo.pep.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldazo.pep.TestSupport;
import com.weldazo.startup.ui.LaunchPad;

import org.junit.Test;

/**
 * The program with no TCP PEP server answering.
 */
public class NoServerTest {

    @Test
    public void silentServerDisablesTheMenuItemWithoutADialog() throws Exception {
        LaunchPad.main(new String[0]);
        TestSupport.chooseTCPAccelerator();
        assertTrue(TestSupport.waitUntil(10000, new TestSupport.Condition() {
            public boolean holds() {
                return !LaunchPad.getMenuZone().getMenuItem("TCP Accelerator").isEnabled();
            }
        }));
        assertFalse(TCPPEPScreen.s_bPEPScreenOpen);
    }
}
