/*
 * Models the requests the home screen can make about a connection as immutable subclasses of one
 * abstract base, so that receiving code can branch on the concrete subclass. Variants that carry
 * data hold it in public final fields set once in the constructor. They compare by value with
 * null-safe equality and keep hashCode consistent with equals, so equal requests hash alike.
 * Variants without data either expose a shared INSTANCE or, like Unspecified, expose none and keep
 * Object's identity equality.
 */
package app.minerel.ui.dashboard.ui.home;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.ui.base.connection.ConnectParams;

import com.lorrovia.sdk.android.ConnectionDetails;

import kotlin.jvm.internal.Intrinsics;

/**
 * The base declares no members, and every variant in this file is a final nested subclass, so type
 * checks on the subclass are how variants are told apart.
 */
public abstract class ConnectionIntent {
    /**
     * Has no INSTANCE and no equals override, so two separately created Unspecified objects are
     * unequal, and an instanceof check is the reliable test.
     */
    public static final class Unspecified extends ConnectionIntent {
    }

    public static final class Connect extends ConnectionIntent {
        public final ConnectParams connectParams;

        /**
         * connectParams may be null, and equals and hashCode both handle that case.
         */
        public Connect(ConnectParams connectParams) {
            this.connectParams = connectParams;
        }

        public Connect() {
            // Produces a Connect whose connectParams is null, which equals any other parameterless
            // Connect.
            this(null);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Connect)) {
                return false;
            }
            Connect connect = (Connect) obj;
            // Intrinsics.areEqual returns true when both sides are null and otherwise calls equals
            // on the left side, so null parameters never throw here.
            if (!Intrinsics.areEqual(this.connectParams, connect.connectParams)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            ConnectParams connectParams = this.connectParams;
            // A null field hashes to 0, which keeps two null-parameter Connect objects, already
            // equal under equals, in the same hash bucket.
            return connectParams == null ? 0 : connectParams.hashCode();
        }

