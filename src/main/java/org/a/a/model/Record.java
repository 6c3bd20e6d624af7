/*
 * Reads one fixed-layout record from a DataReader: four readByte values for the bounds, two
 * unsigned shorts for the origin, an int advance and an unsigned short index, in that order.
 * RecordTable.read calls it once per table entry. A static guard array is shared with RecordTable,
 * and when set it also bumps the class-wide Counter.
 */
package org.a.a.model;

import java.io.IOException;

import org.ixtatro.DataReader;
import org.a.a.util.Counter;
import org.a.a.util.ObjectDumper;

public class Record {
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private int originX;
    private int originY;
    private int advance;
    private int index; 
    
    /**
     * Read by RecordTable.read as well; while it is null, records are read back to back and the
     * Counter is left alone.
     */
    private static Counter[] guard;
    static {
        // Runs once at class load and only replaces a guard that is already set, so a null guard
        // stays null.
        if (Record.getGuard() != null)
            Record.setGuard(new Counter[5]);
    }

    /**
     * The read order below is the layout of the data; reordering any two reads shifts every later
     * field.
     */
    public static Record read(DataReader r) throws IOException {
        Record rc = new Record();
        rc.minX = r.readByte();
        rc.minY = r.readByte();
        rc.maxX = r.readByte();
        rc.maxY = r.readByte();
        Counter[] guard = Record.getGuard();
        rc.originX = r.readUnsignedShort();
        rc.originY = r.readUnsignedShort();
        rc.advance = r.readInt();
        rc.index = r.readUnsignedShort();
        // Sets the counter from computeLimit(): with counter 2 the limit is 0, so the counter
        // becomes 1.
        if (guard != null)
            Counter.setCounter(Counter.computeLimit() + 1);
        return rc;
    }

    @Override
    public String toString() {
        return ObjectDumper.dump(this);
    }

    public int getMinX() {
        return minX;
    }

    public int getMinY() {
        return minY;
    }

    public int getIndex() {
        return index;
    }

    public static void setGuard(Counter[] guard) {
        Record.guard = guard;
    }

    public static Counter[] getGuard() {
        return guard;
    }
    
}
