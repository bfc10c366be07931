/*
 * Outcomes of a logout decision: a silent logout, a logout with a reason, a login attempt carrying
 * a method and via, or idle. Logout alone defines value equality on its reason. The two singletons
 * have no fields and compare by identity, so callers use their shared instances.
 */
package connection;

import kotlin.jvm.internal.Intrinsics;

public abstract class LogoutState {

    public static final class SilentLogout extends LogoutState {
        public static final SilentLogout instance = new SilentLogout();
    }

    public static final class Logout extends LogoutState {
        public final String reason;

        public Logout(String reason) {
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.reason = reason;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Logout)) {
                return false;
            }
            return Intrinsics.areEqual(this.reason, ((Logout) obj).reason);
        }

        @Override
        public final int hashCode() {
            return this.reason.hashCode();
        }

        @Override
        public final String toString() {
            return new StringBuilder("Logout(reason=").append(this.reason).append(")").toString();
        }
    }

    public static final class LoginAttempt extends LogoutState {
        public final String loginMethod;
        public final String loginVia;

        /**
         * Both values are checked non-null. LoginAttempt has no equals override, so two attempts
         * built with equal strings still compare unequal.
         */
        public LoginAttempt(String loginMethod, String loginVia) {
            Intrinsics.checkNotNullParameter(loginMethod, "loginMethod");
            Intrinsics.checkNotNullParameter(loginVia, "loginVia");
            this.loginMethod = loginMethod;
            this.loginVia = loginVia;
        }
    }

    public static final class IdleLogout extends LogoutState {
        public static final IdleLogout instance = new IdleLogout();
    }
}
