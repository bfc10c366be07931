/*
 * Payment gateway details mapped from JSON by Gson and carried between Android components as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order, because a Parcel
 * is read back by position.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaymentGateway(
    @SerializedName("name")
    val name: String,
    @SerializedName("recurring_gateway")
    val recurringGateway: Int,
    @SerializedName("auto_recurring")
    val autoRecurring: Int,
    @SerializedName("sku")
    val sku: String = "",
    @SerializedName("subscription_id")
    val subscriptionId: String = ""
) : Parcelable {
    /**
     * The order is name, recurringGateway, autoRecurring, sku, subscriptionId, and any change here
     * needs the same change in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeInt(this.recurringGateway)
        dest.writeInt(this.autoRecurring)
        dest.writeString(this.sku)
        dest.writeString(this.subscriptionId)
    }

    override fun describeContents()= 0

    companion object CREATOR : Parcelable.Creator<PaymentGateway> {
        /**
         * A null string read from the parcel becomes an empty string instead of failing.
         */
        override fun createFromParcel(parcel: Parcel)= with(parcel) {
            PaymentGateway(
                readString() ?: "",
                readInt(),
                readInt(),
                readString() ?: "",
                readString() ?: ""
            )
        }

        override fun newArray(size: Int)= arrayOfNulls<PaymentGateway?>(size)
    }


}
