/*
 * Checks that PEPConfigHelper reads TCPPEPSupported as true from PEP.properties, and that
 * ScreenResourceManager signals a missing texts resource with FileNotFoundException instead of
 * returning an empty map.
 */
package com.weldazo.pep.service;

import static org.junit.Assert.assertEquals;

import com.weldazo.resourcemgt.ScreenResourceManager;

import java.io.FileNotFoundException;

import org.junit.Test;

public class ConfigurationTest {

    @Test
    public void getPEPConfigReadsPEPProperties() throws Exception {
        assertEquals("true", new PEPConfigHelper().getPEPConfig("TCPPEPSupported"));
    }

    /** TCPPEPScreen shows PEP_0001 on this exception */
    @Test(expected = FileNotFoundException.class)
    public void screenWithoutTextsResourceThrowsFileNotFound() throws Exception {
        ScreenResourceManager.getScreenElements("NoSuchScreen");
    }
}
