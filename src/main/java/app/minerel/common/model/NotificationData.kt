/*
 * Holds one notification's text, routing and call-to-action fields as Gson maps them from JSON
 * keys, and moves it between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel share a positional format, so adding, removing or reordering a field
 * means changing both in step. The top-level string constants sit beside the class in this
 * package.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and absent JSON
 * keys keep these defaults; note the JSON key for isIntrusive is is_instrusive as written.
 */
data class NotificationData(
    @SerializedName("title") val title: String = "",
    @SerializedName("body") val body: String = "",
    @SerializedName("action") val action: String = "",
    @SerializedName("destination") val destination: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("category") val category: String = "",
    @SerializedName("origin") val origin: String = "",
    @SerializedName("is_instrusive") val isIntrusive: Boolean = false,
    @SerializedName("campaignId") val campaignId: String = "",
    @SerializedName("messageId") val messageId: String = "",
    @SerializedName("ctaClicked") val ctaClicked: String = "",
    @SerializedName("ctaPrimaryTitle") val ctaPrimaryTitle: String = "",
    @SerializedName("ctaPrimaryAction") val ctaPrimaryAction: String = "",
    @SerializedName("ctaPrimaryDestination") val ctaPrimaryDestination: String = "",
    @SerializedName("ctaSecondaryTitle") val ctaSecondaryTitle: String = "",
    @SerializedName("ctaSecondaryAction") val ctaSecondaryAction: String = "",
    @SerializedName("ctaSecondaryDestination") val ctaSecondaryDestination: String = "",
    @SerializedName("expandableImageURL") val expandableImageURL: String = ""
) : Parcelable {
    /**
     * Write order is the wire format: seven strings, the flag as an int, then ten more strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(body)
        dest.writeString(action)
        dest.writeString(destination)
        dest.writeString(type)
        dest.writeString(category)
        dest.writeString(origin)
        // Stored as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (isIntrusive) 1 else 0)
        dest.writeString(campaignId)
        dest.writeString(messageId)
        dest.writeString(ctaClicked)
        dest.writeString(ctaPrimaryTitle)
        dest.writeString(ctaPrimaryAction)
        dest.writeString(ctaPrimaryDestination)
        dest.writeString(ctaSecondaryTitle)
        dest.writeString(ctaSecondaryAction)
        dest.writeString(ctaSecondaryDestination)
        dest.writeString(expandableImageURL)
    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    class Creator : Parcelable.Creator<NotificationData> {
        /**
         * Arguments are positional and mirror the write order; each readString()!! throws if a
         * null string was written at that slot.
         */
        override fun createFromParcel(parcel: Parcel) = NotificationData(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        /**
         * Used for Parcelable arrays; every slot starts null.
         */
        override fun newArray(size: Int) = arrayOfNulls<NotificationData?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationData> = Creator()
    }
}

const val NOTIFICATION_TYPE_BANNER = "banner"
const val NOTIFICATION_ORIGIN_LOCAL = "local"
const val NOTIFICATION_CATEGORY_FIRESTORE = "firestore"
const val NOTIFICATION_CATEGORY_PUSH = "push"
