/*
 * Lists the inputs the dashboard accepts: screen start and stop, refresh, a checks request with a
 * VPN-permission flag, a read-count change, a notification intent extra and a VPN connect request
 * with its source. The field-less events are singletons without equals overrides. The events with
 * fields implement value equality over those fields.
 */
package app.minerel.ui.dashboard;

import kotlin.jvm.internal.Intrinsics;

public abstract class DashboardEvent {

    public DashboardEvent() {
    }

    /**
     * No equals override, so matching relies on INSTANCE identity or instanceof.
     */
    public static final class ScreenStart extends DashboardEvent {
        public static final ScreenStart INSTANCE = new ScreenStart();

        public ScreenStart() {
        }
    }

    public static final class ScreenStop extends DashboardEvent {
        public static final ScreenStop INSTANCE = new ScreenStop();


        public ScreenStop() {
        }
    }

    public static final class Refresh extends DashboardEvent {
        public static final Refresh INSTANCE = new Refresh();

        public Refresh() {
        }
    }

    public static final class PerformChecks extends DashboardEvent {
        /**
         * Two PerformChecks events are equal exactly when this flag matches.
         */
        public final boolean isComingFromVpnPermission;

        public PerformChecks(boolean isComingFromVpnPermission) {
            this.isComingFromVpnPermission = isComingFromVpnPermission;
        }


        @Override
        public final int hashCode() {
            // The same constants that Boolean.hashCode uses.
            return this.isComingFromVpnPermission ? 1231 : 1237;
        }


        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof DashboardEvent.PerformChecks)) {
                    return false;
                }
                DashboardEvent.PerformChecks that = (DashboardEvent.PerformChecks) other;
                if (this.isComingFromVpnPermission != that.isComingFromVpnPermission) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final String toString() {
            return "PerformChecks(isComingFromVpnPermission=" + this.isComingFromVpnPermission + ")";
        }
    }


    public static final class HandleReadCountChange extends DashboardEvent {
        /**
         * Nullable; the no-argument constructor leaves it null, two nulls compare equal, and null
         * hashes to 0.
         */
        public final Integer readCount;

        public HandleReadCountChange(Integer readCount) {
            this.readCount = readCount;
        }

        /**
         * Convenience constructor for an event with no count.
         */
        public HandleReadCountChange() {
            this(null);
        }


        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DashboardEvent.HandleReadCountChange)) {
                return false;
            }

            DashboardEvent.HandleReadCountChange other = (DashboardEvent.HandleReadCountChange) obj;

            if (!Intrinsics.areEqual(this.readCount, other.readCount)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            Integer num = this.readCount;
            return num == null ? 0 : num.hashCode();
        }

        @Override
        public final String toString() {
            return "HandleReadCountChange(readCount=" + this.readCount + ")";
        }
    }

    public static final class HandleNotificationIntent extends DashboardEvent {
        /**
         * Not null-checked, although hashCode dereferences it; equals itself is null-tolerant.
         */
        public final String intentExtra;

        public HandleNotificationIntent(String intentExtra) {
            this.intentExtra = intentExtra;
        }


        @Override
        public final String toString() {
            return new StringBuilder("HandleNotificationIntent(intentExtra=").append(this.intentExtra).append(")").toString();
        }


        @Override
        public final int hashCode() {
            return this.intentExtra.hashCode();
        }


        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof DashboardEvent.HandleNotificationIntent)) {
                    return false;
                }
                DashboardEvent.HandleNotificationIntent that = (DashboardEvent.HandleNotificationIntent) other;
                if (!Intrinsics.areEqual(this.intentExtra, that.intentExtra)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static final class ConnectVpn extends DashboardEvent {
        /**
         * Records where the connect request came from; like intentExtra it is not checked but is
         * dereferenced in hashCode.
         */
        public final String via;

        public ConnectVpn(String via) {
            this.via = via;
        }

        @Override
        public final String toString() {
            return new StringBuilder("ConnectVpn(via=").append(this.via).append(")").toString();
        }


        @Override
        public final int hashCode() {
            return this.via.hashCode();
        }


        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof DashboardEvent.ConnectVpn)) {
                    return false;
                }
                DashboardEvent.ConnectVpn that = (DashboardEvent.ConnectVpn) other;

                // Only the source string decides equality, so two requests from the same via are
                // interchangeable.
                if (!Intrinsics.areEqual(this.via, that.via)) {
                    return false;
                }

            }
            return true;
        }
    }
}
