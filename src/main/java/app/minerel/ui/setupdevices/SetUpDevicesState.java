/*
 * Describes the device setup screen's state: either the Idle singleton, or OpenUrl carrying a URL
 * and an activity. OpenUrl instances compare by value.
 */
package app.minerel.ui.setupdevices;

import kotlin.jvm.internal.Intrinsics;

public abstract class SetUpDevicesState {

    public static final class Idle extends SetUpDevicesState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class OpenUrl extends SetUpDevicesState {

        /**
         * Both fields are mutable and unset after construction. hashCode calls each field's
         * hashCode, so both must be assigned before hashing, while equals tolerates nulls through
         * Intrinsics.areEqual.
         */
        public String url;
        public SetUpDevicesActivity activity;

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OpenUrl)) return false;

            OpenUrl openUrl = (OpenUrl) o;

            if (!Intrinsics.areEqual(url, openUrl.url)) return false;
            if (!Intrinsics.areEqual(activity, openUrl.activity)) return false;

            return true;
        }

        @Override
        public final int hashCode() {
            int result = url.hashCode();
            result = 31 * result + activity.hashCode();
            return result;
        }

        @Override
        public final String toString() {
            return "OpenUrl(url=" + url + ", activity=" + activity + ")";
        }
    }
}
