/*
 * A named option holding a default value and an Updater that writes the option into a
 * MessageDigest. Identity rests on the key alone: equals and hashCode ignore the value and the
 * updater, so two options that share a key find the same entry in an Options map.
 */
package options;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Writes nothing, so options made with of leave a digest unchanged.
     */
    public static final Option.Updater<Object> EMPTY_UPDATER = new Option.Updater<Object>() {
        @Override
        public final void update(byte[] keyBytes, Object value, MessageDigest digest) {
        }
    };
    /**
     * Filled lazily by Options.updateDiskCacheKey, and volatile so the cached bytes are seen by
     * other threads.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final Option.Updater<T> updater;
    public final T value;

    public Option(String key, T value, Option.Updater<T> updater) {
        // TextUtils.isEmpty treats both null and "" as empty, so either key throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(key)) {
            this.key = key;
            this.value = value;
            this.updater = updater;
            return;
        }
        throw new IllegalArgumentException("Must not be null or empty");
    }

    /**
     * Takes the value before the key, the reverse of the constructor's order.
     */
    public static Option of(Object value, String key) {
        return new Option<>(key, value, Option.EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Option) {
            return this.key.equals(((Option) other).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return "Option{key='" + this.key + '\'' + '}';
    }

    public interface Updater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
