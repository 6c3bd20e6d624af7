package org.a.a.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IntMapTest {
    @Test
    public void putGetAndOverwriteAlongAChain() {
        IntMap map = new IntMap(4);
        map.put(1, "a");
        map.put(5, "b");
        map.put(9, "c");
        map.put(1, "A");
        map.put(9, "C");
        assertEquals("A", map.get(1));
        assertEquals("b", map.get(5));
        assertEquals("C", map.get(9));
        assertNull(map.get(13));
        assertNull(map.get(2));
    }
}