        @Override
        public final String toString() {
            return "Connect(connectParams=" + this.connectParams + ")";
        }
    }

    /**
     * Uses the same null-tolerant value pattern as Connect, keyed on the target location, and its
     * no-argument form leaves location null.
     */
    public static final class SwitchServer extends ConnectionIntent {
        public final AtomDataManager.Location location;

        public SwitchServer(AtomDataManager.Location location) {
            this.location = location;
        }

        public SwitchServer() {
            this(null);
        }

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
     * Uses the same null-tolerant value pattern as Connect, keyed on connectionDetails, and its
     * no-argument form leaves it null.
     */
    public static final class FetchRecent extends ConnectionIntent {
        public final ConnectionDetails connectionDetails;

        public FetchRecent(ConnectionDetails connectionDetails) {
            this.connectionDetails = connectionDetails;
        }

        public FetchRecent() {
            this(null);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FetchRecent)) {
                return false;
            }
            FetchRecent fetchRecent = (FetchRecent) obj;
            if (!Intrinsics.areEqual(this.connectionDetails, fetchRecent.connectionDetails)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            ConnectionDetails connectionDetails = this.connectionDetails;
            return connectionDetails == null ? 0 : connectionDetails.hashCode();
        }

        @Override
        public final String toString() {
            return "FetchRecent(connectionDetails=" + this.connectionDetails + ")";
        }
    }

    public static final class Initiate extends ConnectionIntent {
        public final boolean isComingFromVpnPermission;

        public Initiate(boolean isComingFromVpnPermission) {
            this.isComingFromVpnPermission = isComingFromVpnPermission;
        }

        public Initiate() {
            // Defaults the flag to false when the request does not come from the VPN permission
            // path.
            this(false);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Initiate)) {
                return false;
            }
            Initiate initiate = (Initiate) obj;
            if (this.isComingFromVpnPermission != initiate.isComingFromVpnPermission) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int i;
            // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so this
            // hash equals Boolean.valueOf(isComingFromVpnPermission).hashCode().
            if (this.isComingFromVpnPermission) {
                i = 1231;
            } else {
                i = 1237;
            }
            return i;
        }

        @Override
        public final String toString() {
            return "Initiate(isComingFromVpnPermission=" + this.isComingFromVpnPermission + ")";
        }
    }

    /**
     * Carries no data and does not override equals, so equality is identity. Always use INSTANCE,
     * or comparisons against it fail. The same holds for Pause, Cancel, Reset, Retry and Ignore
     * below.
     */
    public static final class Disconnect extends ConnectionIntent {
        public static final Disconnect INSTANCE = new Disconnect();
    }

    public static final class Pause extends ConnectionIntent {
        public static final Pause INSTANCE = new Pause();
    }

    public static final class Cancel extends ConnectionIntent {
        public static final Cancel INSTANCE = new Cancel();
    }

    public static final class Reset extends ConnectionIntent {
        public static final Reset INSTANCE = new Reset();
    }

    /**
     * Unlike SwitchServer it has no no-argument constructor, so callers must pass a location
     * explicitly, although null is still accepted and handled by the null checks below.
     */
    public static final class CancelSwitchServer extends ConnectionIntent {
        public final AtomDataManager.Location location;

        public CancelSwitchServer(AtomDataManager.Location location) {
            this.location = location;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CancelSwitchServer)) {
                return false;
            }
            CancelSwitchServer cancelSwitchServer = (CancelSwitchServer) obj;
            if (!Intrinsics.areEqual(this.location, cancelSwitchServer.location)) {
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
            return "CancelSwitchServer(location=" + this.location + ")";
        }
    }

    public static final class Retry extends ConnectionIntent {
        public static final Retry INSTANCE = new Retry();
    }

    public static final class Ignore extends ConnectionIntent {
        public static final Ignore INSTANCE = new Ignore();
    }

    /**
     * Has no no-argument constructor. equals tolerates a null copiedIp, but hashCode dereferences
     * it, so copiedIp must be non-null before the object is hashed, for example when placed in a
     * HashSet.
     */
    public static final class CopyIp extends ConnectionIntent {
        public final String copiedIp;

        public CopyIp(String copiedIp) {
            this.copiedIp = copiedIp;
        }

        @Override
        public final String toString() {
            return new StringBuilder("CopyIp(copiedIp=").append(this.copiedIp).append(")").toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CopyIp)) {
                return false;
            }
            CopyIp copyIp = (CopyIp) obj;
            if (!Intrinsics.areEqual(this.copiedIp, copyIp.copiedIp)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.copiedIp.hashCode();
        }
    }

    public static final class GetSessionRating extends ConnectionIntent {
        public final boolean inSession;
        public final String connectionSessionId;

        /**
         * The constructor takes the session id first, while the fields and toString list inSession
         * first, so positional arguments must follow this signature rather than the printed form.
         */
        public GetSessionRating(String connectionSessionId, boolean inSession) {
            this.inSession = inSession;
            this.connectionSessionId = connectionSessionId;
        }

        @Override
        public final int hashCode() {
            int i;
            if (this.inSession) {
                i = 1231;
            } else {
                i = 1237;
            }
            // Combines the Boolean hash of inSession with the id's hash. For example, inSession
            // true with id "a" (hash 97) gives 97 + 1231 * 31 = 38258. The id must be non-null
            // here.
            return this.connectionSessionId.hashCode() + (i * 31);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("GetSessionRating(inSession=");
            sb.append(this.inSession);
            sb.append(", connectionSessionId=");
            return sb.append(this.connectionSessionId).append(")").toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GetSessionRating)) {
                return false;
            }
            GetSessionRating getSessionRating = (GetSessionRating) obj;
            // The boolean is compared before the string so that a mismatch on the cheap field
            // skips the string comparison.
            if (this.inSession != getSessionRating.inSession) {
                return false;
            }
            if (!Intrinsics.areEqual(this.connectionSessionId, getSessionRating.connectionSessionId)) {
                return false;
            }
            return true;
        }
    }
}
