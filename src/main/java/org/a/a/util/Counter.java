/*
 * Holds one class-wide counter; computeLimit returns 18 when it is zero and 0 otherwise, and the
 * static initializer uses this to move the counter from 0 to 2 at load.
 */
package org.a.a.util;

public class Counter {
    private byte[] data; static { if (computeLimit() != 0) Counter.setCounter(2); }

    public void setData(byte[] data) {
        this.data = data;
    }

    public static void setCounter(int counter) {
        Counter.counter = counter;
    }

    public static int getCounter() {
        return counter;
    }

    private static int counter;

    public static int computeLimit() {
        if (getCounter() == 0) {
            return 18;
        } else {
            return 0;
        }
    }
}
