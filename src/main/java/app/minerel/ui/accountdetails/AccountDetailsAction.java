/*
 * Defines the actions an account details screen can receive: GetUserInfo carries a via string, and
 * Reload carries no data.
 */
package app.minerel.ui.accountdetails;


import kotlin.jvm.internal.Intrinsics;

public abstract class AccountDetailsAction {
    public static final class GetUserInfo extends AccountDetailsAction {
        /**
         * Starts null because GetUserInfo has no constructor. The field is public and mutable, and
         * hashCode dereferences it, so it must be assigned before the object is hashed.
         */
        public String via;

        public final String toString() {
            return "GetUserInfo(via=" + this.via + ")";
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GetUserInfo)) {
                return false;
            }
            return Intrinsics.areEqual(this.via, ((GetUserInfo) obj).via);
        }

        public final int hashCode() {
            return this.via.hashCode();
        }
    }

    public static final class Reload extends AccountDetailsAction {
        /**
         * Reload does not override equals, so comparisons use identity and depend on callers
         * reusing this shared instance.
         */
        public static final Reload instance = new Reload();
    }
}
