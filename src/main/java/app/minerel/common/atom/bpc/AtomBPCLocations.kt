/*
 * Carries a list of AtomDataManager.Location entries through an Android Parcel: writeToParcel
 * writes an int and then the list, and CREATOR reads both back in that order.
 */
package app.minerel.common.atom.bpc

import android.os.Parcel
import android.os.Parcelable

class AtomBPCLocations : ArrayList<AtomDataManager.Location>(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        dest.writeList(this)
    }

    companion object CREATOR : Parcelable.Creator<AtomBPCLocations> {
        override fun createFromParcel(parcel: Parcel): AtomBPCLocations {
            // Reads and discards the int that writeToParcel writes first; removing either side
            // would misalign the list read.
            parcel.readInt()
            val locations = AtomBPCLocations()
            parcel.readList(locations, AtomDataManager.Location::class.java.classLoader)
            return locations
        }

        override fun newArray(size: Int): Array<AtomBPCLocations?> {
            return arrayOfNulls(size)
        }
    }
}
