package com.weldazo.pep;

/* Debugging switch.
 * If set to true, Debug messages will be sent to stdout.
 * else code will work in non-debug mode
 */
public class Debug {
    public static boolean DEBUG=true;
    /**
     * Set for test runs: the screen then uses fixed texts in place of its resource file, and the
     * response updates take their testing branches.
     */
    public static boolean TESTING = false;
}
