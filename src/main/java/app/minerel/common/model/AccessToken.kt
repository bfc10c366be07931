/*
 * Holds an access token and a refresh token, each with an integer expiry, plus the token type.
 * Gson fills it from JSON keys with the oem- prefix, and it travels between Android components as
 * a Parcelable.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AccessToken(
    @SerializedName("oem-at") val accessToken: String,
    @SerializedName("oem-ate") val expiresIn: Int,
    @SerializedName("oem-type") val tokenType: String,
    @SerializedName("oem-rt") val refreshToken: String,
    @SerializedName("oem-rte") val refreshExpiry: Int
): Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The write order is string, int, string, string, int, and createFromParcel must read in
     * exactly this order, or values of the same type land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(accessToken)
            writeInt(expiresIn)
            writeString(tokenType)
            writeString(refreshToken)
            writeInt(refreshExpiry)
        }
    }

    class Creator : Parcelable.Creator<AccessToken> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The !! throws if a string slot reads back as null.
            AccessToken(readString()!!, readInt(), readString()!!, readString()!!, readInt())
        }

        override fun newArray(size: Int): Array<AccessToken?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessToken> = AccessToken.Creator()
    }
}
