/*
 * Models three outcomes of an account gate: the user must pick one of several VPN accounts, must
 * enter a password for a known logged-in user, or is done. The two states that carry data compare
 * and hash by their single field, so an equal state rebuilt later compares equal to the earlier
 * one. Completed has no fields and no equals override, so it relies on its shared instance.
 */
package connection;

import app.minerel.common.model.LoggedInUser;
import app.minerel.common.model.UserResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class AccountGateState {

    public static final class AccountSelectionRequired extends AccountGateState {
        public final List<UserResponse.VpnAccount> userVpnAccounts;

        /**
         * The list is kept by reference, so equality follows its element-wise equals, and it must
         * be non-null for hashCode to work.
         */
        public AccountSelectionRequired(List<UserResponse.VpnAccount> userVpnAccounts) {
            this.userVpnAccounts = userVpnAccounts;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AccountSelectionRequired)) {
                return false;
            }
            return Intrinsics.areEqual(this.userVpnAccounts, ((AccountSelectionRequired) obj).userVpnAccounts);
        }

        @Override
        public final int hashCode() {
            return this.userVpnAccounts.hashCode();
        }

        @Override
        public final String toString() {
            return "AccountSelectionRequired(userVpnAccounts=" + this.userVpnAccounts + ")";
        }
    }

    public static final class PasswordRequired extends AccountGateState {
        public final LoggedInUser loggedInUser;

        /**
         * The user is compared with areEqual, but hashCode calls it directly, so it must be
         * non-null.
         */
        public PasswordRequired(LoggedInUser loggedInUser) {
            this.loggedInUser = loggedInUser;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PasswordRequired)) {
                return false;
            }
            return Intrinsics.areEqual(this.loggedInUser, ((PasswordRequired) obj).loggedInUser);
        }

        @Override
        public final int hashCode() {
            return this.loggedInUser.hashCode();
        }

        @Override
        public final String toString() {
            return "PasswordRequired(loggedInUser=" + this.loggedInUser + ")";
        }
    }

    public static final class Completed extends AccountGateState {
        /**
         * Completed does not override equals, so callers should use this shared instance for
         * identity comparisons to hold.
         */
        public static final Completed instance = new Completed();
    }
}
