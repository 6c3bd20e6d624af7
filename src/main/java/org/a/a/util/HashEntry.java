/*
 * Chain node for IntMap buckets, linking an int key and value to the next entry.
 */
package org.a.a.util;

class HashEntry {
    public int key;
    public Object value;
    public HashEntry next;
    final IntMap owner;

    public HashEntry(IntMap owner, int key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
}
