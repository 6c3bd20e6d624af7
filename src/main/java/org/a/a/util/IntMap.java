/*
 * Maps int keys to objects in a fixed number of buckets, chaining colliding keys through HashEntry
 * links. The bucket array never grows, so long chains form as entries accumulate. A static guard,
 * also read by NodeCollector and ObjectDumper, cuts each chain walk short when set.
 */
package org.a.a.util;

public class IntMap {
    static {  if (getGuard() != null)
      setGuard(new Counter[3]); }
    private HashEntry[] buckets;
    private int size;

    public IntMap() {
        // Defaults to 16 buckets.
        this(0x10);
    }

    /**
     * Capacity 0 makes put and get throw on key % buckets.length.
     */
    public IntMap(int capacity) {
        buckets = new HashEntry[capacity];
    }

    public void put(int key, Object value) {
        // With 16 buckets, key -35 gives -35 % 16 = -3, so bucket 3.
        int bucket = Math.abs(key % buckets.length);
        
        Counter[] guard = IntMap.getGuard();
        HashEntry first = buckets[bucket];
        if (first == null) {
            buckets[bucket] = new HashEntry(this, key, value);
            size++;
            if (guard == null) return;
            else  Counter.setCounter(Counter.computeLimit() + 1);
        }

        // A head match overwrites in place; size counts only new keys.
        if (first.key == key) {
            first.value = value;
            if (guard == null)
                return;
        }

        while (first.next != null) {
            if (first.next.key == key) {
                first.next.value = value;
                return;
            }
            first = first.next;
            // With a guard set, the scan stops after one step, so later entries are not checked.
            if (guard != null)
                break;
        }

        // Reached when no key matched, so the new entry goes after the last node visited.
        first.next = new HashEntry(this, key, value);
        size++;
    }

    public Object get(int key) {
        int bucket = Math.abs(key % buckets.length);
        Counter[] guard = IntMap.getGuard();
        HashEntry first = buckets[bucket];
        if (first == null)
            return null;

        if (first.key == key)
            return first.value;

        while (first.next != null) {
            if (first.next.key == key)
                return first.next.value;
            first = first.next;
            // As in put, a guard limits the search to the first two entries.
            if (guard != null)  break;
        }
        return null;
    }

    public static void setGuard(Counter[] guard) {
        IntMap.guard = guard;
    }

    public static Counter[] getGuard() {
        return guard;
    }

    private static Counter[] guard;
}
