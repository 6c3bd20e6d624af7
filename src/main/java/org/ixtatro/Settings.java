/*
 * Plain mutable holder of three sizes and two flags, with no checks on the values.
 */
package org.ixtatro;

public class Settings {
    public int width;
    public int height;
    public int depth;
    public boolean enabled;
    public boolean visible;

    public Settings() {

    }

    /**
     * Sets only the two sizes; depth stays 0 and both flags stay false.
     */
    public Settings(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
