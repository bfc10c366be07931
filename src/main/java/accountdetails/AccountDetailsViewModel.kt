/*
 * Builds the rows of the account details screen from the logged-in user's profile, and answers
 * yes/no questions about that user's subscription and VPN state. The constructor passes atom,
 * userManager and notificationHelper up to AccountViewModel, which supplies the user data read
 * here through userManager and getLoggedInUser. A Reload action clears the shared rows list and
 * refills it in a fixed order: username, email, an optional trial subscription row, account type,
 * payment status, payment cycle, then the expiry row. Reload and other callers use the expiry
 * title helpers and the companion isExpired check, so the grace period and expiry values read when
 * Reload runs decide each row's title and buttons.
 */
package accountdetails

import android.content.Context
import app.minerel.R
import app.minerel.common.api.Result
import app.minerel.common.atom.Atom
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.zendesk.ZenDeskRepository
import app.minerel.common.di.qualifiers.EncryptedStorage
import app.minerel.common.model.AccountDetailsRowModel
import app.minerel.common.model.UserProfileResponse
import app.minerel.common.model.UserResponse
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.storage.Storage
import app.minerel.common.user.UserManager
import app.minerel.common.util.DeviceUtil
import app.minerel.ui.accountdetails.AccountDetailsAction
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import auth.UserProfileHandler
import app.push.PushNotificationMessaging
import session.AccountViewModel
import livedata.SingleLiveEvent as LiveEvent
import app.minerel.login.hasNotificationPermission
import app.minerel.login.isFireTv
import java.util.Locale
import javax.inject.Inject

/**
 * Hilt creates this with the application context, so every string lookup and device check here
 * runs against the app context rather than a screen.
 */
