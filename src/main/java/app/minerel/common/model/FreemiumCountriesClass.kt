package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

/**
 * Parceling writes only a marker int and none of the list's elements, so a restored instance is
 * always empty.
 */
class FreemiumCountriesClass:ArrayList<FreemiumCountries>(),Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    /**
     * Must read back exactly the one int that writeToParcel wrote, or later reads from the same
     * parcel are misaligned.
     */
    companion object CREATOR : Parcelable.Creator<FreemiumCountriesClass> {
        override fun createFromParcel(parcel: Parcel): FreemiumCountriesClass {
            parcel.readInt()
            return FreemiumCountriesClass()
        }

        override fun newArray(size: Int): Array<FreemiumCountriesClass?> {
            return arrayOfNulls(size)
        }
    }
}
