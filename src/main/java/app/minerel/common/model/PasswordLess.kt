/*
 * Gson-mapped passwordless code that also travels between Android components as a Parcelable
 * holding one string.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PasswordLess(
    @SerializedName("passwordless_code")
    var code: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.code)
    }

    override fun describeContents()= 0


    companion object CREATOR : Parcelable.Creator<PasswordLess> {
        /**
         * Reads back the one string writeToParcel wrote, and the non-null assertion throws if that
         * slot holds null.
         */
        override fun createFromParcel(parcel: Parcel) = PasswordLess(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<PasswordLess?>(size)
    }

}
