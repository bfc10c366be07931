/*
 * Describes an active add-on with five strings: slug, title, subtitle, expiry and status. Gson
 * reads it from JSON, and it passes between Android components as a Parcelable, where
 * writeToParcel and Creator must agree on field order.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ActiveAddon(
    @SerializedName("slug") val slug: String,
    @SerializedName("title") val title: String,
    @SerializedName("sub_title") val subTitle: String = "",
    @SerializedName("expiry") val expiry: String,
    @SerializedName("status") val status: String
): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The five strings are written in constructor order, and createFromParcel reads them back in
     * that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(slug)
            writeString(title)
            writeString(subTitle)
            writeString(expiry)
            writeString(status)
        }
    }

    class Creator : Parcelable.Creator<ActiveAddon> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The subTitle default of an empty string has no effect here, because a value is
            // always read from the parcel. The !! throws if any slot holds null.
            ActiveAddon(readString()!!, readString()!!, readString()!!, readString()!!, readString()!!)
        }

        override fun newArray(size: Int): Array<ActiveAddon?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveAddon> = ActiveAddon.Creator()
    }
}
