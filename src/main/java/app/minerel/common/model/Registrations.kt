/*
 * Holds one application registration record, mapped from JSON by Gson field names, and passes it
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must keep
 * the same field order: five strings, two string lists, one string, then the verified flag.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Registrations(
    @SerializedName("applicationId")
    val applicationId: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("insertInstant")
    val insertInstant: String? = null,
    @SerializedName("lastLoginInstant")
    val lastLoginInstant: String? = null,
    @SerializedName("lastUpdateInstant")
    val lastUpdateInstant: String? = null,
    @SerializedName("preferredLanguages")
    val preferredLanguages: ArrayList<String> = arrayListOf(),
    @SerializedName("roles")
    val roles: ArrayList<String> = arrayListOf(),
    @SerializedName("usernameStatus")
    val usernameStatus: String? = null,
    @SerializedName("verified")
    val verified: Boolean? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(applicationId)
        dest.writeString(id)
        dest.writeString(insertInstant)
        dest.writeString(lastLoginInstant)
        dest.writeString(lastUpdateInstant)
        // The lists default to empty and are non-null, so the matching reads in createFromParcel
        // can assert non-null.
        dest.writeStringList(preferredLanguages)
        dest.writeStringList(roles)
        dest.writeString(usernameStatus)
        // Presence flag first, then the value itself when present
        if (verified == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, true writes 1 then 1, false writes 1 then 0, and null writes only a
            // single 0.
            dest.writeInt(if (verified) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Registrations> {
        override fun createFromParcel(parcel: Parcel): Registrations {
            return Registrations(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Registrations?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Registrations> = Creator()
    }

}
