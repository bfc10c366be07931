/*
 * Describes an add-on whose four string fields may all be null. It is read by Gson and passed
 * between Android components as a Parcelable.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AddOns(
    @SerializedName("expiry")
    val expiry: String?=null,
    @SerializedName("slug")
    val slug: String?=null,
    @SerializedName("status")
    val status: String?=null,
    @SerializedName("title")
    val title: String?=null
): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes expiry, slug, status and title in that order, and Creator reads them back in the same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(expiry)
            writeString(slug)
            writeString(status)
            writeString(title)
        }
    }

    class Creator : Parcelable.Creator<AddOns> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // This uses readString with no !!, so a null that was written comes back as null
            // instead of throwing.
            AddOns(readString(), readString(), readString(), readString())
        }

        override fun newArray(size: Int): Array<AddOns?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddOns> = AddOns.Creator()
    }
}
