/*
 * Holds the search screen's two required navigation arguments and rebuilds them from a Bundle.
 * fromBundle fails fast with IllegalArgumentException when either key is absent or maps to null.
 * It throws UnsupportedOperationException when the country type is neither Parcelable nor
 * Serializable. equals, hashCode and toString all use both fields, so two instances with equal
 * values compare equal and hash alike.
 */
package locationsearch;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import app.minerel.common.atom.bpc.AtomBPCLocations;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation arguments of the search fragment: the "via" value and the selected country.
 */
public final class SearchFragmentArgs implements NavArgs {

    @NonNull
    public final String via;
    @NonNull
    public final AtomBPCLocations country;

    public SearchFragmentArgs(@NonNull String via, @NonNull AtomBPCLocations country) {
        this.via = via;
        this.country = country;
    }

    @SuppressWarnings("unused")
    @NonNull
    public static SearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any read, so a Parcelable or Serializable country stored
        // in the bundle can be unmarshalled with this app's classes.
        bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());

        String via;
        // A key that is present but maps to null, and a key that is absent, are rejected with
        // different messages.
        if (bundle.containsKey("via")) {
            via = bundle.getString("via");
            if (via == null) {
                throw new IllegalArgumentException(
                        "Argument \"via\" is marked as non-null but was passed a null value."
                );
            }
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"via\" is missing and does not have an android:defaultValue"
            );
        }

        AtomBPCLocations country;
        if (!bundle.containsKey("country")) {
            throw new IllegalArgumentException(
                    "Required argument \"country\" is missing and does not have an android:defaultValue"
            );
        }
        // Checks the declared class, not the stored value. Because it runs before the read, an
        // unsupported type is reported with its own exception instead of a failed cast.
        if (!Parcelable.class.isAssignableFrom(AtomBPCLocations.class)
                && !Serializable.class.isAssignableFrom(AtomBPCLocations.class)) {
            throw new UnsupportedOperationException(
                    AtomBPCLocations.class.getName() +
                            " must implement Parcelable or Serializable or must be an Enum."
            );
        }
        // bundle.get returns Object, so this cast throws ClassCastException if the key holds some
        // other type.
        country = (AtomBPCLocations) bundle.get("country");
        if (country == null) {
            throw new IllegalArgumentException(
                    "Argument \"country\" is marked as non-null but was passed a null value."
            );
        }

        return new SearchFragmentArgs(via, country);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchFragmentArgs)) return false;
        SearchFragmentArgs that = (SearchFragmentArgs) other;
        // Intrinsics.areEqual treats two nulls as equal, so equals itself never throws on null
        // fields.
        if (!Intrinsics.areEqual(via, that.via)) return false;
        return Intrinsics.areEqual(country, that.country);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with multiplier 31: via hash h and country hash c give 31*h + c.
        // It assumes both fields are non-null, as fromBundle ensures; a null passed to the
        // constructor throws NullPointerException here.
        int result = via.hashCode();
        result = 31 * result + country.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "SearchFragmentArgs(via=" + via + ", country=" + country + ")";
    }
}
