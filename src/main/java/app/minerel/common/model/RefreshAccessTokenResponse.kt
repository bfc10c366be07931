/*
 * Token-refresh response that pairs a header with an AccessToken body as mapped by Gson. It
 * parcels itself by handing the same Parcel to each part in turn, header first.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RefreshAccessTokenResponse(
    @SerializedName("header")
    val header: RefreshHeader,
    @SerializedName("body")
    val body: AccessToken
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        header.writeToParcel(dest, flags)
        body.writeToParcel(dest, flags)
    }

    override fun describeContents()= 0

    companion object CREATOR : Parcelable.Creator<RefreshAccessTokenResponse> {
        /**
         * Reads the header and then the body, matching writeToParcel, because both parts advance
         * one shared Parcel position.
         */
        override fun createFromParcel(parcel: Parcel): RefreshAccessTokenResponse {
            return RefreshAccessTokenResponse(
                RefreshHeader.createFromParcel(parcel),
                AccessToken.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int)= arrayOfNulls<RefreshAccessTokenResponse?>(size)
    }
}
