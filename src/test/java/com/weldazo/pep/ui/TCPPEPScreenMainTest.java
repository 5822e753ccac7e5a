/*
 * Runs TCPPEPScreenMainRunner in a separate JVM and checks what it prints. With the normal class
 * path, the screen appears under its screen-text title, or under its fixed title in testing mode.
 * With ConfigureTCPPEPScreen.properties removed from a copy of target/classes, only a PEP_0001
 * message appears. A separate process gives each run of TCPPEPScreen.main fresh static state and
 * lets the test check its exit value.
 */
package com.weldazo.pep.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldazo.pep.PepServerStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TCPPEPScreenMainTest {

    /** @return what TCPPEPScreenMainRunner printed, after checking that it exited with 0 */
    private static String runMain(String classPath, String mode) throws Exception {
        File output = File.createTempFile("screen-main", ".out");
        // Standard error is merged into the output file, so a non-zero exit shows the whole log as
        // the assertion message.
        Process screen = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath,
                TCPPEPScreenMainRunner.class.getName(), mode).redirectErrorStream(true).redirectOutput(output)
                .start();
        // With a timeout, waitFor returns false if the child is still running after 60 seconds, so
        // the test fails instead of hanging.
        assertTrue(screen.waitFor(60, TimeUnit.SECONDS));
        String printed = new String(Files.readAllBytes(output.toPath()));
        output.delete();
        assertEquals(printed, 0, screen.exitValue());
        return printed;
    }

    @Test
    public void mainShowsTheScreenOnItsOwnAndExits() throws Exception {
        PepServerStandIn server = new PepServerStandIn();
        try {
            assertTrue(runMain(System.getProperty("java.class.path"), "").contains("screen shown: TCP Accelerator"));
            // testing mode reads no screen texts: the dialog has its fixed title
            assertTrue(runMain(System.getProperty("java.class.path"), "testing").contains("screen shown: TCP PEP"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void missingScreenTextsShowPEP_0001AndNoScreen() throws Exception {
        File classes = new File(System.getProperty("basedir"), "target/classes");
        File copy = Files.createTempDirectory("classes").toFile();
        assertEquals(0, new ProcessBuilder("cp", "-r", classes + "/.", copy.getPath()).start().waitFor());
        assertTrue(new File(copy, "com/weldazo/resourcemgt/resources/ConfigureTCPPEPScreen.properties").delete());
        // Only the target/classes entry of the class path is swapped for the copy, so the runner
        // still finds its test classes and libraries.
        String printed = runMain(System.getProperty("java.class.path").replace(classes.getPath(), copy.getPath()), "");
        assertTrue(printed.contains("message: PEP_0001"));
        assertFalse(printed.contains("screen shown"));
        new ProcessBuilder("rm", "-r", copy.getPath()).start().waitFor();
    }
}
