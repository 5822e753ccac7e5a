/*
 * Starts the PEP server program as a child Java process in the build's basedir and copies each
 * line it prints, stderr included, to the test output and to a shared list. Tests type commands on
 * its standard input and wait until a given number of lines starting with some text have appeared.
 * The constructor blocks until the startup banner shows, or stops the process and throws after 30
 * seconds.
 */
package com.weldazo.pep;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the PEP server stand-in (stubs/pep-server/PepServer.java) as its own process and records
 * the lines it prints.
 */
public class PepServerStandIn {

    private final List lines = new ArrayList();

    private Process process;

    private PrintWriter input;

    public PepServerStandIn() throws Exception {
        // The running JVM's java launcher is given a .java file, so it runs it in single-file
        // source mode.
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/pep-server/PepServer.java");
        // The script path is relative, so the basedir system property must be set for the run.
        builder.directory(new File(System.getProperty("basedir")));
        builder.redirectErrorStream(true);
        process = builder.start();
        input = new PrintWriter(process.getOutputStream(), true);
        new Thread() {
            public void run() {
                try {
                    BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    // readLine returns null once the process's output closes, so this thread ends
                    // after stop().
                    for (String line; (line = out.readLine()) != null;) {
                        System.out.println("stand-in: " + line);
                        // The list is read by count on test threads, so both sides lock it.
                        synchronized (lines) {
                            lines.add(line);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        if (!waitFor("TCP PEP server stand-in", 1, 30000)) {
            stop();
            throw new IllegalStateException("the PEP server stand-in did not start");
        }
    }

    /** Types a command line on the stand-in's standard input */
    public void command(String line) {
        input.println(line);
    }

    /** @return how many printed lines start with the text */
    public int count(String text) {
        int n = 0;
        synchronized (lines) {
            for (int i = 0; i < lines.size(); i++) {
                if (((String) lines.get(i)).startsWith(text)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** @return true once at least n printed lines start with the text */
    public boolean waitFor(final String text, final int n, long ms) throws Exception {
        return TestSupport.waitUntil(ms, new TestSupport.Condition() {
            public boolean holds() {
                return count(text) >= n;
            }
        });
    }

    public void stop() throws Exception {
        process.destroy();
        process.waitFor();
    }
}
