/*
 * Describes a user property by name, origin and creation time, with a triggerable flag and a
 * time-to-live. Every field is final except active, which the constructors set to false.
 */
package app.measurement;

public final class ConditionalUserProperty {

    public final String name;

    public final String origin;

    public final long creationTimestamp;

    /** Always starts out false. */
    public boolean active;

    public final boolean triggerable;

    public final long timeToLive;

    /**
     * Delegates with triggerable false and a time-to-live of zero.
     */
    public ConditionalUserProperty(String name, String origin, long creationTimestamp) {
        this(name, origin, creationTimestamp, /* triggerable= */ false, /* timeToLive= */ 0);
    }

    public ConditionalUserProperty(String name, String origin, long creationTimestamp, boolean triggerable, long timeToLive) {
        this.name = name;
        this.origin = origin;
        this.creationTimestamp = creationTimestamp;
        this.active = false;
        this.triggerable = triggerable;
        this.timeToLive = timeToLive;
    }
}
