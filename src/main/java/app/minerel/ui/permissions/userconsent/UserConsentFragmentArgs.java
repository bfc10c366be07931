/*
 * Holds two required string navigation arguments, email and via, and rebuilds them from an Android
 * Bundle through fromBundle, which delegates to ArgsParser.parseBundle. Parsing rejects a missing
 * key or a null value for either argument with IllegalArgumentException, so an instance built from
 * a bundle always has both strings non-null. equals, hashCode and toString then treat the pair as
 * a value.
 */
package app.minerel.ui.permissions.userconsent;

import androidx.navigation.NavArgs;


import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class UserConsentFragmentArgs implements NavArgs {
    public final String email;
    public final String via;

    public UserConsentFragmentArgs(String email, String via) {
        this.email = email;
        this.via = via;
    }

    public static final UserConsentFragmentArgs fromBundle(Bundle bundle) {
        return ArgsParser.parseBundle(bundle);
    }

    @Override
    public final int hashCode() {
        // Combines both strings in the order email, then via. For example, email "a" (hash 97) and
        // via "b" (hash 98) give 98 + 97 * 31 = 3105.
        return this.via.hashCode() + (this.email.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("UserConsentFragmentArgs(email=").append(this.email).append(", via=").append(this.via).append(")").toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserConsentFragmentArgs)) {
            return false;
        }
        UserConsentFragmentArgs userConsentFragmentArgs = (UserConsentFragmentArgs) other;
        return Intrinsics.areEqual(this.email, userConsentFragmentArgs.email) && Intrinsics.areEqual(this.via, userConsentFragmentArgs.via);
    }

    public static final class ArgsParser {
        public static UserConsentFragmentArgs parseBundle(Bundle bundle) {
            String str;
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Sets the class loader before any read so the bundle can unparcel its contents using
            // this app's classes.
            bundle.setClassLoader(UserConsentFragmentArgs.class.getClassLoader());
            // email is checked before via, so a bundle missing both reports only the email error.
            // A key that is present but maps to null gets a separate message from a key that is
            // absent.
            if (bundle.containsKey("email")) {
                str = bundle.getString("email");
                if (str == null) {
                    throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
            }
            if (bundle.containsKey("via")) {
                String string = bundle.getString("via");
                if (string != null) {
                    return new UserConsentFragmentArgs(str, string);
                }
                throw new IllegalArgumentException("Argument \"via\" is marked as non-null but was passed a null value.");
            } else {
                throw new IllegalArgumentException("Required argument \"via\" is missing and does not have an android:defaultValue");
            }
        }
    }
}
