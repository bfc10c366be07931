/*
 * Carries the two string arguments of the in-app purchase destination, via and email, and rebuilds
 * them from a navigation Bundle. fromBundle hands parsing to the nested reader. The reader checks
 * each key, then builds the immutable holder. The holder has value equality, so two argument sets
 * with the same strings compare and hash alike.
 */
package app.minerel.ui.auth.signup.inapppurchase;

import androidx.navigation.NavArgs;


import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class InAppPurchaseFragmentArgs implements NavArgs {
    /**
     * Required by the reader and never null when built from a Bundle; the public constructor
     * itself does no null check.
     */
    public final String via;
    public final String email;

    public InAppPurchaseFragmentArgs(String via, String email) {
        this.via = via;
        this.email = email;
    }

    @Override
    public final String toString() {
        return new StringBuilder("InAppPurchaseFragmentArgs(via=").append(this.via).append(", email=").append(this.email).append(")").toString();
    }

    /**
     * Static entry point; it only delegates, so a missing via, or a null value under either key,
     * surfaces here as IllegalArgumentException.
     */
    public static final InAppPurchaseFragmentArgs fromBundle(Bundle bundle) {
        return InAppPurchaseFragmentArgsReader.fromBundle(bundle);
    }

    public static final class InAppPurchaseFragmentArgsReader {


        // "email" is optional and defaults to an empty string; "via" is required.
        public static InAppPurchaseFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");

            // Sets the loader that the Bundle uses when it unparcels values, so they resolve
            // against this app's classes.
            bundle.setClassLoader(InAppPurchaseFragmentArgs.class.getClassLoader());

            String value;
            String email;
            // A key that is present but holds null is rejected rather than defaulted, so an
            // explicit null behaves differently from an absent key.
            if (bundle.containsKey("email")) {
                value = bundle.getString("email");

                if (value == null) {
                    throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
                }
            } else {
                value = "";
            }


            email = value;
            // Example: a bundle holding only via "x" yields via "x" with the default email, while
            // a bundle holding only email throws from the else branch.
            if (bundle.containsKey("via")) {
                String via = bundle.getString("via");

                if (via == null) {
                    throw new IllegalArgumentException("Argument \"via\" is marked as non-null but was passed a null value.");
                }

                value = via;

                // Constructor order is (via, email); value is reused here to hold via.
                return new InAppPurchaseFragmentArgs(value, email);
            } else {
                throw new IllegalArgumentException("Required argument \"via\" is missing and does not have an android:defaultValue");
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity short-cut; otherwise both fields are compared with the null-tolerant areEqual.
        if (this != obj) {
            if (!(obj instanceof InAppPurchaseFragmentArgs)) {
                return false;
            }

            InAppPurchaseFragmentArgs that = (InAppPurchaseFragmentArgs) obj;
            if (!Intrinsics.areEqual(this.via, that.via)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.email, that.email)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the multiplier 31 and calls hashCode on both fields, so
        // both are expected non-null, as the reader ensures.
        int result = this.via.hashCode() * 31;
        return result + this.email.hashCode();

    }

}
