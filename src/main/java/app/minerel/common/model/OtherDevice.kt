/*
 * Describes one device entry, with a title, URL and two icon strings mapped from JSON plus an
 * integer icon id. It crosses Android components as a Parcelable that writes and reads these five
 * fields in the same order.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OtherDevice(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("dark_x4")
    var iconDark: String? = "",
    @SerializedName("light_x4")
    var iconNormal: String? = "",
    var iconId: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(iconDark)
        dest.writeString(iconNormal)
        dest.writeInt(iconId)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<OtherDevice> {
        /**
         * The icon strings are nullable and read without assertion; title and url are asserted
         * non-null and throw if null was written.
         */
        override fun createFromParcel(parcel: Parcel) = OtherDevice(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<OtherDevice?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtherDevice> = Creator()
    }
}
