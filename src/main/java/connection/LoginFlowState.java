/*
 * State hierarchy for a login and connection flow. It holds singleton idle and ready states, and
 * migration states carrying what the user must confirm: a login method and via to migrate, or a
 * location change with its via and screen. It also holds failure states for being offline, a
 * connection error with an id and via, or a forced logout with a reason. The states that carry
 * data define value equality and combine hashes with a multiplier of 31, so states built from
 * equal values compare equal. The singletons rely on identity.
 */
package connection;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.analytics.Screen;
import app.minerel.common.data.inventory.ItemType;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoginFlowState {

    public static final class IdleState extends LoginFlowState {
        public static final IdleState instance = new IdleState();
    }

    public static final class ReadyState extends LoginFlowState {
        public static final ReadyState instance = new ReadyState();
    }

    public abstract static class MigrationState extends LoginFlowState {

        public static final class AskForMigration extends MigrationState {
            public final String loginMethod;
            public final String loginVia;

            /**
             * Both strings are required non-null, so equals and hashCode can use them directly.
             */
            public AskForMigration(String loginMethod, String loginVia) {
                Intrinsics.checkNotNullParameter(loginMethod, "loginMethod");
                Intrinsics.checkNotNullParameter(loginVia, "loginVia");
                this.loginMethod = loginMethod;
                this.loginVia = loginVia;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof AskForMigration)) {
                    return false;
                }
                AskForMigration askForMigration = (AskForMigration) obj;
                return Intrinsics.areEqual(this.loginMethod, askForMigration.loginMethod) && Intrinsics.areEqual(this.loginVia, askForMigration.loginVia);
            }

            @Override
            public final int hashCode() {
                // Computes loginMethod.hashCode() * 31 + loginVia.hashCode(); the order matters,
                // so swapping the two strings usually changes the hash.
                return this.loginVia.hashCode() + (this.loginMethod.hashCode() * 31);
            }

            @Override
            public final String toString() {
                return new StringBuilder("AskForMigration(loginMethod=").append(this.loginMethod).append(", loginVia=").append(this.loginVia).append(")").toString();
            }
        }

        public static final class ChangeOfCountry extends MigrationState {
            public final ItemType via;
            public final AtomDataManager.Location location;
            public final Screen selectedScreen;

            /**
             * location may be null; only via and selectedScreen are checked.
             */
            public ChangeOfCountry(ItemType via, AtomDataManager.Location location, Screen selectedScreen) {
                Intrinsics.checkNotNullParameter(via, "via");
                Intrinsics.checkNotNullParameter(selectedScreen, "selectedScreen");
                this.via = via;
                this.location = location;
                this.selectedScreen = selectedScreen;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ChangeOfCountry)) {
                    return false;
                }
                ChangeOfCountry changeOfCountry = (ChangeOfCountry) obj;
                return Intrinsics.areEqual(this.via, changeOfCountry.via) && Intrinsics.areEqual(this.location, changeOfCountry.location) && Intrinsics.areEqual(this.selectedScreen, changeOfCountry.selectedScreen);
            }

            @Override
            public final int hashCode() {
                int hashCode = this.via.hashCode() * 31;
                AtomDataManager.Location location = this.location;
                // Computes (via * 31 + location) * 31 + screen, with a null location counting as
                // 0. For example, hashes 1, null and 2 give (31 + 0) * 31 + 2 = 963.
                return this.selectedScreen.hashCode() + ((hashCode + (location == null ? 0 : location.hashCode())) * 31);
            }

            @Override
            public final String toString() {
                // Printed under the short label COC rather than the class name.
                return "COC(via=" + this.via + ", location=" + this.location + ", selectedScreen=" + this.selectedScreen + ")";
            }
        }
    }

    public abstract static class FailureState extends LoginFlowState {

        public static final class OfflineState extends FailureState {
            /**
             * Offline carries no data and has no equals override, so use this shared instance.
             */
            public static final OfflineState instance = new OfflineState();
        }

        public static final class ConnectionError extends FailureState {
            public final int id;
            public final String via;

            /**
             * Mask 3 has bit 0 set, so this yields ConnectionError(-1, "connect") regardless of
             * the 0 passed.
             */
            public ConnectionError() {
                this(0, 3);
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ConnectionError)) {
                    return false;
                }
                ConnectionError connectionError = (ConnectionError) obj;
                return this.id == connectionError.id && Intrinsics.areEqual(this.via, connectionError.via);
            }

            @Override
            public final int hashCode() {
                // Computes id * 31 + via.hashCode(); for example, id -1 gives -31 plus the hash of
                // via, which must be non-null here.
                return this.via.hashCode() + (this.id * 31);
            }

            @Override
            public final String toString() {
                return "ConnectionError(id=" + this.id + ", via=" + this.via + ")";
            }

            /**
             * Neither value is checked here, unlike the constructors of the other data states.
             */
            public ConnectionError(int id, String via) {
                this.id = id;
                this.via = via;
            }

            // Bit 0 of the mask selects the default id of -1
            public ConnectionError(int id, int defaultsMask) {
                // Only bit 0 is read and via is always "connect", so (5, 2) keeps id 5 while (5,
                // 1) gives -1.
                this((defaultsMask & 1) != 0 ? -1 : id, "connect");
            }
        }

        public static final class LogoutOnFailure extends FailureState {
            public final String reason;

            public LogoutOnFailure(String reason) {
                // reason must be non-null, since equality and hashing use it alone.
                Intrinsics.checkNotNullParameter(reason, "reason");
                this.reason = reason;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof LogoutOnFailure)) {
                    return false;
                }
                return Intrinsics.areEqual(this.reason, ((LogoutOnFailure) obj).reason);
            }

            @Override
            public final int hashCode() {
                return this.reason.hashCode();
            }

            @Override
            public final String toString() {
                return new StringBuilder("LogoutOnFailure(reason=").append(this.reason).append(")").toString();
            }
        }
    }
}
