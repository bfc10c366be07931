/*
 * Two-factor settings made of two string lists, mapped by Gson and written to a Parcel by hand.
 * writeToParcel and Creator.createFromParcel must handle the lists in the same order, methods then
 * recoveryCodes.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class TwoFactor(
    @SerializedName("methods")
    val methods: ArrayList<String> = ArrayList(),
    @SerializedName("recoveryCodes")
    val recoveryCodes: ArrayList<String> = ArrayList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(methods)
        dest.writeStringList(recoveryCodes)
    }

    class Creator : Parcelable.Creator<TwoFactor> {
        /**
         * Reads in write order; createStringArrayList returns null for a list written as null, and
         * !! then throws.
         */
        override fun createFromParcel(parcel: Parcel): TwoFactor {
            return TwoFactor(
                methods = parcel.createStringArrayList()!!,
                recoveryCodes = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<TwoFactor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TwoFactor> = Creator()
    }

}
