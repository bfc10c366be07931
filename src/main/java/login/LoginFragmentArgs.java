/*
 * Carries the login screen's navigation arguments, an email and a password, each defaulting to an
 * empty string. fromBundle reads them from a Bundle: a missing key yields "", while a key present
 * with a null value throws IllegalArgumentException, and email is checked before password.
 */
package login;

import android.os.Bundle;

import androidx.navigation.NavArgs;


import kotlin.jvm.internal.Intrinsics;

public final class LoginFragmentArgs implements NavArgs {
    public final String email;
    public final String password;

    public LoginFragmentArgs() {
        this("", "");
    }

    public static final LoginFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any read, so values are unparcelled with this class's
        // loader.
        bundle.setClassLoader(LoginFragmentArgs.class.getClassLoader());
        String str = "";
        if (bundle.containsKey("email")) {
            str = bundle.getString("email");
            if (str == null) {
                throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
            }
        }
        if (bundle.containsKey("password")) {
            String string = bundle.getString("password");
            if (string != null) {
                return new LoginFragmentArgs(str, string);
            }
            throw new IllegalArgumentException("Argument \"password\" is marked as non-null but was passed a null value.");
        }
        // Without a password key the password is empty, even when an email was supplied.
        return new LoginFragmentArgs(str, "");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginFragmentArgs)) {
            return false;
        }
        LoginFragmentArgs loginFragmentArgs = (LoginFragmentArgs) obj;
        if (!Intrinsics.areEqual(this.email, loginFragmentArgs.email) || !Intrinsics.areEqual(this.password, loginFragmentArgs.password)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal to 31 times the email hash plus the password hash, matching equals over both
        // fields; both are dereferenced, so neither may be null.
        return this.password.hashCode() + (this.email.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("LoginFragmentArgs(email=").append(this.email).append(", password=").append(this.password).append(")").toString();
    }

    public LoginFragmentArgs(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
