/*
 * Holds one record of nullable strings, a list of AddOns and an optional integer flag that Gson
 * fills from JSON by the SerializedName keys and that Android passes between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must stay exact mirrors: a Parcel has no
 * field tags, so each value is read back in the same order and type it was written. Any new field
 * must go into both methods at the same position.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class B2c(
    @SerializedName("billingCycle")
    val billingCycle: String? = null,
    @SerializedName("addons")
    val addons: ArrayList<AddOns> = ArrayList(),
    @SerializedName("expiry")
    val expiry: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("vpnusername")
    val vpnusername: String? = null,
    @SerializedName("hostingId")
    val hostingId: String? = null,
    @SerializedName("paymentGateway")
    val paymentGateway: String? = null,
    @SerializedName("expiryReason")
    val expiryReason: String? = null,

    @SerializedName("is_trial")
    val isTrial: Int? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(billingCycle)
            // The count comes first so the reader knows how many AddOns blocks follow; an empty
            // list writes just 0.
            writeInt(addons.size)
            addons.forEach {
                // Each AddOns writes itself inline into the same Parcel, so its layout must match
                // what AddOns.CREATOR reads at this point.
                it.writeToParcel(dest, flags)
            }
            writeString(expiry)
            writeString(status)
            writeString(vpnusername)
            writeString(hostingId)
            writeString(paymentGateway)
            writeString(expiryReason)
            // Presence flag first, then the value when present
            if (isTrial == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(isTrial)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<B2c> {
        override fun createFromParcel(parcel: Parcel): B2c {
            return B2c(
                parcel.readString(),
                ArrayList<AddOns>().apply {
                    // Reads the count written earlier and decodes that many AddOns in sequence,
                    // e.g. a count of 2 consumes two AddOns blocks before expiry is read.
                    repeat(parcel.readInt()) {
                        add(
                            AddOns.CREATOR.createFromParcel(parcel)
                        )
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let {
                    // Only a nonzero flag leads to a second read; flag 0 gives null. So isTrial =
                    // 0 comes back as 0 (written as flag 1, value 0), not as null.
                    parcel.readInt()
                },
            )
        }

        override fun newArray(size: Int): Array<B2c?> {
            return arrayOfNulls(size)
        }
    }

}
