import java.io.FileInputStream;

import org.a.a.model.RecordTable;
import org.ixtatro.DataReader;
import org.ixtatro.StreamReader;

public class ReadTable {
    public static void main(String[] args) throws Exception {
        try (DataReader r = new StreamReader(new FileInputStream(args[0]))) {
            RecordTable table = RecordTable.read(r);
            System.out.println("count: " + table.getCount());
            for (int i = 0; i < table.getCount(); i++) {
                System.out.println("index " + table.getRecord(i).getIndex() + ": minX "
                        + table.getRecord(i).getMinX() + ", minY " + table.getRecord(i).getMinY());
            }
            System.out.println(table);
        }
    }
}
