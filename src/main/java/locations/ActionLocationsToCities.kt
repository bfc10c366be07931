/*
 * Describes one navigation step from the locations screen to the cities screen, carrying a single
 * location under the key "country". The arguments getter builds a new Bundle on each read. It
 * stores the location as Parcelable when its class allows, else as Serializable, and throws
 * UnsupportedOperationException if it is neither. Equality and hashing depend only on the carried
 * location.
 */
package locations

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import app.minerel.R
import app.minerel.common.atom.bpc.AtomDataManager
import java.io.Serializable

class ActionLocationsToCities(
    val country: AtomDataManager.Location
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_locations_fragment_to_cities_fragment
    }

    override val arguments: Bundle get() {
        val bundle = Bundle()
        // The test is on the declared class, so the cast below matches the chosen put call.
        if (Parcelable::class.java.isAssignableFrom(AtomDataManager.Location::class.java)) {
            bundle.putParcelable("country", this.country as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(AtomDataManager.Location::class.java)) {
                throw UnsupportedOperationException(
                    "${AtomDataManager.Location::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("country", this.country as Serializable)
        }
        return bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionLocationsToCities) return false

        if (country != other.country) return false

        return true
    }

    override fun hashCode(): Int {
        return country.hashCode()
    }

    override fun toString(): String {
        return "ActionLocationsFragmentToCitiesFragment(country=$country)"
    }
}
