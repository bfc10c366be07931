/*
 * Holds a key, a label and a byte payload; the array is stored as passed, not copied.
 */
package app.measurement;

public final class PayloadEntry {

    public final String key;

    public final String label;

    public final byte[] payload;

    public PayloadEntry(String key, String label, byte[] payload) {
        this.payload = payload;
        this.key = key;
        this.label = label;
    }
}
