/*
 * Keeps the signed-in account as one JSON record in encrypted storage and answers every account
 * question from it: each getter parses that record again on every call, and each setter copies or
 * edits the parsed object and writes the whole record back. Sign-in and registration save the
 * record, hand the VPN credentials to the atom object, may set a protocol and clear the location
 * cache. Logout blanks the stored keys and has the push-token, location and atom objects clear
 * their state. Flags kept apart from the account record, such as consent, migration and
 * grace-period visibility, go to persistence storage instead.
 */
package app.minerel.common.user

import app.minerel.common.atom.Atom
import app.minerel.common.data.inventory.LocationRepository
import app.minerel.common.di.qualifiers.EncryptedStorage
import app.minerel.common.model.ErrorState
import app.minerel.common.model.LoggedInUser
import app.minerel.common.model.PasswordLess
import app.minerel.common.model.UserProfileResponse
import app.minerel.common.model.UserResponse
import app.minerel.common.notification.ClearPushToken
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.storage.Storage
import app.minerel.common.util.toDate
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class UserManager(
    @EncryptedStorage private val storage: Storage,
    private val gson: Gson,
    private val atom: Atom,
    private val locationRepository: LocationRepository,
    private val clearPushToken: ClearPushToken,
    private val persistenceStorage: PersistenceStorage
) {

    /**
     * Cached result of isUserLoggedIn; once true it is not re-read from storage until logout sets
     * it back to false.
     */
    private var userLoggedIn = false

    /**
     * Either the top-level status or the profile status may carry "expired"; the stored record is
     * parsed up to twice here.
     */
    private fun isUserStatusExpired(): Boolean {
        return (getUser()?.status == "expired" || getUser()?.profileData?.status == "expired")
    }

    private fun userJustLoggedIn() {
        userLoggedIn = true
    }

    fun askedBatteryOptimization() {
        persistenceStorage.askedBatteryOptimization()
    }

    fun clearLocationCache() {
        locationRepository.clearCache()
    }

    fun clearLocationFilter() {
        locationRepository.setFilteredItems(booleanArrayOf(false))
    }

    fun getPasswordLessData(): PasswordLess? {
        return gson.fromJson(storage.getString("password_less_data"), PasswordLess::class.java)
    }

    fun getUser(): LoggedInUser? =
        gson.fromJson(storage.getString("registered_user"), LoggedInUser::class.java)

    fun getUserConsentStatus() = persistenceStorage.consentStatus

    /**
     * Takes the signup date, adds five weeks (35 days) and returns true only once the current time
     * is past that point. A signup on day 0 is still false on day 35 and becomes true just after
     * it. With no stored user, no signup date, or a null result from toDate, the elvis branch
     * returns false.
     */
    fun hasUserSignedUpBefore5Weeks(): Boolean {
        getUser()?.profileData?.signupDate?.toDate()?.let {
            val dateToday: Date = Calendar.getInstance().time
            val dateAfterSevenDays =
                GregorianCalendar()
            dateAfterSevenDays.time = it
            // GregorianCalendar.add carries over month and year boundaries, so a signup late in
            // December still ends 35 days later.
            dateAfterSevenDays.add(Calendar.WEEK_OF_YEAR, 5)
            return dateToday.after(dateAfterSevenDays.time)
        } ?: run {
            return false
        }
    }

    fun isBatteryOptimizationAsked() = persistenceStorage.isBatteryOptimizationAsked()

    fun isComingFromLogin() = persistenceStorage.isComingFromLogin

    fun isDesiredOutcomeAchieved() = getUser()?.profileData?.desiredOutcome == 1

    /**
     * The first matching check wins. A "freemium" client type (case-sensitive) or an expired
     * logged-in user gives "freemium". Otherwise paid-and-active gives "premium", and an empty or
     * refunded client type gives "freemium". Anything else, including no stored user, falls
     * through to "premium". Example: client type "paid" with status "expired" while logged in
     * returns "freemium".
     */
    fun isFreemiumOrPremium(): String {
        val clientType = getUser()?.clientType
        val isFreemium = isUserClientFreemium()
        val isUnPaid = isUserUnPaid()
        val isPaid = isUserPaid()
        val isActive = isUserActive()
        val isExpired = isUserExpired()
        val isRefunded = isUserRefunded()
        val email = getUser()?.email
        val uuid = getUser()?.uuid
        // Only the top-level clientType is compared here, whereas isUserClientFreemium also reads
        // the profile's client type.
        return  if (getUser()?.clientType.equals("freemium", ignoreCase = false)) {
                "freemium"
        } else if (isUserExpired()) {
                "freemium"
        } else if (isUserPaid()) {
                "premium"
        } else if (isUserUnPaid()) {
                "freemium"
        } else if (isUserRefunded()) {
                "freemium"
        } else {
                "premium"
        }
    }

    fun isGracePeriodVisible(): Boolean = persistenceStorage.gracePeriodVisibility

    fun isMigrateToFARequired(): Boolean = persistenceStorage.migrationRequiredStatus

    fun isTokenMigrationFailed(): ErrorState? =
        persistenceStorage.tokenMigrationErrorState

    fun isUserActive(): Boolean {
        return (getUser()?.status == "active" || getUser()?.profileData?.status == "active")
    }

    fun isUserClientFreemium(): Boolean {
        return (getUser()?.clientType == "freemium" || getUser()?.profileData?.clientType == "freemium")
    }

    fun isUserExpired(): Boolean {
        // Calling isUserLoggedIn first can load the stored user and pass its credentials on, so an
        // expired status counts only while a user record is stored.
        return isUserLoggedIn() && isUserStatusExpired()
    }

    fun isUserHasMultipleAccounts(): Boolean {
        // A missing list counts as zero accounts, so this is false without a stored user.
        return getUser()?.vpnAccounts.orEmpty().size > 1
    }

    fun isUserInActive(): Boolean {
        return getUser()?.status == "in-active" || getUser()?.profileData?.status == "in-active"
    }

    fun isUserInGracePeriod() = getUser()?.profileData?.gracePeriod == 1

    fun isUserLoggedIn(): Boolean {
        if(!userLoggedIn) {
            // Only checks that the stored string is non-empty; the record is parsed only
            // afterwards, for its credentials.
            userLoggedIn = storage.getString("registered_user").isNotEmpty()
            if (userLoggedIn) {
                // A user stored before this process started: the SDK keeps the VPN account in
                // memory only, so it is handed on again here, as loginUser does at sign-in.
                getUser()?.vpnCredentials?.let { atom.setUserCredentials(it.toAtomVpnCredentials()) }
                userJustLoggedIn()
            }
        }
        return userLoggedIn
    }

    fun isUserPaid(): Boolean {
        // Both conditions read the top-level fields only; the profile's client type and status are
        // ignored.
        return (getUser()?.clientType == "paid" && getUser()?.status == "active")
    }

    fun isUserRefunded(): Boolean {
        return (getUser()?.clientType == "refunded" || getUser()?.profileData?.clientType == "refunded")
    }

    fun isUserSessionDisabled(): Boolean {
        return (getUser()?.status == "disabled" || getUser()?.profileData?.status == "disabled")
    }

    fun isUserSessionExpired(): Boolean {
        return (getUser()?.status == "expired" || getUser()?.profileData?.status == "expired")
    }

    fun isUserUnPaid(): Boolean {
        return (getUser()?.clientType == "")
    }

    /**
     * Null credentials, a null password and an empty password all count as not set.
     */
    fun isVPNPasswordNotSet() = getUser()?.vpnCredentials?.password.isNullOrEmpty()

    fun loginUser(isAndroidTV: Boolean = false, usernameOrEmail: String, loggedInUser: LoggedInUser) {
        // Saved first because isFreemiumOrPremium and getUser below read the new record back from
        // storage.
        storage.setString("registered_user", gson.toJson(loggedInUser))
        // Without VPN credentials the atom object is not called and no protocol is changed.
        loggedInUser.vpnCredentials?.let {
            atom.setUserCredentials(it.toAtomVpnCredentials())

            if(isAndroidTV) {
                // On a TV's first login this writes "Proxy" and records the flag. The
                // freemium/premium branch below then sets the protocol again, to "UDP" or
                // "Automatic".
                if(!persistenceStorage.isDefaultProtocolSettedForTV()) {
                    persistenceStorage.protocol = "Proxy"
                    persistenceStorage.setDefaultProtocolTV(true)
                }
            }
            val freemiumUuid = if (isFreemiumOrPremium() == "freemium" ) {
                persistenceStorage.protocol = "UDP"
                getUser()?.clientType
            } else {
                persistenceStorage.protocol = "Automatic"
                getUser()?.clientType
            }
        }
        locationRepository.clearCache()
        userJustLoggedIn()
    }

    fun logout() {
        // Keys are overwritten with empty strings rather than removed. Clearing userLoggedIn makes
        // the next isUserLoggedIn read storage again.
        storage.setString("registered_user", "")
        getUser()?.clientType = ""
        getUser()?.status = ""
        storage.setString("customer_id", "")
        storage.setString("key_firestore_token", "")
        storage.setString("password_less_data", "")
        userLoggedIn = false
        clearPushToken.execute()
        locationRepository.clearCache()
        atom.logout()
    }

    fun registerUser(isAndroidTV: Boolean = false, loggedInUser: LoggedInUser) {
        storage.setString(
            "registered_user",
            gson.toJson(loggedInUser)
        )
        // Unlike loginUser, this passes credentials to the atom object even when they are null.
        // The protocol changes only on a TV's first registration.
        atom.setUserCredentials(loggedInUser.vpnCredentials?.toAtomVpnCredentials())

        if(isAndroidTV) {
            if(!persistenceStorage.isDefaultProtocolSettedForTV()) {
                persistenceStorage.protocol = "Automatic"
                persistenceStorage.setDefaultProtocolTV(true)
            }
        }

        locationRepository.clearCache()
        userJustLoggedIn()
    }

    /**
     * Keeps the stored username, or an empty one if none exists, and replaces the password.
     * Returns null when no user is stored, otherwise Unit.
     */
    fun resetVpnPassword(password: String) =
        getUser()?.let {
            val newUser = it.copy(vpnCredentials = UserResponse.VPNCredentials(
                it.vpnCredentials?.username ?: "",
                password
            ))
            storage.setString("registered_user", gson.toJson(newUser))
        }

    fun setFromLoginStatus(status: Boolean) {
        persistenceStorage.setFromLoginStatus(status)
    }

    fun setGracePeriodShown(status: Boolean) {
        persistenceStorage.gracePeriodVisibility = status
    }

    fun setMigrateToFARequired(value: Boolean) {
        persistenceStorage.migrationRequiredStatus = value
    }

    fun setProfileData(profileData: UserProfileResponse) =
        getUser()?.let {
            // Copies status and client type to the top-level fields as well, so checks that read
            // either place agree after this call.
            val newUser = it.copy(
                status = profileData.status,
                paymentGateway = profileData.paymentGateway.name,
                profileData = profileData,
                clientType = profileData.clientType
            )
            storage.setString("registered_user", gson.toJson(newUser))
        }

    fun setTokenMigrationFailed(value: ErrorState) {
        persistenceStorage.tokenMigrationErrorState = value
    }

    fun setUserConsentStatus(status: Boolean) { persistenceStorage.consentStatus = status }

    fun setVpnAccounts(vpnAccounts: List<UserResponse.VpnAccount>) =
        getUser()?.let {
            // Edits the parsed object in place instead of copying it; only the write below
            // persists the change.
            it.vpnAccounts = vpnAccounts
            storage.setString("registered_user", gson.toJson(it))
        }

    fun updateLoggedInUser(loggedInUser: LoggedInUser) {
        storage.setString("registered_user", gson.toJson(loggedInUser))
    }

    fun updatePasswordLessData(obj: PasswordLess) {
        storage.setString("password_less_data", gson.toJson(obj, PasswordLess::class.java))
    }

    fun userHasNoVpnAccount(): Boolean {
        // False both when no user is stored and when the list is null; only a present but empty
        // list gives true.
        return getUser()?.vpnAccounts?.isEmpty() ?: false
    }

    fun userToken() = getUser()?.uuid
}
