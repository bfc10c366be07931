/*
 * Holds a user record deserialized with Gson and carries it between Android components as a
 * Parcelable. convertToLoggedInUser picks the subscription list that matches data.type, turns each
 * subscription into a VpnAccount, and sorts the result by account count into an unpaid,
 * multiple-credentials or password-required ConversionResult. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, with the same null flags and
 * count prefixes, or every later field is read from the wrong position.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable
import app.minerel.R
import app.minerel.common.model.UserResponse.ConversionResult
import app.minerel.common.model.UserResponse.VPNCredentials
import app.minerel.common.model.UserResponse.VpnAccount
import com.google.gson.annotations.SerializedName

/**
 * Nullable fields default to null, while data and twoFactor default to empty instances and the two
 * lists default to empty lists, so a JSON key that is missing does not always give null.
 */
data class User(
    @SerializedName("active")
    val active: Boolean? = null,
    @SerializedName("connectorId")
    val connectorId: String? = null,
    @SerializedName("data")
    val data: Data? = Data(),
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("encryptionScheme")
    val encryptionScheme: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("fullName")
    val fullName: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("insertInstant")
    val insertInstant: String? = null,
    @SerializedName("lastLoginInstant")
    val lastLoginInstant: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("lastUpdateInstant")
    val lastUpdateInstant: String? = null,
    @SerializedName("middleName")
    val middleName: String? = null,
    @SerializedName("passwordChangeRequired")
    val passwordChangeRequired: Boolean? = null,
    @SerializedName("passwordLastUpdateInstant")
    val passwordLastUpdateInstant: String? = null,
    @SerializedName("preferredLanguages")
    val preferredLanguages: ArrayList<String> = arrayListOf(),
    @SerializedName("registrations")
    val registrations: ArrayList<Registrations> = arrayListOf(),
    @SerializedName("tenantId")
    val tenantId: String? = null,
    @SerializedName("twoFactor")
    val twoFactor: TwoFactor? = TwoFactor(),
    @SerializedName("usernameStatus")
    val usernameStatus: String? = null,
    @SerializedName("verified")
    val verified: Boolean? = null
) : Parcelable {

    /**
     * Convert server User response to app's LoggedInUser model
     *
     * @param password Password from login form
     * @return ConversionResult with user or error
     */
    fun convertToLoggedInUser(password: String): ConversionResult {
        // Extract VPN account info based on type
        val vpnAccounts: MutableList<VpnAccount> = mutableListOf()

        // Get subscription data based on type
        val subscriptions = when (data?.type) {
            "b2c" -> data.subscription?.b2c ?: emptyList()
            "b2b" -> data.subscription?.b2b ?: emptyList()
            else -> emptyList()
        }

        // Convert subscriptions to VPN accounts
        subscriptions.forEach { sub ->
            vpnAccounts.add(
                VpnAccount(
                    clientType = "",
                    expiryDate = sub.expiry ?: "",
                    billingCycle = sub.billingCycle ?: "",
                    paymentGateway = sub.paymentGateway ?: "",
                    status = sub.status ?: "",
                    expiryReason = sub.expiryReason ?: "",
                    hostingId = sub.hostingId ?: "",
                    username = sub.vpnusername ?: "",
                    isTrial = sub.isTrial ?: 0
                )
            )
        }

        // This is null when there are no subscriptions, which is why every field that reads from
        // it below falls back to an empty string or 0.
        val primaryVpn = vpnAccounts.firstOrNull()

        // This user is only returned by the multiple-accounts branch, where it reports the first
        // account's credentials and status but still lists every account.
        val loggedInUser = LoggedInUser(
            true,
            "email",
            data?.accountCode ?: "",
            vpnCredentials = VPNCredentials(
                username = primaryVpn?.username,
                password = password
            ),
            status = primaryVpn?.status ?: "",
            expiryReason = primaryVpn?.expiryReason ?: "",
            billingCycle = primaryVpn?.billingCycle ?: "",
            paymentGateway = primaryVpn?.paymentGateway ?: "",
            email = email ?: "",
            vpnAccounts = vpnAccounts,
            isMAAutoLoginAllowed = data?.isMAAutoLoginAllowed ?: false,
            isTrial = primaryVpn?.isTrial ?: 0,
            clientType = primaryVpn?.clientType ?: ""
        )

        // The branch depends only on the account count. If data is null, or its type is neither
        // "b2c" nor "b2b", the count is 0 and the result is UnPaidUser. For example, "b2b" with
        // two subscriptions gives MultipleCredentialsFound, and one subscription gives
        // PasswordRequired.
        return when {
            // The unpaid user has null vpnCredentials and an empty account list, so the typed
            // password is dropped. isUserUnPaid is set to true only in this branch.
            vpnAccounts.isEmpty() -> {
                ConversionResult.Success.UnPaidUser(
                    LoggedInUser(
                        true,
                        "email",
                        data?.accountCode ?: "",
                        vpnCredentials = null,
                        status = "",
                        expiryReason = "",
                        billingCycle = "",
                        paymentGateway = "",
                        email = email ?: "",
                        vpnAccounts = emptyList(),
                        isUserUnPaid = true,
                        isMAAutoLoginAllowed = data?.isMAAutoLoginAllowed ?: false,
                        isTrial = 0,
                        clientType = ""
                    )
                )
            }
            // This branch carries a string resource id alongside the user so the caller can show
            // the error message.
            vpnAccounts.size > 1 -> {
                ConversionResult.Error.MultipleCredentialsFound(
                    loggedInUser,
                    R.string.error_multiple_usernames_found
                )
            }
            else -> {
                // Because there is exactly one account here, first() cannot throw. The single
                // account's username is paired with the password from the login form.
                ConversionResult.PasswordRequired(
                    LoggedInUser(
                        true,
                        "email",
                        data?.accountCode ?: "",
                        vpnCredentials = VPNCredentials(
                            username = vpnAccounts.first().username,
                            password = password
                        ),
                        status = vpnAccounts.first().status,
                        expiryReason = vpnAccounts.first().expiryReason,
                        billingCycle = vpnAccounts.first().billingCycle,
                        paymentGateway = vpnAccounts.first().paymentGateway,
                        email = email ?: "",
                        vpnAccounts = vpnAccounts,
                        isMAAutoLoginAllowed = data?.isMAAutoLoginAllowed ?: false,
                        isTrial = vpnAccounts.first().isTrial,
                        clientType = vpnAccounts.first().clientType
                    )
                )
            }
        }
    }

    // Returning 0 means the parcel contains no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable Boolean is written as a presence flag (0 for null, 1 for present), followed by
    // the value as 1 or 0 when present. For example, verified = false is written as 1 then 0, and
    // verified = null as a single 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (active == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (active) 1 else 0)
            }
            writeString(connectorId)
            // Nested objects use the same flag. The object is serialized in place only when the
            // flag is 1, so the reader must check the flag before calling the nested CREATOR.
            if (data == null) {
                writeInt(0)
            } else {
                writeInt(1)
                data.writeToParcel(this, flags)
            }
            writeString(email)
            writeString(encryptionScheme)
            writeString(firstName)
            writeString(fullName)
            writeString(id)
            writeString(insertInstant)
            writeString(lastLoginInstant)
            writeString(lastName)
            writeString(lastUpdateInstant)
            writeString(middleName)
            if (passwordChangeRequired == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (passwordChangeRequired) 1 else 0)
            }
            writeString(passwordLastUpdateInstant)
            writeStringList(preferredLanguages)
            // The registrations are written with their count first, so the reader knows how many
            // to read back, because the entries follow with no separator.
            parcel.writeInt(registrations.size)
            for (i in registrations) {
                i.writeToParcel(this, flags)
            }
            writeString(tenantId)
            // twoFactor can be null even though its default is TwoFactor(), because Gson or a
            // caller may set it to null, so it needs the flag as well.
            if (twoFactor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                twoFactor.writeToParcel(this, flags)
            }
            writeString(usernameStatus)
            if (verified == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (verified) 1 else 0)
            }
        }
    }

    // Each read below must mirror writeToParcel field for field. Named arguments set the
    // constructor order, but the reads still happen in the order the arguments are written, which
    // matches the write order.
    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // The flag int is read first. Only a nonzero flag triggers the second read, and its
            // value is turned back into a Boolean with != 0.
            return User(
                active = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                connectorId = parcel.readString(),
                data = parcel.readInt().let { if (it == 0) null else Data.CREATOR.createFromParcel(parcel) },
                email = parcel.readString(),
                encryptionScheme = parcel.readString(),
                firstName = parcel.readString(),
                fullName = parcel.readString(),
                id = parcel.readString(),
                insertInstant = parcel.readString(),
                lastLoginInstant = parcel.readString(),
                lastName = parcel.readString(),
                lastUpdateInstant = parcel.readString(),
                middleName = parcel.readString(),
                passwordChangeRequired = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                passwordLastUpdateInstant = parcel.readString(),
                preferredLanguages = parcel.createStringArrayList()!!,
                registrations = parcel.readInt().let { count ->
                    ArrayList<Registrations>(count).apply {
                        // The loop reads exactly the number of entries given by the count prefix.
                        // A count of 0 gives an empty list and reads nothing more.
                        repeat(count) {
                            add(Registrations.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                tenantId = parcel.readString(),
                twoFactor = parcel.readInt().let { if (it == 0) null else TwoFactor.CREATOR.createFromParcel(parcel) },
                usernameStatus = parcel.readString(),
                verified = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
            )
        }

        /**
         * The array is filled with nulls, which the framework replaces as it unparcels each
         * element.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    // Android looks up a static field named CREATOR through reflection. @JvmField exposes it as a
    // plain static field instead of a getter on the companion.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
