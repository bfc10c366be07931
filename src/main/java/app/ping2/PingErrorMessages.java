package app.ping2;

import x.h_2;

public final class PingErrorMessages {
    /**
     * Error codes run 10000 to 10004, each mapped once to its message when the class loads.
     */
    public static final h_2<String> messages = new h_2<>();

    static {
        messages.a(10000, "Ping is not initialized");
        messages.a(10001, "Host should not be null");
        messages.a(10002, "Ping interrupted");
        messages.a(10003, "Ping configuration should not be null");
        messages.a(10004, "Ping is already running");
    }
}
