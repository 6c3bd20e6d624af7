package org.ixtatro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class DataReaderTest {
    private static final byte[] DATA = {(byte) 0x81, 0x34, 0x12, (byte) 0xFE, -1, -1, -1, -1, -1, -1, -1, 1, 0, 0, 0,
            'h', 'i', 0, 'a', 'b', 'Z', 0, 7, 8, 9, 10};

    private static void readsLittleEndian(DataReader r) throws IOException {
        assertEquals(0x81, r.readByte());
        assertEquals(0x1234, r.readUnsignedShort());
        assertEquals(-2, r.readInt());
        assertEquals(0x1FFFFFFFFL, r.readLong());
        assertEquals("hi", r.readCString());
        assertEquals("ab", r.readString(2));
        assertEquals("Z", r.readChars(1));
        byte[] two = new byte[2];
        r.readFully(two);
        assertArrayEquals(new byte[] {7, 8}, two);
        r.skip(1);
        assertEquals(25, r.getPosition());
        assertTrue(r.hasRemaining());
        assertArrayEquals(new byte[] {10}, r.readRemaining());
        assertFalse(r.hasRemaining());
        assertEquals(26, r.getPosition());
    }

    @Test
    public void byteArrayReaderReadsWholeArrayAndWindow() throws IOException {
        readsLittleEndian(new ByteArrayReader(DATA));
        byte[] padded = new byte[DATA.length + 2];
        System.arraycopy(DATA, 0, padded, 1, DATA.length);
        ByteArrayReader window = new ByteArrayReader(padded, 1, DATA.length);
        readsLittleEndian(window);
        assertThrows(EOFException.class, window::readByte);
        window.setPosition(1);
        assertEquals(0x1234, window.readUnsignedShort());
        assertThrows(IndexOutOfBoundsException.class, () -> new ByteArrayReader(DATA, 20, 7));
    }

    @Test
    public void streamReaderReadsBytesAndStream() throws IOException {
        readsLittleEndian(new StreamReader(DATA));
        StreamReader r = new StreamReader(new ByteArrayInputStream(DATA));
        r.setPosition(3);
        assertEquals(-2, r.readInt());
        assertThrows(IOException.class, () -> r.setPosition(1));
        r.setPosition(DATA.length);
        assertThrows(EOFException.class, r::readByte);
    }

    @Test
    public void streamReaderReadsStringAcrossShortReads() throws IOException {
        InputStream oneByteAtATime = new ByteArrayInputStream(DATA) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 1));
            }

            @Override
            public synchronized int available() {
                return 0;
            }
        };
        StreamReader r = new StreamReader(oneByteAtATime);
        r.skip(18);
        assertEquals("ab", r.readString(2));
        assertThrows(EOFException.class, () -> r.readFully(new byte[7]));
    }
}
