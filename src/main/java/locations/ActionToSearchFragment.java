/*
 * Describes one navigation step from the locations screen to the search screen, carrying a country
 * object and a fixed "via" value of "Countries". getArguments builds a new Bundle on each call,
 * and equals, hashCode and toString all work from the single country field.
 */
package locations;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import app.minerel.R;
import app.minerel.common.atom.bpc.AtomBPCLocations;

import java.io.Serializable;

public final class ActionToSearchFragment implements NavDirections {

    public final AtomBPCLocations country;

    public ActionToSearchFragment(AtomBPCLocations atomBPCLocations) {
        this.country = atomBPCLocations;
    }

    @Override
    public final int getActionId() {
        return R.id.action_locationsFragment_to_searchFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The choice is made from the declared type AtomBPCLocations, not the runtime object.
        // Parcelable is tested first, so a type that implements both is stored as Parcelable.
        boolean isAssignableFrom = Parcelable.class.isAssignableFrom(AtomBPCLocations.class);
        AtomBPCLocations atomBPCLocations = this.country;
        if (isAssignableFrom) {
            bundle.putParcelable("country", atomBPCLocations);
        } else if (Serializable.class.isAssignableFrom(AtomBPCLocations.class)) {
            bundle.putSerializable("country", atomBPCLocations);
        } else {
            // A type that is neither fails only when the arguments are built, not when the
            // directions are constructed.
            throw new UnsupportedOperationException(AtomBPCLocations.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        bundle.putString("via", "Countries");
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionToSearchFragment)) {
            return false;
        }
        if (!this.country.equals(((ActionToSearchFragment) obj).country)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only country feeds the hash, and the added constant is the same for every instance, so
        // directions with equal countries hash alike, which matches equals. A null country makes
        // both methods throw NullPointerException.
        return this.country.hashCode() * 31 - 938362220;
    }

    @Override
    public final String toString() {
        return "ActionLocationsFragmentToSearchFragment(country=" + this.country + ", via=Countries)";
    }
}
