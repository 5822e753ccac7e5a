package com.weldazo.pep.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldazo.pep.PepServerStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TCPPEPScreenMainTest {

    @Test
    public void mainShowsTheScreenOnItsOwnAndExits() throws Exception {
        PepServerStandIn server = new PepServerStandIn();
        try {
            File output = File.createTempFile("screen-main", ".out");
            Process screen = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                    System.getProperty("java.class.path"), TCPPEPScreenMainRunner.class.getName())
                    .redirectErrorStream(true).redirectOutput(output).start();
            assertTrue(screen.waitFor(60, TimeUnit.SECONDS));
            assertEquals(0, screen.exitValue());
            assertTrue(new String(Files.readAllBytes(output.toPath())).contains("screen shown: TCP Accelerator"));
            output.delete();
        } finally {
            server.stop();
        }
    }
}
