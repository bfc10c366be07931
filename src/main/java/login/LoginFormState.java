/*
 * Holds the login form's validation result: optional username and password error ids plus a
 * validity flag, with equality, hashing and text form over all three fields.
 */
package login;

import kotlin.jvm.internal.Intrinsics;

public final class LoginFormState {
    public final boolean isDataValid;
    public final Integer passwordError;
    public final Integer usernameError;

    public LoginFormState() {
        // Mask 7 sets every bit, so the default state has no username error, no password error and
        // isDataValid false.
        this(7, (Integer) null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginFormState)) {
            return false;
        }
        LoginFormState loginFormState = (LoginFormState) obj;
        if (!Intrinsics.areEqual(this.usernameError, loginFormState.usernameError) || !Intrinsics.areEqual(this.passwordError, loginFormState.passwordError) || this.isDataValid != loginFormState.isDataValid) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer num = this.usernameError;
        int i = 0;
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.passwordError;
        if (num2 != null) {
            i = num2.hashCode();
        }
        // 1231 and 1237 are the hash codes Boolean uses for true and false, combined with the two
        // error hashes in the usual 31-multiplier chain.
        return ((hashCode + i) * 31) + (this.isDataValid ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        Integer num = this.usernameError;
        Integer num2 = this.passwordError;
        boolean z = this.isDataValid;
        return "LoginFormState(usernameError=" + num + ", passwordError=" + num2 + ", isDataValid=" + z + ")";
    }

    // Bits of the mask select which fields take their default value
    public LoginFormState(int i, Integer num) {
        // String resource of the default password error
        Integer num2 = 2132017760;
        // Bit 1 discards the passed username error, bit 2 drops the default password error, and
        // bit 4 makes isDataValid false (without it, true); for example, mask 0 with num 5 gives
        // username error 5, the default password error and valid true.
        if ((i & 1) != 0) {
            num = null;
        }
        if ((i & 2) != 0) {
            num2 = null;
        }
        boolean z = false;
        if ((i & 4) == 0) {
            z = true;
        }
        this.usernameError = num;
        this.passwordError = num2;
        this.isDataValid = z;
    }
}
