/*
 * Wraps a status string and an optional counter body, which Gson maps from "status" and "body",
 * and writes both into a Parcel, using a flag Int for the nullable body.
 */
package com.lorrovia.sdk.android.shield.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AtomShieldStatsResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("body")
    val body: AtomShieldData? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<AtomShieldStatsResponse> {
        override fun createFromParcel(parcel: Parcel): AtomShieldStatsResponse {
            return AtomShieldStatsResponse(
                parcel.readString()!!, parcel.run {
                    // This is the flag that writeToParcel writes: 0 means no body followed, so
                    // nothing more is read and body stays null.
                    if(readInt() == 0) {
                        null
                    } else {
                        AtomShieldData.createFromParcel(this)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<AtomShieldStatsResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(status)

            // The flag goes after status and before the body, the same order createFromParcel
            // reads them in; a null body writes only the 0.
            if (body == null) {
                writeInt(0)
            } else {
                writeInt(1)
                body.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
