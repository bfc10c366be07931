/*
 * Turns a Gson-parsed account response into LoggedInUser records and wraps each in a
 * ConversionResult that tells the caller what to do next. convertToLoggedInUser branches on how
 * many VPN accounts came back and on the login method. convertToRegisteredUser and
 * convertToUpgradedUser read only the first account and return Success.PaidUser with client type
 * "paid". The nested VpnAccount and VPNCredentials types carry per-account data, can be written to
 * and read from a Parcel, and VPNCredentials also converts to the SDK credential type.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import app.minerel.R
import app.minerel.common.util.DecryptKey
import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("client_type") val clientType: String,
    @SerializedName("client_id") val clientId: String,
    @SerializedName("method") val method: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("vpn_usernames") val vpnAccounts: List<VpnAccount>,
) {

    /**
     * Builds the user for a login with a caller-supplied password; the result type depends on the
     * account count and on the method field.
     */
    fun convertToLoggedInUser(password: String): ConversionResult {
        val vpnAccount = vpnAccounts.firstOrNull()

        // This local shadows the clientType property, so the multi-account and single-account
        // branches below get the account's client type, while the empty branch must use
        // this.clientType to reach the response-level value.
        val clientType = vpnAccount?.clientType ?: "not found"
        val username = vpnAccount?.username ?: "not found"
        val isTrialUser = vpnAccount?.isTrial ?: 0
        val status = vpnAccount?.status ?: "not found"
        val expiryReason = vpnAccount?.expiryReason ?: "not found"
        val billingCycle = vpnAccount?.billingCycle ?: "not found"
        val paymentGateway = vpnAccount?.paymentGateway ?: "not found"

        // This object is returned only by the multiple-accounts branch, where it carries the first
        // account's details.
        val loggedInUser = LoggedInUser(
            isMigrated = true,
            method = method,
            uuid = uuid,
            vpnCredentials = VPNCredentials(username, password),
            status = status,
            expiryReason = expiryReason,
            billingCycle = billingCycle,
            paymentGateway = paymentGateway,
            vpnAccounts = vpnAccounts,
            isTrial = isTrialUser,
            clientType = clientType
        )
        // Cases are checked in order: an empty list, then more than one account, then exactly one.
        // For example, two accounts give MultipleCredentialsFound with the first account's
        // username and the error_multiple_usernames_found resource.
        return when {
            // With no accounts, the user is flagged unpaid, with null credentials, a null account
            // list, blank status fields and isTrial 0.
            vpnAccounts.isEmpty() -> ConversionResult.Success.UnPaidUser(
                LoggedInUser(
                    isMigrated = true,
                    method = method,
                    uuid = uuid,
                    vpnCredentials = null,
                    status = "",
                    expiryReason = "",
                    billingCycle = "",
                    paymentGateway = "",
                    vpnAccounts = null,
                    isUserUnPaid = true,
                    isTrial = 0,
                    clientType = this.clientType
                )
            )
            vpnAccounts.size > 1 -> ConversionResult.Error.MultipleCredentialsFound(
                loggedInUser,
                R.string.error_multiple_usernames_found
            )
            else -> {
                // Only reached when the list has exactly one element.
                val account = vpnAccounts.first()
                val paidUser = LoggedInUser(
                    isMigrated = true,
                    method = method,
                    uuid = uuid,
                    vpnCredentials = VPNCredentials(
                        username = account.username,
                        password = password
                    ),
                    status = account.status,
                    expiryReason = account.expiryReason,
                    billingCycle = account.billingCycle,
                    paymentGateway = account.paymentGateway,
                    vpnAccounts = vpnAccounts,
                    isTrial = account.isTrial,
                    clientType = clientType
                )
                // The comparison is exact and case-sensitive, so any other method value, such as
                // "Username", gives PasswordRequired carrying the same user and password.
                if (method == "username") {
                    ConversionResult.Success.PaidUser(paidUser)
                } else {
                    ConversionResult.PasswordRequired(paidUser)
                }
            }
        }
    }

    /**
     * Precondition: vpnAccounts must be non-empty, since first() throws NoSuchElementException
     * otherwise. The password comes from decrypting the account's secret, and email and the
     * auto-login flag are carried over from user, defaulting to "" and false when user is null.
     */
    fun convertToRegisteredUser(decryptKey: DecryptKey, user: LoggedInUser?): ConversionResult {
        val account = vpnAccounts.first()
        return ConversionResult.Success.PaidUser(
            LoggedInUser(
                isMigrated = true,
                method = method,
                uuid = uuid,
                vpnCredentials = VPNCredentials(
                    username = account.username,
                    password = decryptKey.decrypt(account.secret)
                ),
                status = account.status,
                expiryReason = account.expiryReason,
                billingCycle = account.billingCycle,
                paymentGateway = account.paymentGateway,
                vpnAccounts = vpnAccounts,
                isUserUnPaid = false,
                email = user?.email ?: "",
                isMAAutoLoginAllowed = user?.isMAAutoLoginAllowed ?: false,
                isTrial = account.isTrial,
                clientType = "paid"
            )
        )
    }

    /**
     * Same mapping as convertToRegisteredUser, except that the password is the one passed in and
     * isUserUnPaid is not set, so LoggedInUser's default for it applies.
     */
    fun convertToUpgradedUser(password: String, user: LoggedInUser?): ConversionResult {
        val account = vpnAccounts.first()
        return ConversionResult.Success.PaidUser(
            LoggedInUser(
                isMigrated = true,
                method = method,
                uuid = uuid,
                vpnCredentials = VPNCredentials(
                    username = account.username,
                    password = password
                ),
                status = account.status,
                expiryReason = account.expiryReason,
                billingCycle = account.billingCycle,
                paymentGateway = account.paymentGateway,
                vpnAccounts = vpnAccounts,
                email = user?.email ?: "",
                isMAAutoLoginAllowed = user?.isMAAutoLoginAllowed ?: false,
                isTrial = account.isTrial,
                clientType = "paid"
            )
        )
    }

    /**
     * One VPN account as parsed by Gson; checked is the only mutable field and is kept across
     * parceling.
     */
    data class VpnAccount(
        @SerializedName("client_type") val clientType: String,
        @SerializedName("expiry_date") val expiryDate: String,
        @SerializedName("billing_cycle") val billingCycle: String,
        @SerializedName("payment_gateway") val paymentGateway: String,
        @SerializedName("status") val status: String,
        @SerializedName("expiry_reason") val expiryReason: String,
        @SerializedName("hosting_id") val hostingId: String,
        @SerializedName("username") val username: String,
        @SerializedName("secret") val secret: String? = "",
        @SerializedName("checked") var checked: Boolean = false,
        @SerializedName("is_trial") val isTrial: Int = 0
    ) : Parcelable {
        /**
         * Reads values in exactly the order writeToParcel writes them; secret is the only string
         * read without a non-null assertion.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt()
        )

        /**
         * Any field added here must be written at the same position that the Parcel constructor
         * reads it, or every later value shifts.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(clientType)
            parcel.writeString(expiryDate)
            parcel.writeString(billingCycle)
            parcel.writeString(paymentGateway)
            parcel.writeString(status)
            parcel.writeString(expiryReason)
            parcel.writeString(hostingId)
            parcel.writeString(username)
            parcel.writeString(secret)
            // Written as 1 or 0 and decoded by readInt() != 0, so any nonzero value reads back as
            // true.
            parcel.writeInt(if (checked) 1 else 0)
            parcel.writeInt(isTrial)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The Parcelable framework looks up this CREATOR to rebuild instances; newArray returns an
         * all-null array of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<VpnAccount> {
            override fun createFromParcel(parcel: Parcel): VpnAccount {
                return VpnAccount(parcel)
            }

            override fun newArray(size: Int): Array<VpnAccount?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Username and password are both nullable and mutable, and are parceled in that order.
     */
    data class VPNCredentials(
        @SerializedName("username") var username: String?,
        @SerializedName("password") var password: String?,
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(username)
            parcel.writeString(password)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Null fields become empty strings, because the SDK credential constructor is given
         * non-null values here.
         */
        fun toAtomVpnCredentials(): com.lorrovia.sdk.android.VPNCredentials {
            return com.lorrovia.sdk.android.VPNCredentials(username ?: "", password ?: "")
        }

        companion object CREATOR : Parcelable.Creator<VPNCredentials> {
            override fun createFromParcel(parcel: Parcel): VPNCredentials {
                return VPNCredentials(parcel)
            }

            override fun newArray(size: Int): Array<VPNCredentials?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Sealed hierarchy, so a when over a result can cover PaidUser, UnPaidUser, PasswordRequired
     * and MultipleCredentialsFound without an else branch.
     */
    sealed class ConversionResult {
        sealed class Success : ConversionResult() {
            data class PaidUser(val loggedInUser: LoggedInUser) : Success()
            data class UnPaidUser(val loggedInUser: LoggedInUser) : Success()
        }

        /**
         * Returned when the method is not "username"; the user already holds the password that was
         * passed in.
         */
        data class PasswordRequired(val loggedInUser: LoggedInUser) : ConversionResult()

        /**
         * Errors still carry the partially built user along with a string resource id for the
         * message to show.
         */
        sealed class Error(open val loggedInUser: LoggedInUser, @StringRes open val message: Int) : ConversionResult() {
            data class MultipleCredentialsFound(
                override val loggedInUser: LoggedInUser,
                @StringRes override val message: Int
            ) : Error(loggedInUser, message)
        }
    }
}
