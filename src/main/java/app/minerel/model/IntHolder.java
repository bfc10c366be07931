/*
 * Mutable holder that exposes one public int field, value, which callers read and write directly.
 */
package app.minerel.model;

public final class IntHolder {
    public int value;

    public IntHolder() {
    }

    public IntHolder(int value) {
    }
}
