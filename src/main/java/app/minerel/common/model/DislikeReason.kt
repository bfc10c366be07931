/*
 * Describes one selectable reason for a dislike, with Gson names for JSON. It is parcelled field
 * by field in a fixed order. Booleans are stored as 0/1 ints. All fields are mutable vars, and the
 * strings are non-null with defaults.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DislikeReason(
    @SerializedName("action")
    var action: String = "default",
    @SerializedName("isReasonRequired")
    @JvmField
    var isReasonRequired: Boolean = false,
    @SerializedName("placeholder")
    var placeholder: String = "",
    @SerializedName("subtitle")
    var subtitle: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("checked")
    var checked: Boolean = false,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(action)
        writeInt(if (isReasonRequired) 1 else 0)
        writeString(placeholder)
        writeString(subtitle)
        writeString(title)
        writeInt(if (checked) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DislikeReason> {
        override fun createFromParcel(parcel: Parcel) = DislikeReason(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DislikeReason?>(size)
    }
}
