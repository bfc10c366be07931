/*
 * Represents actions produced for the home screen (dismissal, an error, the connected location, a
 * navigation target, a server switch, port forwarding and a recommendation) as immutable
 * subclasses of an abstract base. Each variant with data compares and hashes by its single field.
 * Variants whose field is fixed at declaration make every instance equal to every other instance
 * of the same type. Dismiss is the only variant that exposes a shared instance, and it relies on
 * identity equality.
 */
package app.minerel.ui.dashboard.ui.home;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.user.Recommendation;
import app.minerel.ui.locations.LocationsActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class HomeAction {

    public static final class Dismiss extends HomeAction {
        public static final Dismiss INSTANCE = new Dismiss();
    }

    public static final class AtomError extends HomeAction {

        public final app.minerel.common.model.Error error;

        public AtomError(app.minerel.common.model.Error error) {
            // Rejects a null error at construction by throwing, which is what lets hashCode below
            // dereference error without a null check.
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AtomError)) {
                return false;
            }
            AtomError atomError = (AtomError) obj;
            if (!Intrinsics.areEqual(this.error, atomError.error)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.error.hashCode();
        }

        @Override
        public final String toString() {
            return "AtomError(error=" + this.error + ")";
        }
    }

    /**
     * The constructor does not check for null. equals accepts a null location, but hashCode
     * dereferences it, so the location must be non-null before the action is hashed.
     */
    public static final class ConnectedLocation extends HomeAction {
        public final AtomDataManager.Location connectedLocation;

        public ConnectedLocation(AtomDataManager.Location connectedLocation) {
            this.connectedLocation = connectedLocation;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConnectedLocation)) {
                return false;
            }
            ConnectedLocation connectedLocation = (ConnectedLocation) obj;
            if (!Intrinsics.areEqual(this.connectedLocation, connectedLocation.connectedLocation)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.connectedLocation.hashCode();
        }

        @Override
        public final String toString() {
            return "ConnectedLocation(connectedLocation=" + this.connectedLocation + ")";
        }
    }

    public static final class SwitchActivity extends HomeAction {
        /**
         * The field is always LocationsActivity.class and no constructor changes it. As a result,
         * every SwitchActivity equals every other one, shares one hash, and the null branch in
         * hashCode is never taken.
         */
        public final Class<?> activity = LocationsActivity.class;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SwitchActivity)) {
                return false;
            }
            SwitchActivity switchActivity = (SwitchActivity) obj;
            if (!Intrinsics.areEqual(this.activity, switchActivity.activity)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            Class<?> cls = this.activity;
            return cls == null ? 0 : cls.hashCode();
        }

        @Override
        public final String toString() {
            return "SwitchActivity(activity=" + this.activity + ")";
        }
    }

    /**
     * Shares its simple name with ConnectionIntent.SwitchServer in the same package, so code that
     * uses both must qualify the enclosing class.
     */
    public static final class SwitchServer extends HomeAction {
        /**
         * The field is always null, so all instances are equal, hash to 0 and print as
         * "SwitchServer(location=null)".
         */
        public final AtomDataManager.Location location = null;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SwitchServer)) {
                return false;
            }
            SwitchServer switchServer = (SwitchServer) obj;
            if (!Intrinsics.areEqual(this.location, switchServer.location)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            AtomDataManager.Location location = this.location;
            return location == null ? 0 : location.hashCode();
        }

        @Override
        public final String toString() {
            return "SwitchServer(location=" + this.location + ")";
        }
    }

    /**
     * Holds no fields, so equals reduces to the type check, and the constant 0 hash agrees with
     * it.
     */
    public static final class PortForwarding extends HomeAction {
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PortForwarding)) {
                return false;
            }
            // The port-forwarding info is always null on both sides
            if (!Intrinsics.areEqual((Object) null, null)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 0;
        }

        @Override
        public final String toString() {
            return "PortForwarding(info=null)";
        }
    }

    /**
     * equals accepts a null recommendation, but hashCode dereferences it, so the recommendation
     * must be non-null before the action is hashed.
     */
    public static final class UserRecommendation extends HomeAction {
        public final Recommendation recommendation;

        public UserRecommendation(Recommendation recommendation) {
            this.recommendation = recommendation;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UserRecommendation)) {
                return false;
            }
            UserRecommendation userRecommendation = (UserRecommendation) obj;
            if (!Intrinsics.areEqual(this.recommendation, userRecommendation.recommendation)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.recommendation.hashCode();
        }

        @Override
        public final String toString() {
            return "UserRecommendation(recommendation=" + this.recommendation + ")";
        }
    }
}
