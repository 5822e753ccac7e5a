package com.weldazo.resourcemgt;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Gives the texts of a screen, read from the resource resourcemgt/resources/&lt;screen&gt;.properties.
 */
public class ScreenResourceManager {

    /**
     * @param strScreenName the screen, e.g. ConfigureTCPPEPScreen
     * @return the screen's texts by key
     * @throws FileNotFoundException when the screen has no texts resource
     */
    public static Map getScreenElements(String strScreenName) throws FileNotFoundException {
        // A class-loader path, relative to the classpath root and without a leading slash.
        String path = "com/weldazo/resourcemgt/resources/" + strScreenName + ".properties";
        InputStream is = ScreenResourceManager.class.getClassLoader().getResourceAsStream(path);
        if (is == null) {
            throw new FileNotFoundException(path);
        }
        Properties texts = new Properties();
        try {
            texts.load(is);
            is.close();
        } catch (IOException e) {
            // Read failures are reported as FileNotFoundException too, so callers get one
            // exception type for both cases.
            throw new FileNotFoundException(path + ": " + e.getMessage());
        }
        // An empty properties file gives an empty map, which TCPPEPScreen reports as PEP_0002.
        return new HashMap(texts);
    }
}
