/*
 * Base type for login actions. Its only shown subtype, GetUserInfo, carries a FusionAuthMethod and
 * compares, hashes and prints by that method alone.
 */
package login;

import app.minerel.common.model.FusionAuthMethod;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoginAction {

    public static final class GetUserInfo extends LoginAction {
        public final FusionAuthMethod method;

        public GetUserInfo() {
            // Delegates to the mask constructor, which ignores its argument.
            this(0);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GetUserInfo)) {
                return false;
            }
            GetUserInfo getUserInfo = (GetUserInfo) obj;
            if (!Intrinsics.areEqual(this.method, getUserInfo.method)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // method is never null here, because the mask constructor stores the non-null
            // singleton after checking it.
            return this.method.hashCode();
        }

        @Override
        public final String toString() {
            return "GetUserInfo(method=" + this.method + ")";
        }

        // Default-argument constructor: the method is always FAAlreadyLogin
        public GetUserInfo(int mask) {
            FusionAuthMethod.FAAlreadyLogin fAAlreadyLogin = FusionAuthMethod.FAAlreadyLogin.INSTANCE;
            Intrinsics.checkNotNullParameter(fAAlreadyLogin, "method");
            this.method = fAAlreadyLogin;
        }
    }
}
