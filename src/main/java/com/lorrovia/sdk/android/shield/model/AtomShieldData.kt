/*
 * Holds one integer counter that Gson fills from the "counter" JSON key, and lets it pass between
 * Android components as a Parcelable.
 */
package com.lorrovia.sdk.android.shield.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AtomShieldData(
    @SerializedName("counter")
    val counter: Int,
): Parcelable {
    companion object CREATOR : Parcelable.Creator<AtomShieldData> {
        override fun createFromParcel(parcel: Parcel): AtomShieldData {
            // Reads exactly one Int to match the single writeInt below, so the read and write
            // order must stay in step.
            return AtomShieldData(parcel.readInt())
        }

        override fun newArray(size: Int): Array<AtomShieldData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(counter)
    }

    override fun describeContents(): Int {
        return 0
    }
}
