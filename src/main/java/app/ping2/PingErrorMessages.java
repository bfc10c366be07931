/*
 * Maps integer ping error codes 10000 through 10004 to readable messages. The static initializer
 * fills the map once, when the class loads, and the public field lets callers add or replace
 * entries.
 */
package app.ping2;

import androidx.collection.SparseArrayCompat;

public final class PingErrorMessages {
    public static final SparseArrayCompat<String> messages = new SparseArrayCompat<>();

    static {
        messages.put(10000, "Ping is not initialized");
        messages.put(10001, "Host should not be null");
        messages.put(10002, "Ping interrupted");
        messages.put(10003, "Ping configuration should not be null");
        messages.put(10004, "Ping is already running");
    }
}