@HiltViewModel
class AccountDetailsViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    userManager: UserManager,
    atom: Atom,
    notificationHelper: NotificationHelper,
    userProfileHandler: UserProfileHandler,
    val dispatcherProvider: CoroutinesDispatcherProvider,
    val pushNotificationMessaging: PushNotificationMessaging,
    val zenDeskRepository: ZenDeskRepository,
    @EncryptedStorage val storage: Storage,
) : AccountViewModel(atom, userManager, notificationHelper) {

    /**
     * Single-fire LiveEvent carrying a Result that wraps the user's VPN account list.
     */
    val vpnAccountsState = LiveEvent<Result<List<UserResponse.VpnAccount>>>()

    /**
     * Reload clears and refills this list in place, so anyone holding the reference sees the new
     * rows once Reload returns. A read made while Reload runs can see a partial list.
     */
    val rows = ArrayList<AccountDetailsRowModel>()
    /**
     * Single-fire event typed as Any, so observers must check the type of each value they receive.
     */
    val uiState = LiveEvent<Any>()

    /**
     * Returns true only when all of these hold: a user exists, it has exactly one VPN account,
     * activeAddons is non-null and empty, notification permission is granted, the subscription id
     * is null or empty, and the gateway name differs from the excluded value. A null account list
     * makes the first let yield null, and the elvis turns that into false. For example, two
     * accounts make size == 1 false, so the result is false.
     */
    fun canCancelSubscription(): Boolean {
        val user = userManager.getUser()
        return when {
            user != null -> {
                // A missing profile, gateway or name falls back to an empty string, so a missing
                // gateway does not block the result on its own.
                val gateway = user.profileData?.paymentGateway?.name ?: ""
                user.vpnAccounts?.size
                    ?.let { size ->
                        size == 1 && user.profileData?.activeAddons?.isEmpty() == true
                    }
                    ?.let { shouldShow ->
                        shouldShow
                                && hasNotificationPermission(context)
                                && user.profileData?.paymentGateway?.subscriptionId.isNullOrEmpty()
                                && gateway != "playstore"
                    } ?: false

            }

            else -> false
        }
    }

    /**
     * Grace period is checked before expiry, and both cases return the renewal-date title; only
     * the remaining case returns the expiry-date title. The response is used only by isExpired, so
     * a null response counts as not expired.
     */
    fun getExpiryTitle(response: UserProfileResponse?): String {
        return when {
            userManager.isUserInGracePeriod() -> {
                context.getString(R.string.title_next_renewal_date)
            }

            isExpired(response) -> {
                context.getString(R.string.title_next_renewal_date)
            }

            else -> context.getString(R.string.expiry_date_title)
        }
    }

    /**
     * Same order of checks as getExpiryTitle, but both the grace and expired cases return the TV
     * renewal title. The fallback expiry-date title is shared with the phone version.
     */
    fun getExpiryTitleTv(response: UserProfileResponse?): String {
        return when {
            userManager.isUserInGracePeriod() -> {
                context.getString(R.string.title_renewal_date_tv)
            }

            isExpired(response) -> {
                context.getString(R.string.title_renewal_date_tv)
            }

            else -> context.getString(R.string.expiry_date_title)
        }
    }

    /**
     * Exact, case-sensitive comparison with the status string, so any other value, including an
     * intermediate one, counts as not disconnected.
     */
    fun isDisconnected(): Boolean = atom.getCurrentVpnStatus() == "DISCONNECTED"

    /** Drops the OAuth tokens kept in the encrypted storage; logout clears the rest of the user. */
    fun clearSession() {
        storage.remove("access_token")
        storage.remove("refresh_token")
    }

    /**
     * GetUserInfo does nothing. Reload rebuilds rows synchronously on the calling thread and posts
     * nothing to uiState, so the caller reads rows after this returns.
     */
    fun onEvent(event: AccountDetailsAction) {
        when (event) {
            is AccountDetailsAction.GetUserInfo -> {
                // no-op
            }

            is AccountDetailsAction.Reload -> {
                // Clearing first keeps repeated Reloads from appending duplicate rows.
                rows.clear()
                // True only when the user has two or more VPN accounts; a null user or account
                // list counts as zero.
                val moreThanOneAccount = (getLoggedInUser()?.vpnAccounts?.size ?: 0) > 1
                // The profile may be null, and every later read goes through safe calls, so a
                // missing profile produces placeholder or null-valued rows instead of throwing.
                val profile = getLoggedInUser()?.profileData
                // A null or empty username shows dashes, but the copy action stays on both
                // branches, so this row's shape does not depend on whether a username exists.
                if (getLoggedInUser()?.vpnCredentials?.username.isNullOrEmpty()) {
                    rows.add(
                        AccountDetailsRowModel(
                            title = context.getString(R.string.vpn_username_title),
                            value = "-----",
                            actionSlug = context.getString(
                                R.string.btn_copy
                            ),
                            actionTitle = context.getString(
                                R.string.btn_copy
                            ),
                        )
                    )
                } else {
                    rows.add(
                        AccountDetailsRowModel(
                            title = context.getString(R.string.vpn_username_title),
                            value = getLoggedInUser()?.vpnCredentials?.username,
                            actionSlug = context.getString(
                                R.string.btn_copy
                            ),
                            actionTitle = context.getString(
                                R.string.btn_copy
                            ),
                        )
                    )
                }

                // Always added, even when the email is null; the row model receives the null value
                // as is.
                rows.add(
                    AccountDetailsRowModel(
                        title = context.getString(R.string.email_address_settings_title),
                        value = getLoggedInUser()?.profileData?.email,
                    )
                )

                getLoggedInUser()?.isTrial
                getLoggedInUser()?.profileData?.isTrial
                // Adds the subscription row only when isTrial equals 1. Null and every other value
                // add nothing, so the row count after Reload can differ by one between trial and
                // non-trial users.
                getLoggedInUser()?.profileData?.isTrial.let {
                    if (it == 1) {
                        rows.add(
                            AccountDetailsRowModel(
                                title = context.getString(R.string.subscription),
                                value = "Active"
                            )
                        )
                    }
                }

                // Any non-empty client type is shown as is with capitalize set; a null or empty
                // one gets the dash placeholder, so an account type row is always present.
                if (!profile?.clientType.isNullOrEmpty()) {
                    rows.add(
                        AccountDetailsRowModel(
                            title = context.getString(R.string.account_type_title),
                            value = profile?.clientType,
                            capitalize = true
                        )
                    )
                } else {
                    rows.add(
                        AccountDetailsRowModel(
                            title = context.getString(R.string.account_type_title),
                            value = "-----",
                            capitalize = true
                        )
                    )
                }
                // Worked case: autoRecurring 0, renewalInvoiceGenerated 1, status "active", not in
                // grace period gives true. Status "Active" gives false, because the comparison is
                // case-sensitive.
                val isRenewalButtonVisible = run {
                    // Missing values default to 0. A missing auto-recurring flag therefore counts
                    // as off, while a missing invoice flag keeps the button hidden.
                    val paymentGtwAutoRen = profile?.paymentGateway?.autoRecurring ?: 0
                    val invoiceGeneration = profile?.renewalInvoiceGenerated ?: 0

                    when {
                        paymentGtwAutoRen == 0 && invoiceGeneration == 1 && profile?.status == "active" && !userManager.isUserInGracePeriod() -> {
                            true
                        }

                        else -> {
                            false
                        }
                    }
                }

                when {
                    // Checked first, so a renewable account gets the row titled
                    // payment_status_title with the renew button, the capitalized status and
                    // accountStatus. The other two branches use the payment_status title and no
                    // button.
                    isRenewalButtonVisible -> {
                        rows.add(
                            AccountDetailsRowModel(
                                title = context.getString(R.string.payment_status_title),
                                value = profile?.status?.capitalize(Locale.getDefault()) ?: "",
                                actionSlug = context.getString(
                                    R.string.btn_renew
                                ),
                                actionTitle = context.getString(
                                    R.string.btn_renew
                                ),
                                actionButtonVisibility = true,
                                accountStatus = profile?.status,
                            )
                        )
                    }

                    // A null or empty status is shown as "Inactive" rather than as a blank.
                    profile?.status.isNullOrEmpty() -> {
                        rows.add(
                            AccountDetailsRowModel(
                                title = context.getString(R.string.payment_status), value = "Inactive", capitalize = true
                            )
                        )
                    }

                    else -> {
                        rows.add(
                            AccountDetailsRowModel(
                                title = context.getString(R.string.payment_status),
                                value = profile?.status,
                                capitalize = true
                            )
                        )
                    }
                }

                profile?.billingCycle
                profile?.billingPlan

                // Each comparison is case-sensitive, so only the exact lowercase values get the
                // fixed labels. "Monthly" or "biennially" falls through to the last branch and is
                // shown raw with capitalize set; an empty or null cycle shows dashes.
                when {
                    profile?.billingCycle.isNullOrEmpty() -> {
                        rows.add(
                            AccountDetailsRowModel(
                                title = context.getString(R.string.payment_cycle),
                                value = "-----",
                            )
                        )
                    }

                    profile?.billingCycle.equals("monthly", ignoreCase = false) -> {
                        rows.add(
                            AccountDetailsRowModel(
                                title = context.getString(R.string.payment_cycle), value = "Monthly",
                            )
                        )
                    }

                    profile?.billingCycle.equals("quarterly", ignoreCase = false) -> {
                        rows.add(
                            AccountDetailsRowModel(
                                title = context.getString(R.string.payment_cycle),
                                value = "Quarterly",
                            )
                        )
                    }

                    profile?.billingCycle.equals("semiannually", ignoreCase = false) -> {
                        rows.add(
                            AccountDetailsRowModel(
                                title = context.getString(R.string.payment_cycle),
                                value = "Semi-Annually",
                            )
                        )
                    }

                    profile?.billingCycle.equals("annually", ignoreCase = false) -> {
                        rows.add(
                            AccountDetailsRowModel(
                                title = context.getString(R.string.payment_cycle),
                                value = "Annually",
                            )
                        )
                    }

                    else -> rows.add(
                        AccountDetailsRowModel(
                            title = context.getString(R.string.payment_cycle),
                            value = profile?.billingCycle,
                            capitalize = true
                        )
                    )
                }
                // Declared without a value. Each branch below assigns it exactly once before use,
                // which lets the compiler accept the val.
                val tvExpiryDateTxt: String
                // Without an expiry date the row always uses the phone title from getExpiryTitle,
                // even on TV, and shows dashes.
                if (profile?.expiryDate.isNullOrEmpty()) {
                    rows.add(
                        AccountDetailsRowModel(
                            title = getExpiryTitle(profile),
                            value = "-----",
                        )
                    )
                } else {
                    // A trial value of exactly 1 takes the trial branch: expirable false, action
                    // button hidden and isTrial true, whatever the expiry status. Null or any
                    // other value goes to the else branch.
                    when (getLoggedInUser()?.profileData?.isTrial) {
                        1 -> {

                            // The phone layout is chosen only when both TV checks are false;
                            // either check being true selects the TV title.
                            if (!DeviceUtil.isAndroidTVDevice(context) && !isFireTv(context)) {
                                tvExpiryDateTxt = getExpiryTitle(profile)
                                rows.add(
                                    AccountDetailsRowModel(
                                        title = tvExpiryDateTxt,
                                        value = profile?.expiryDate,
                                        actionSlug = context.getString(R.string.renew_subscription_button),
                                        actionTitle = context.getString(R.string.renew_subscription_button),
                                        formatAble = true,
                                        expirable = false,
                                        accountStatus = profile?.status,
                                        gracePeriod = profile?.gracePeriod ?: 0,
                                        gracePeriodRemainingDays = profile?.daysRemaining ?: 0,
                                        actionButtonVisibility = false,
                                        isTrial = true,
                                    )
                                )
                            } else {
                                tvExpiryDateTxt = getExpiryTitleTv(profile)
                                rows.add(
                                    AccountDetailsRowModel(
                                        title = tvExpiryDateTxt,
                                        value = profile?.expiryDate,
                                        actionSlug = context.getString(R.string.renew_subscription_button),
                                        actionTitle = context.getString(R.string.renew_subscription_button),
                                        formatAble = true,
                                        expirable = false,
                                        accountStatus = profile?.status,
                                        gracePeriod = profile?.gracePeriod ?: 0,
                                        gracePeriodRemainingDays = profile?.daysRemaining ?: 0,
                                        actionButtonVisibility = false,
                                        isTrial = true,
                                    )
                                )
                            }

                        }

                        else -> {
                            // expirable follows isExpired here. For example, status " Expired "
                            // trims and lowercases to "expired", giving expirable true, and the
                            // button also shows unless the user is in the grace period.
                            if (!DeviceUtil.isAndroidTVDevice(context) && !isFireTv(context)) {
                                tvExpiryDateTxt = getExpiryTitle(profile)
                                rows.add(
                                    AccountDetailsRowModel(
                                        title = tvExpiryDateTxt,
                                        value = profile?.expiryDate,
                                        actionSlug = context.getString(R.string.renew_subscription_button),
                                        actionTitle = context.getString(R.string.renew_subscription_button),
                                        expirable = isExpired(profile),
                                        formatAble = true,
                                        accountStatus = profile?.status,
                                        gracePeriod = profile?.gracePeriod ?: 0,
                                        gracePeriodRemainingDays = profile?.daysRemaining ?: 0,
                                        actionButtonVisibility = !userManager.isUserInGracePeriod() && isExpired(
                                            profile
                                        ),  // show only if expired and not in grace period
                                    )
                                )
                            } else {
                                // On TV both expirable and the button are always false, so this
                                // row never offers renewal on TV even for an expired account.
                                tvExpiryDateTxt = getExpiryTitleTv(profile)
                                rows.add(
                                    AccountDetailsRowModel(
                                        title = tvExpiryDateTxt,
                                        value = profile?.expiryDate,
                                        actionSlug = context.getString(R.string.renew_subscription_button),
                                        actionTitle = context.getString(R.string.renew_subscription_button),
                                        expirable = false,
                                        formatAble = true,
                                        accountStatus = profile?.status,
                                        gracePeriod = profile?.gracePeriod ?: 0,
                                        gracePeriodRemainingDays = profile?.daysRemaining ?: 0,
                                        actionButtonVisibility = false,
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Trims the status, lowercases it with the default locale and compares it with "expired".
         * A null profile or status becomes the text "null" through toString, so the result is
         * false. For example, " EXPIRED " returns true and "expiring" returns false.
         */
        fun isExpired(profileVal: UserProfileResponse?): Boolean {
            val flag = when {
                profileVal?.status?.trim().toString().lowercase(Locale.getDefault()) == "expired" -> {
                    true
                }

                else -> false
            }

            return flag
        }
    }

}
