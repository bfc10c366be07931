/*
 * Holds a client's profile as Gson parses it from the JSON keys in its SerializedName annotations,
 * and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. The nested PaymentGateway and
 * ActiveAddon records write and read their own parcel data. convertToLoggedInUser builds a
 * LoggedInUser from the profile's status, billing cycle, gateway, email, trial flag and client
 * type, and pairs the stored VPN username with a password the caller supplies.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserProfileResponse(
    @SerializedName("client_id") val clientId: Int,
    @SerializedName("client_name") val clientName: String,
    @SerializedName("email") val email: String,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("signup_date") val signupDate: String,
    @SerializedName("billing_cycle") val billingCycle: String,
    @SerializedName("expiry_date") val expiryDate: String,
    @SerializedName("billing_plan") val billingPlan: String,
    @SerializedName("status") val status: String = "active",
    @SerializedName("client_type") val clientType: String,
    @SerializedName("grace_period") val gracePeriod: Int,
    @SerializedName("days_remaining") val daysRemaining: Int,
    @SerializedName("hosting_id") val hostingID: String,
    @SerializedName("payment_gateway") val paymentGateway: PaymentGateway,
    @SerializedName("active_addons") var activeAddons: List<ActiveAddon>,
    @SerializedName("referral_link") var referralLink: String?,
    @SerializedName("renewal_invoice_generated") var renewalInvoiceGenerated: Int?,
    @SerializedName("desired_outcome") var desiredOutcome: Int?,
    @SerializedName("vpn_username") var vpnusername: String?, // ✅ Value from JSON or null
    @SerializedName("is_trial") var isTrial: Int?, // ✅ Value from JSON or null
    @SerializedName("vpn_password") var vpnPassword: String? // ✅ Value from JSON or null

    ) : Parcelable {

    /**
     * The password argument, not vpnPassword, goes into the credentials. The result is always
     * PasswordRequired.
     */
    fun convertToLoggedInUser(password: String): UserResponse.ConversionResult {
        // vpnusername may be null when the JSON had no vpn_username, and it is passed on
        // unchanged.
        val vpnCredentials = UserResponse.VPNCredentials(vpnusername, password)

        // Migration flag, method, uuid and expiry reason are fixed values, not profile data.
        // isTrial falls back to 0 when the JSON had no is_trial value.
        val loggedInUser = LoggedInUser(
            isMigrated = false,
            method = "email",
            uuid = "",
            vpnCredentials = vpnCredentials,
            status = status ?: "",
            expiryReason = "",
            billingCycle = billingCycle ?: "",
            paymentGateway = paymentGateway.name ?: "",
            email = email ?: "",
            isTrial = isTrial ?: 0, // Use the value from constructor or default 0
            clientType = clientType
        )

        return UserResponse.ConversionResult.PasswordRequired(loggedInUser)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here is the parcel format. Adding, removing or reordering a write needs the
     * matching change in createFromParcel, or every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(clientId)
        dest.writeString(clientName)
        dest.writeString(email)
        dest.writeString(phoneNumber)
        dest.writeString(signupDate)
        dest.writeString(billingCycle)
        dest.writeString(expiryDate)
        dest.writeString(billingPlan)
        dest.writeString(status)
        dest.writeString(clientType)
        dest.writeInt(gracePeriod)
        dest.writeInt(daysRemaining)
        dest.writeString(hostingID)
        // PaymentGateway writes its own fields inline. Its createFromParcel must consume exactly
        // those values before the addon count is read.
        paymentGateway.writeToParcel(dest, flags)
        // The list is stored as a count followed by each addon's record. For example, two addons
        // give 2, then two addon records.
        dest.writeInt(activeAddons.size)
        activeAddons.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(referralLink)
        // Each nullable Int is preceded by a presence flag, because writeInt cannot carry null. A
        // value of 5 is written as 1 then 5, and null as a lone 0.
        dest.writeInt(renewalInvoiceGenerated?.let { 1 } ?: 0)
        renewalInvoiceGenerated?.let { dest.writeInt(it) }
        dest.writeInt(desiredOutcome?.let { 1 } ?: 0)
        desiredOutcome?.let { dest.writeInt(it) }
        dest.writeString(vpnusername)
        dest.writeInt(isTrial?.let { 1 } ?: 0)
        isTrial?.let { dest.writeInt(it) }
        dest.writeString(vpnPassword)
    }

    /**
     * Android finds this companion through the static CREATOR field and uses it to rebuild
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<UserProfileResponse> {
        override fun createFromParcel(parcel: Parcel): UserProfileResponse {
            // Reads follow writeToParcel's order. The non-null strings use !!, so a null read at
            // one of those positions throws NullPointerException.
            return UserProfileResponse(
                clientId = parcel.readInt(),
                clientName = parcel.readString()!!,
                email = parcel.readString()!!,
                phoneNumber = parcel.readString()!!,
                signupDate = parcel.readString()!!,
                billingCycle = parcel.readString()!!,
                expiryDate = parcel.readString()!!,
                billingPlan = parcel.readString()!!,
                status = parcel.readString()!!,
                clientType = parcel.readString()!!,
                gracePeriod = parcel.readInt(),
                daysRemaining = parcel.readInt(),
                hostingID = parcel.readString()!!,
                paymentGateway = PaymentGateway.createFromParcel(parcel),
                activeAddons = mutableListOf<ActiveAddon>().apply {
                    // Reads the count written by writeToParcel, then that many addon records. A
                    // count of 0 leaves the list empty.
                    val size = parcel.readInt()
                    repeat(size) { add(ActiveAddon.CREATOR.createFromParcel(parcel)) }
                },
                referralLink = parcel.readString(),
                renewalInvoiceGenerated = if (parcel.readInt() != 0) parcel.readInt() else null,
                desiredOutcome = if (parcel.readInt() != 0) parcel.readInt() else null,
                vpnusername = parcel.readString(),
                isTrial = if (parcel.readInt() != 0) parcel.readInt() else null,
                vpnPassword = parcel.readString()
            )
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<UserProfileResponse?> {
            return arrayOfNulls(size)
        }
    }
}
