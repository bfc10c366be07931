/*
 * Carries account details that Gson fills from JSON by the serialized names, and passes them
 * between Android components as a Parcelable. The parcel constructor must read fields in exactly
 * the order writeToParcel writes them. Booleans are stored as 0/1 ints. The nullable subscription
 * is preceded by a presence int, so a null value survives the round trip.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("accountCode")
    val accountCode: String? = null,
    @SerializedName("isMAAutoLoginAllowed")
    val isMAAutoLoginAllowed: Boolean = false,
    @SerializedName("subscription")
    val subscription: Subscription? = Subscription(),
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("billingType")
    val billingType: String? = null,
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt().takeIf { it != 0 }?.let { Subscription.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(displayName)
        writeString(accountCode)
        writeInt(if (isMAAutoLoginAllowed) 1 else 0)
        // A null subscription writes only the 0 flag and no body, matching the read side above.
        if (subscription == null) {
            writeInt(0)
        } else {
            writeInt(1)
            subscription.writeToParcel(dest, flags)
        }
        writeString(type)
        writeString(billingType)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel) = Data(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Data?>(size)
    }
}
