package app.measurement;

/**
 * Holds session-related timestamps and a counter together.
 */
public final class SessionTimestamps {

    /**
     * Plain mutable fields with no validation; writers keep them consistent.
     */
    public long firstOpenTime;

    public long lastOpenTime;

    public long lastSessionTime;

    public long firstSessionTime;

    public long sessionCount;
}
