/*
 * Writes a PEP.properties that sets TCPPEPSupported=false into test-classes, starts the program
 * and chooses TCP Accelerator. It then expects a message whose text is the PEPSupport entry of the
 * ConfigureTCPPEPScreen texts, and expects the menu item to be disabled once that message is
 * closed. The file is deleted in finally, even when an assertion fails, so later tests do not read
 * it.
 */
package com.weldazo.pep.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldazo.pep.TestSupport;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.ui.LaunchPad;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JOptionPane;

import org.junit.Test;

/**
 * The program on a terminal whose PEP.properties says it has no TCP PEP.
 */
public class NoTCPPEPSupportTest {

    @Test
    public void terminalWithoutTCPPEPShowsPEPSupportAndDisablesTheMenuItem() throws Exception {
        // test-classes comes first on the class path, so this PEP.properties is the one read
        File testClasses = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
        File config = new File(testClasses, "com/weldazo/pep/resources/properties/PEP.properties");
        // mkdirs creates any missing package folders under test-classes, and its result is ignored
        // because the folders may already exist.
        config.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(config);
        writer.write("TCPPEPSupported=false\n");
        writer.close();
        try {
            LaunchPad.main(new String[0]);
            TestSupport.chooseTCPAccelerator();
            JOptionPane pane = TestSupport.waitForOptionPane(10000);
            assertEquals(ScreenResourceManager.getScreenElements("ConfigureTCPPEPScreen").get("PEPSupport"),
                    pane.getMessage());
            TestSupport.closeOptionPane(pane);
            assertTrue(TestSupport.waitUntil(5000, new TestSupport.Condition() {
                public boolean holds() {
                    return !LaunchPad.getMenuZone().getMenuItem("TCP Accelerator").isEnabled();
                }
            }));
        } finally {
            config.delete();
        }
    }
}
