/*
 * Maps Option keys to chosen values and falls back to each option's default when a key has no
 * entry. It serves as a cache Key: equality and hash come from the map, and updateDiskCacheKey
 * feeds every entry into a digest.
 */
package options;

import collection.MethodCache;
import maps.HashCachingArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final HashCachingArrayMap values = new HashCachingArrayMap<>();

    public final <T> T get(Option<T> option) {
        MethodCache cache = this.values;
        // containsKey is checked first, so an explicitly stored null is returned rather than the
        // default; an option with no entry yields its own value field.
        return (T) (cache.containsKey(option) ? cache.get(option) : option.value);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Options) {
            return this.values.equals(((Options) other).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        // Entries are walked by index in the map's storage order, so the digest depends on that
        // order; each option's key bytes are encoded once and reused on later calls.
        int i = 0;
        while (true) {
            MethodCache cache = this.values;
            if (i < cache.size) {
                Option option = (Option) cache.keyAt(i);
                Object value = this.values.valueAt(i);
                Option.Updater updater = option.updater;
                if (option.keyBytes == null) {
                    option.keyBytes = option.key.getBytes(Key.CHARSET);
                }
                updater.update(option.keyBytes, value, digest);
                i++;
            } else {
                return;
            }
        }
    }
}
