package com.weldazo.pep;

/* Debugging switch.
 * If set to true, Debug messages will be sent to stdout.
 * else code will work in non-debug mode
 */
public class Debug {
    public static boolean DEBUG=true;
    /**
     * Checked nowhere in these files; it only holds a flag for other code to read.
     */
    public static boolean TESTING = false;
}
