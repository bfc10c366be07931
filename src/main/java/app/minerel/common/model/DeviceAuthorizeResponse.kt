/*
 * Holds a device-authorization reply whose snake_case JSON names map onto camelCase fields, and
 * passes it through parcels. The constructor reads fields in the same order writeToParcel writes
 * them. The creation time defaults to the moment of construction and is kept, so the remaining
 * lifetime can be computed later from expiresIn.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class DeviceAuthorizeResponse(
    @SerializedName("device_code")
    val deviceCode: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Int = 0,
    @SerializedName("interval")
    val interval: Int = 0,
    @SerializedName("user_code")
    val userCode: String? = null,
    @SerializedName("verification_uri")
    val verificationUri: String? = null,
    @SerializedName("verification_uri_complete")
    val verificationUriComplete: String? = null,
    @SerializedName("createAt")
    val createAt: Date = Date()
) : Parcelable {

    /**
     * Returns the seconds left, computed as creation ms plus expiresIn·1000 minus now, divided by
     * 1000. For example, created 100 s ago with expiresIn 600, it returns 500. It goes negative
     * once expired.
     */
    fun timeToExpire(): Long = (createAt.time + expiresIn * 1000 - Date().time) / 1000

    /**
     * Always 2, independent of the interval field.
     */
    val pollingInterval: Int
        get() = 2

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(deviceCode)
        writeInt(expiresIn)
        writeInt(interval)
        writeString(userCode)
        writeString(verificationUri)
        writeString(verificationUriComplete)
        writeSerializable(createAt)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeviceAuthorizeResponse> {
        override fun createFromParcel(parcel: Parcel) = DeviceAuthorizeResponse(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DeviceAuthorizeResponse?>(size)
    }
}
