/*
 * A list of StorePlan entries that is also Parcelable. The element overrides pass straight to
 * ArrayList. writeToParcel writes only the int 1, and CREATOR reads that int and returns a new
 * empty StorePlans, so no StorePlan entries pass through a Parcel.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

class StorePlans : ArrayList<StorePlan>(), Parcelable {
    /**
     * Lookups and removal by element rely on StorePlan's data-class equality.
     */
    override fun contains(element: StorePlan): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: StorePlan): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: StorePlan): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): StorePlan {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size

    override fun remove(element: StorePlan): Boolean {
        return super.remove(element)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorePlans> = object : Parcelable.Creator<StorePlans> {
            override fun createFromParcel(parcel: Parcel): StorePlans {
                // Consumes the single int so the parcel position matches what writeToParcel wrote.
                parcel.readInt()
                return StorePlans()
            }

            override fun newArray(size: Int): Array<StorePlans?> {
                return arrayOfNulls(size)
            }
        }
    }
}
