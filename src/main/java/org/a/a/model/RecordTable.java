/*
 * Parses a table header of three unsigned shorts (version, flags, count) followed by count records
 * read through Record.read. The byte-array overload wraps the data in a StreamReader and
 * delegates.
 */
package org.a.a.model;

import java.io.IOException;

import org.ixtatro.DataReader;
import org.ixtatro.StreamReader;
import org.a.a.util.Counter;
import org.a.a.util.ObjectDumper;

public class RecordTable {
    private int version;
    private int flags;
    private int count;
    private Record[] records;

    public int getCount() {
        return count;
    }

    /**
     * Index i must be below getCount(); slots past a guarded early stop hold null.
     */
    public Record getRecord(int i) {
        return records[i];
    }

    @Override
    public String toString() {
        return ObjectDumper.dump(this);
    }

    public static RecordTable read(byte[] data) throws IOException {
        return read(new StreamReader(data));
    }
    
    public static RecordTable read(DataReader r) throws IOException {
        RecordTable t = new RecordTable();
        t.version = r.readUnsignedShort();
        t.flags = r.readUnsignedShort();
        t.count = r.readUnsignedShort();
        Counter[] guard = Record.getGuard();
        // A count of 0 gives an empty array and no record reads.
        t.records = new Record[t.count];
        for (int i = 0; i < t.count; i++) {
            t.records[i] = Record.read(r);
            // With a guard set, only the first record is read and the remaining slots stay null.
            if (guard != null)
                break;
        }
        // Counter's static initializer moves the counter from 0 to 2, so this runs only if the
        // counter was set back to zero.
        if (Counter.getCounter() == 0)
            Record.setGuard(new Counter[5]);
        return t;
    }
}
