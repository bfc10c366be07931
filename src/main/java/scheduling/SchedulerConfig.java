/*
 * Holds a clock and a priority-to-config map and compares them by value against any
 * SchedulerSettings, reading the other side through its getters. hashCode combines the clock's and
 * the map's hashes with an XOR-and-multiply-by-1000003 pattern, so configs with an equal clock and
 * map hash alike.
 */
package scheduling;

import java.util.HashMap;
import java.util.Map;

import timing.Clock;
import transport.Priority;

public final class SchedulerConfig extends SchedulerSettings {
    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    @Override
    public final Clock getClock() {
        return clock;
    }

    /**
     * Returns the constructor's map itself, so callers see its live contents.
     */
    @Override
    public final Map<Priority, SchedulerSettings.ConfigEntry> getValues() {
        return values;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SchedulerSettings) {
            SchedulerSettings other = (SchedulerSettings) o;
            return clock.equals(other.getClock()) && values.equals(other.getValues());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((clock.hashCode() ^ 1000003) * 1000003) ^ values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
    }
}
