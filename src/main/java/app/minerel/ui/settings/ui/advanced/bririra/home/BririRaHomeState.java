/*
 * Models a home screen's state as a closed set of subclasses: a shared Idle singleton before any
 * data exists, and Success carrying a list of app sections. Success has value semantics, so two
 * states holding equal lists compare equal.
 */
package app.minerel.ui.settings.ui.advanced.bririra.home;

import app.minerel.common.data.inventory.Section;
import app.minerel.common.model.AppInfo;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class BririRaHomeState {

    public static final class Idle extends BririRaHomeState {
        /**
         * There is one shared instance, and Idle does not override equals, so compare it by
         * identity or instanceof.
         */
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Success extends BririRaHomeState {
        public final ArrayList<Section<AppInfo>> data;

        public Success(ArrayList<Section<AppInfo>> data) {
            super();
            // A null list is rejected here with an exception naming the parameter, so equals,
            // hashCode and toString can use data without null checks.
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BririRaHomeState.Success)) return false;

            BririRaHomeState.Success success = (BririRaHomeState.Success) o;

            if (!Intrinsics.areEqual(data, success.data)) return false;

            return true;
        }

        @Override
        public final int hashCode() {
            return data.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(data=" + data + ")";
        }
    }
}
