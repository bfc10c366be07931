/*
 * Describes an error that Gson fills from JSON keys such as primary_cta and code, and carries it
 * across an Android Parcel. writeToParcel writes the seven strings, then isDefault, then
 * errorCode; CREATOR starts from a default Error and overwrites each field in that same order, so
 * both sequences must change together.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Error(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("message")
    var message: String = "",
    @SerializedName("url")
    var url: String = "",
    @SerializedName("primary_cta")
    var primaryCta: String = "",
    @SerializedName("secondary_cta")
    var secondaryCta: String = "",
    @SerializedName("domain")
    var domain: String = "",
    @SerializedName("action")
    var action: String = "troubleshoot",
    @SerializedName("isDefault")
    var isDefault: Boolean = false,
    @SerializedName("code")
    var errorCode: Int = -1
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Error> {
            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): Error {
                return Error().apply {
                    // Each readString result is forced non-null with !!, so a null string in the
                    // parcel throws rather than keeping the empty default.
                    title = source.readString()!!
                    message = source.readString()!!
                    url = source.readString()!!
                    primaryCta = source.readString()!!
                    secondaryCta = source.readString()!!
                    domain = source.readString()!!
                    action = source.readString()!!
                    isDefault = source.readInt() != 0
                    errorCode = source.readInt()
                }
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(message)
            writeString(url)
            writeString(primaryCta)
            writeString(secondaryCta)
            writeString(domain)
            writeString(action)
            // The Boolean travels as an Int; createFromParcel maps any nonzero value back to true.
            writeInt(if (isDefault) 1 else 0)
            writeInt(errorCode)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
