/*
 * Opens FtFiscalSerialPort on a named pipe made with mkfifo, writes a five-byte frame, reads it
 * back from the same pipe and closes the port. It then checks that a missing path fails to open
 * and that a write afterwards fails.
 */
package utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/**
 * Runs under Robolectric like the fiscal tests, so that the native stand-in is loaded by one class
 * loader only.
 */
@RunWith(RobolectricTestRunner.class)
public class FtFiscalSerialPortTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the pipe
     * never outlives the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesAndReadsBackThroughANamedPipe() throws Exception {
        File pipe = new File(folder.getRoot(), "ttyFiscal");
        // mkfifo must exist on the host; exit status 0 means the pipe was created.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        byte[] frame = {0x02, 0x10, 0x41, 0x42, 0x03};

        assertEquals(0, FtFiscalSerialPort.openSerialPortFiscalWithPath(pipe.getPath(), 115200, 0));
        assertEquals(5, FtFiscalSerialPort.write(frame, frame.length));
        byte[] buffer = new byte[16];
        // The buffer is larger than the frame, so read returns the 5 bytes available and only
        // those are compared.
        assertEquals(5, FtFiscalSerialPort.read(buffer));
        assertArrayEquals(frame, Arrays.copyOf(buffer, 5));
        assertEquals(0, FtFiscalSerialPort.close());

        assertTrue(FtFiscalSerialPort.openSerialPortFiscalWithPath(new File(folder.getRoot(), "missing").getPath(), 115200, 0) < 0);
        // After close and a failed open no port is open, so write returns a negative value.
        assertTrue(FtFiscalSerialPort.write(frame, frame.length) < 0);
    }
}
