package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

/**
 * Parceling writes a marker int followed by the list's elements, which are restored on read.
 */
class FreemiumCountriesClass:ArrayList<FreemiumCountries>(),Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
        // FreemiumCountries is not Parcelable, so each entry is written field by field.
        parcel.writeInt(size)
        forEach {
            parcel.writeString(it.countryName)
            parcel.writeString(it.iso2)
            parcel.writeString(it.capital)
            parcel.writeInt(it.status)
            parcel.writeString(it.latitude)
            parcel.writeString(it.longitude)
            parcel.writeInt(it.isRecommended)
        }
    }

    /**
     * Must read back exactly the ints and entries that writeToParcel wrote, or later reads from the
     * same parcel are misaligned.
     */
    companion object CREATOR : Parcelable.Creator<FreemiumCountriesClass> {
        override fun createFromParcel(parcel: Parcel): FreemiumCountriesClass {
            parcel.readInt()
            val list = FreemiumCountriesClass()
            repeat(parcel.readInt()) {
                list.add(
                    FreemiumCountries(
                        parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty(),
                        parcel.readInt(), parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readInt()
                    )
                )
            }
            return list
        }

        override fun newArray(size: Int): Array<FreemiumCountriesClass?> {
            return arrayOfNulls(size)
        }
    }
}
