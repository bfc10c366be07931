/*
 * Holds a signed-in account as Gson-mapped fields and passes it between Android components as a
 * Parcelable. The secondary constructor reads the fields in the same order that writeToParcel
 * writes them. Each nullable nested object is preceded by an int flag, and the account list is
 * preceded by its size. createLoggedInUserForVpnAccount builds a copy for one entry of
 * vpnAccounts.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoggedInUser(
    @SerializedName("isMigrated") val isMigrated: Boolean,
    @SerializedName("method") val method: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("vpnCredentials") val vpnCredentials: UserResponse.VPNCredentials?,
    @SerializedName("status") var status: String,
    @SerializedName("expiryReason") val expiryReason: String,
    @SerializedName("billingCycle") val billingCycle: String,
    @SerializedName("paymentGateway") val paymentGateway: String,
    @SerializedName("profileData") var profileData: UserProfileResponse? = null,
    @SerializedName("isPasswordChanged") var isPasswordChanged: Boolean = false,
    @SerializedName("email") val email: String? = "",
    @SerializedName("vpnAccounts") var vpnAccounts: List<UserResponse.VpnAccount>? = arrayListOf(),
    @SerializedName("is_login_feature_unlocked") var isUserUnPaid: Boolean = false,
    @SerializedName("isMAAutoLoginAllowed") var isMAAutoLoginAllowed: Boolean = false,
    @SerializedName("is_trial") var isTrial: Int = 0,
    @SerializedName("client_type") var clientType: String
) : Parcelable {

    /**
     * Copies uuid, email, status, client type, trial flag and the account list. Credentials and
     * billing fields come from the matching account, and profileData, isPasswordChanged and
     * isUserUnPaid are reset to defaults.
     */
    fun createLoggedInUserForVpnAccount(vpnUsername: String): LoggedInUser {
        // find returns the first account with that username, or null if none matches or the list
        // is null. For example, "bob" against accounts ["alice"] gives null, so username,
        // expiryReason, billingCycle and paymentGateway all become "not found".
        val matchingAccount = vpnAccounts?.find { it.username == vpnUsername }
        return LoggedInUser(
            isMigrated = this.isMigrated,
            method = this.method,
            uuid = this.uuid,
            vpnCredentials = UserResponse.VPNCredentials(
                matchingAccount?.username ?: "not found",
                ""
            ),
            status = this.status,
            expiryReason = matchingAccount?.expiryReason ?: "not found",
            billingCycle = matchingAccount?.billingCycle ?: "not found",
            paymentGateway = matchingAccount?.paymentGateway ?: "not found",
            profileData = null,
            isPasswordChanged = false,
            email = this.email,
            vpnAccounts = this.vpnAccounts,
            isUserUnPaid = false,
            isMAAutoLoginAllowed = this.isMAAutoLoginAllowed,
            isTrial = this.isTrial,
            clientType = this.clientType,
        )
    }

    /**
     * Reads must match writeToParcel's order and encodings, and booleans come back as ints
     * compared with zero. Each !! throws NullPointerException if the parcel holds null where a
     * non-null string is expected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0, // isMigrated
        parcel.readString()!!, // method
        parcel.readString()!!, // uuid
        if (parcel.readInt() != 0) UserResponse.VPNCredentials.createFromParcel(parcel) else null, // vpnCredentials
        parcel.readString()!!, // status
        parcel.readString()!!, // expiryReason
        parcel.readString()!!, // billingCycle
        parcel.readString()!!, // paymentGateway
        if (parcel.readInt() != 0) UserProfileResponse.createFromParcel(parcel) else null, // profileData
        parcel.readInt() != 0, // isPasswordChanged
        parcel.readString(), // email
        if (parcel.readInt() != 0) {
            // The size was written just before the items. A size of zero yields an empty list,
            // which differs from the null a zero flag yields.
            val size = parcel.readInt()
            val list = ArrayList<UserResponse.VpnAccount>(size)
            for (i in 0 until size) {
                list.add(UserResponse.VpnAccount.createFromParcel(parcel))
            }
            list
        } else null,
        parcel.readInt() != 0, // isUserUnPaid
        parcel.readInt() != 0, // isMAAutoLoginAllowed
        parcel.readInt(), // isTrial
        parcel.readString()!!  // clientType
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isMigrated) 1 else 0)
        parcel.writeString(method)
        parcel.writeString(uuid)
        // The 0/1 flag tells the constructor whether a nested VPNCredentials record follows before
        // it reads one.
        if (vpnCredentials == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vpnCredentials.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
        parcel.writeString(expiryReason)
        parcel.writeString(billingCycle)
        parcel.writeString(paymentGateway)
        if (profileData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            profileData?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isPasswordChanged) 1 else 0)
        parcel.writeString(email)

        // Writes a flag, then the size, then each account in list order, which the constructor's
        // loop reads back one by one.
        if (vpnAccounts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val list = vpnAccounts
            parcel.writeInt(list!!.size)
            for (item in list) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (isUserUnPaid) 1 else 0)
        parcel.writeInt(if (isMAAutoLoginAllowed) 1 else 0)
        // isTrial is written as a full int rather than a 0/1 flag, so any value survives the round
        // trip.
        parcel.writeInt(isTrial)
        parcel.writeString(clientType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so that Android's unparcelling can find it as the
     * class's static creator.
     */
    companion object CREATOR : Parcelable.Creator<LoggedInUser> {
        override fun createFromParcel(parcel: Parcel): LoggedInUser {
            return LoggedInUser(parcel)
        }

        override fun newArray(size: Int): Array<LoggedInUser?> {
            return arrayOfNulls(size)
        }
    }
}
