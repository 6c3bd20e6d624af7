package org.a.a.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class RecordTableTest {
    private static final byte[] TABLE = {1, 0, 0, 0, 2, 0,
            1, 2, 3, 4, 5, 0, 6, 0, 7, 0, 0, 0, 0, 0,
            10, 11, 12, 13, 0, 0, 0, 0, 8, 0, 0, 0, 1, 0};

    @Test
    public void readsHeaderAndRecords() throws IOException {
        RecordTable t = RecordTable.read(TABLE);
        assertEquals(2, t.getCount());
        assertEquals(1, t.getRecord(0).getMinX());
        assertEquals(2, t.getRecord(0).getMinY());
        assertEquals(0, t.getRecord(0).getIndex());
        assertEquals(10, t.getRecord(1).getMinX());
        assertEquals(11, t.getRecord(1).getMinY());
        assertEquals(1, t.getRecord(1).getIndex());
        assertThrows(EOFException.class, () -> RecordTable.read(Arrays.copyOf(TABLE, 20)));
    }

    @Test
    public void dumpsOneLinePerField() throws IOException {
        RecordTable t = RecordTable.read(TABLE);
        String dump = t.getRecord(1).toString();
        String[] lines = dump.split("\n");
        assertEquals(8, lines.length);
        assertTrue(lines[0], lines[0].startsWith("minX") && lines[0].contains("10") && lines[0].endsWith("a"));
        assertTrue(lines[6], lines[6].startsWith("advance") && lines[6].endsWith("8"));
        assertTrue(t.toString().contains(dump));
        assertTrue(t.toString().contains(t.getRecord(0).toString()));
    }
}
