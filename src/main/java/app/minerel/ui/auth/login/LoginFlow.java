/*
 * Models the login paths the screen can start, each as a LoginFlow subclass that carries its
 * inputs. FetchPasswordFlow pairs a LoggedInUser with a username or email, LaunchLoginFlow holds a
 * username or email and a password, LaunchMigrationFlow holds a login method and a via string, and
 * ResetFlow carries nothing. The three data-bearing classes compare field by field with Kotlin's
 * Intrinsics.areEqual, and each hashCode combines its fields with the multiply-by-31 scheme.
 */
package app.minerel.ui.auth.login;

import app.minerel.common.model.FusionAuthMethod;
import app.minerel.common.model.LoggedInUser;


import kotlin.jvm.internal.Intrinsics;

public abstract class LoginFlow {

    public static final class FetchPasswordFlow extends LoginFlow {
        /**
         * Always FusionAuthMethod.FAAlreadyLogin.INSTANCE, because the constructor takes no method
         * argument.
         */
        public final FusionAuthMethod method;
        public final String usernameOrEmail;
        public final LoggedInUser loggedInUser;
        public final boolean switchAccount;

        /**
         * The int i is a mask of defaulted arguments, and only the value 4 is tested. For example,
         * switchAccount=true with i=4 stores false, while i=0 or i=3 keeps true. The null checks
         * run before any field is set, so a null usernameOrEmail or loggedInUser throws and no
         * object is produced.
         */
        public FetchPasswordFlow(String usernameOrEmail, LoggedInUser loggedInUser, boolean switchAccount, int i) {
            FusionAuthMethod.FAAlreadyLogin login = FusionAuthMethod.FAAlreadyLogin.INSTANCE;
            Intrinsics.checkNotNullParameter(usernameOrEmail, "usernameOrEmail");
            Intrinsics.checkNotNullParameter(loggedInUser, "loggedInUser");
            // The method is a constant here, so this check cannot fail; it applies the same
            // non-null rule as the other inputs.
            Intrinsics.checkNotNullParameter(login, "method");
            // bit 4 of the mask means switchAccount takes its default (false)
            boolean switchAccountValue = (i & 4) != 0 ? false : switchAccount;
            this.usernameOrEmail = usernameOrEmail;
            this.loggedInUser = loggedInUser;
            this.switchAccount = switchAccountValue;
            this.method = login;
        }

        @Override
        public final int hashCode() {
            // Hashes usernameOrEmail, loggedInUser, switchAccount, a fixed false flag and then
            // method. Booleans use Boolean.hashCode values: 1231 for true and 1237 for false, and
            // the constant 1237 matches the singleVpnAccount=false that toString prints. With
            // username hash u, user hash l, switchAccount true and method hash m, the result is
            // (((l+31u)*31+1231)*31+1237)*31+m in wrapping int arithmetic.
            return this.method.hashCode() + ((((((this.loggedInUser.hashCode() + (this.usernameOrEmail.hashCode() * 31)) * 31) + (this.switchAccount ? 1231 : 1237)) * 31) + 1237) * 31);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FetchPasswordFlow)) {
                return false;
            }
            // Compares usernameOrEmail, loggedInUser, switchAccount and method in turn and returns
            // false at the first difference. The fixed flag is the same for every instance, so it
            // is not compared.
            FetchPasswordFlow fetchPasswordFlow = (FetchPasswordFlow) obj;
            String str = fetchPasswordFlow.usernameOrEmail;
            if (!Intrinsics.areEqual(this.usernameOrEmail, str)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.loggedInUser, fetchPasswordFlow.loggedInUser)) {
                return false;
            }
            if (this.switchAccount != fetchPasswordFlow.switchAccount) {
                return false;
            }
            if (Intrinsics.areEqual(this.method, fetchPasswordFlow.method)) {
                return true;
            }
            return false;
        }

        public final String toString() {
            return "FetchPasswordFlow(usernameOrEmail=" + this.usernameOrEmail + ", loggedInUser=" + this.loggedInUser + ", switchAccount=" + this.switchAccount + ", singleVpnAccount=false, method=" + this.method + ")";
        }
    }

    public static final class LaunchLoginFlow extends LoginFlow {
        /**
         * Both fields are public and mutable and start null. hashCode dereferences both, so they
         * must be set to non-null values before the object is hashed.
         */
        public String usernameOrEmail;
        public String password;

        public final String toString() {
            return new StringBuilder("LaunchLoginFlow(usernameOrEmail=").append(this.usernameOrEmail).append(", password=").append(this.password).append(")").toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LaunchLoginFlow)) {
                return false;
            }
            LaunchLoginFlow launchLoginFlow = (LaunchLoginFlow) obj;
            String str = launchLoginFlow.usernameOrEmail;
            if (!Intrinsics.areEqual(this.usernameOrEmail, str)) {
                return false;
            }
            if (Intrinsics.areEqual(this.password, launchLoginFlow.password)) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Example: a username hash of 2 and a password hash of 5 give 5 + 2*31 = 67.
            return this.password.hashCode() + (this.usernameOrEmail.hashCode() * 31);
        }
    }

    public static final class LaunchMigrationFlow extends LoginFlow {
        public final String loginMethod;
        public final String loginVia;

        /**
         * Both arguments are null-checked before assignment, so hashCode can dereference the
         * fields without a check of its own.
         */
        public LaunchMigrationFlow(String loginMethod, String loginVia) {
            Intrinsics.checkNotNullParameter(loginMethod, "loginMethod");
            Intrinsics.checkNotNullParameter(loginVia, "loginVia");
            this.loginMethod = loginMethod;
            this.loginVia = loginVia;
        }

        public final String toString() {
            return new StringBuilder("LaunchMigrationFlow(loginMethod=").append(this.loginMethod).append(", loginVia=").append(this.loginVia).append(")").toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LaunchMigrationFlow)) {
                return false;
            }
            LaunchMigrationFlow launchMigrationFlow = (LaunchMigrationFlow) obj;
            String str = launchMigrationFlow.loginMethod;
            if (!Intrinsics.areEqual(this.loginMethod, str)) {
                return false;
            }
            if (Intrinsics.areEqual(this.loginVia, launchMigrationFlow.loginVia)) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return this.loginVia.hashCode() + (this.loginMethod.hashCode() * 31);
        }
    }

    /**
     * Has no fields and no equals override, so each instance is equal only to itself.
     */
    public static final class ResetFlow extends LoginFlow {
    }
}
