/*
 * Value holding a delay delta, a maximum allowed delay and a flag set, compared by value against
 * any ConfigEntry. equals reads the other side through its getters, so it also matches other
 * ConfigEntry implementations that carry the same three values.
 */
package scheduling;

import java.util.Set;

public final class ConfigValue extends SchedulerSettings.ConfigEntry {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<SchedulerSettings.ConfigFlag> flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public final long getDelta() {
        return delta;
    }

    @Override
    public final Set<SchedulerSettings.ConfigFlag> getFlags() {
        return flags;
    }

    @Override
    public final long getMaxAllowedDelay() {
        return maxAllowedDelay;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SchedulerSettings.ConfigEntry) {
            SchedulerSettings.ConfigEntry other = (SchedulerSettings.ConfigEntry) o;
            return delta == other.getDelta()
                    && maxAllowedDelay == other.getMaxAllowedDelay()
                    && flags.equals(other.getFlags());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to 32 bits by XOR-ing its high and low halves, mixed with
        // multiplication by 1000003, and the flag set's hash is XOR-ed in last, so equal values
        // give equal hashes.
        int result = ((int) (delta ^ (delta >>> 32)) ^ 1000003) * 1000003;
        result = (result ^ (int) ((maxAllowedDelay >>> 32) ^ maxAllowedDelay)) * 1000003;
        return result ^ flags.hashCode();
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + delta + ", maxAllowedDelay=" + maxAllowedDelay + ", flags=" + flags + "}";
    }
}
