/*
 * Header of a refresh response with a numeric response code and a message, mapped by Gson and
 * parcelled as an int followed by a string.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RefreshHeader(
    @SerializedName("response_code")
    val code: Int,
    @SerializedName("message")
    val message: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.code)
        dest.writeString(this.message)
    }

    override fun describeContents()= 0

    companion object CREATOR : Parcelable.Creator<RefreshHeader> {
        override fun createFromParcel(parcel: Parcel)= with(parcel){
            // Reads the int before the string to match writeToParcel, and a null message slot
            // makes the assertion throw.
            RefreshHeader(readInt(), readString()!!)
        }

        override fun newArray(size: Int)= arrayOfNulls<RefreshHeader?>(size)
    }
}
