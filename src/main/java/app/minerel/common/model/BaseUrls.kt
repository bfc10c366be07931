/*
 * Groups four lists of URL strings that Gson fills from JSON keys and that Android passes between
 * components as a Parcelable. Each list is written as a string list and read back positionally in
 * the same order.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BaseUrls(
    @SerializedName("fa_webpage")
    var faWebpage: ArrayList<String> = ArrayList<String>(),
    @SerializedName("fa_auth")
    var faAuth: ArrayList<String> = ArrayList(),
    @SerializedName("auth2_dialer")
    var auth2Dialer: ArrayList<String> = ArrayList(),
    @SerializedName("gateway")
    var gateway: ArrayList<String> = ArrayList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // This order fixes the Parcel layout, and createFromParcel reads the lists back in
            // this same sequence.
            writeStringList(faWebpage)
            writeStringList(faAuth)
            writeStringList(auth2Dialer)
            writeStringList(gateway)
        }
    }

    companion object CREATOR : Parcelable.Creator<BaseUrls> {
        override fun createFromParcel(parcel: Parcel): BaseUrls {
            return BaseUrls(
                parcel.createStringArrayList() ?: ArrayList(),
                parcel.createStringArrayList() ?: ArrayList(),
                parcel.createStringArrayList() ?: ArrayList(),
                parcel.createStringArrayList() ?: ArrayList()
            )
        }

        override fun newArray(size: Int): Array<BaseUrls?> {
            return arrayOfNulls(size)
        }
    }

}
