/*
 * Checks that ByteOrdering packs an int big-endian and reads each byte as unsigned.
 */
package com.weldazo.pep.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteOrderingTest {

    private ByteOrdering byteOrdering = new ByteOrdering();

    @Test
    public void intIsWrittenBigEndianAndReadBack() {
        byte[] request = new byte[6];
        byteOrdering.intToByteArr(258, request, (byte) 2, (byte) 5);
        // 258 is 0x0102, so bytes 2 and 3 stay 0, and 1 and 2 land at 4 and 5; bytes 0 and 1 are
        // left untouched.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 1, 2}, request);
        assertEquals(258, byteOrdering.byteArrToInt(request, (byte) 2, (byte) 5));
    }

    @Test
    public void bytesOver127AreReadUnsigned() {
        assertEquals(200, byteOrdering.byteArrToInt(new byte[] {(byte) 200}, (byte) 0, (byte) 0));
        // four such bytes are the driver failure result -1
        assertEquals(-1, byteOrdering.byteArrToInt(new byte[] {-1, -1, -1, -1}, (byte) 0, (byte) 3));
    }
}
