/*
 * Takes login results and connection-flow states and turns each case into a dialog, a snackbar, an
 * activity launch or an event on ConnectionViewModel. Subclasses bind their view through
 * BaseBindingFragment and pass LoginUiState values to handleLoginResult and LoginFlowState values
 * to handleConnectionState. Subscription problems branch on device type: handheld devices get a
 * MaterialAlertDialog whose buttons lead on to renewSubscription, openAuthActivity or
 * openQrOrRenewal, while devices that pass the isAndroidTVDevice or isFireTv check get
 * QRCodeSubscriptionActivity. A change of country either connects at once or asks first, and both
 * paths end in connectToLocationFinally. Many paths cast activity to Context, so they expect the
 * fragment to be attached.
 */
package connection

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import app.minerel.App
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.analytics.Screen
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.model.FusionAuthError
import app.minerel.common.model.LoggedInUser
import app.minerel.common.util.DeviceUtil
import app.minerel.ui.auth.AuthActivity
import app.minerel.ui.auth.login.LoginUiState
import app.minerel.ui.auth.login.LoginViewModel
import app.minerel.ui.base.connection.ConnectParams
import app.minerel.ui.permissions.vpnpermission.VpnPermissionActivity
import app.minerel.ui.qr.QRCodeActivity
import app.minerel.ui.qr.QRCodeSubscriptionActivity
import fragment.BaseBindingFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import app.minerel.login.hasNotificationPermission
import app.minerel.login.isFireTv
import androidx.core.os.bundleOf
import util.ContextUtils

/**
 * Open so that subclasses can override onLoginComplete. The inflate lambda goes straight to
 * BaseBindingFragment, which builds the VB binding from it.
 */
open class LoginBaseFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseBindingFragment<VB>(inflate) {

    /**
     * viewModels() scopes this LoginViewModel to this fragment instance and creates it lazily on
     * first read, so that read must come after the fragment is attached.
     */
    private val viewModel by viewModels<LoginViewModel>()
    var pendingRequestCode: Int = -1

    /**
     * openQrOrRenewal takes its userManager from here rather than from the ConnectionViewModel
     * passed to it.
     */
    fun getLoginViewModel(): LoginViewModel {
        return viewModel
    }

    /**
     * Hook that handleLoginResult calls for subscription outcomes. It does nothing here, so a
     * subclass overrides it to move on once login has finished.
     */
    open fun onLoginComplete() {
    }

    /**
     * Chooses between a renewal prompt and a plain sign-in prompt. The three-button renewal path
     * is taken only when all of these hold: the user exists, has exactly one VPN account and has a
     * non-null, empty activeAddons list, notification permission is granted, the subscriptionId is
     * empty and the gateway name is not "playstore". If any of them fails, control falls through
     * to the generic two-button prompt at the bottom. On TV devices both paths launch the QR
     * subscription screen instead of a dialog.
     */
    private fun showSubscriptionPrompt(viewModel: ConnectionViewModel, via: String) {
        val userDetail = viewModel.userManager.getUser()
        if (userDetail != null) {
            // Any null link in the chain gives "", and "" never equals "playstore", so a missing
            // gateway does not block the renewal path.
            val gatewayName = userDetail.profileData?.paymentGateway?.name ?: ""
            // A null account list counts as 0. Example: 0 or 2 accounts both fail this test and
            // reach the generic prompt.
            if ((userDetail.vpnAccounts?.size ?: 0) == 1) {
                val profileData = userDetail.profileData
                if (profileData != null) {
                    val activeAddons = profileData.activeAddons
                    // A null activeAddons fails here just as a non-empty list does; only an empty,
                    // non-null list goes on.
                    if (activeAddons != null && activeAddons.isEmpty() && hasNotificationPermission(viewModel.context)) {
                        val subscriptionId = userDetail.profileData?.paymentGateway?.subscriptionId
                        // isNullOrEmpty treats a missing id and "" the same way.
                        if (subscriptionId.isNullOrEmpty() && gatewayName != "playstore") {
                            // Both device checks must be false for the dialog; TV devices drop to
                            // the QR launch below.
                            if (!DeviceUtil.isAndroidTVDevice(activity as Context) && !isFireTv(activity as Context)) {
                                viewModel.getUser()?.expiryReason
                                MaterialAlertDialogBuilder(activity as Context).apply {
                                    setTitle(getString(2132017625))
                                    setMessage(getString(2132017626))
                                    setCancelable(false)
                                    // Renewal leads either to AuthActivity or to the QR/renewal
                                    // flow, depending on notification permission.
                                    setPositiveButton(activity?.getString(2132018325)) { _, _ ->
                                        renewSubscription(viewModel, via)
                                    }
                                    setNeutralButton(activity?.getString(2132018174)) { dialogInterface, _ ->
                                        dialogInterface.dismiss()
                                    }
                                    // Notification permission is checked again when the button is
                                    // tapped. Without it the tap only closes the dialog.
                                    setNegativeButton(activity?.getString(2132018322)) { _, _ ->
                                        if (hasNotificationPermission(requireContext())) openAuthActivity(via, "it.uuid")
                                    }
                                    create().show()
                                }
                                // Returning here keeps the generic prompt below from also
                                // appearing.
                                return
                            }
                            // Both the "data" and "barCodeUrl" extras carry the same string
                            // resource.
                            val context = activity as Context
                            val bundle = Bundle()
                            bundle.putString("data", context.getString(2132018819))
                            bundle.putString("barCodeUrl", context.getString(2132018819))
                            val intent = Intent(context, QRCodeSubscriptionActivity::class.java)
                            intent.putExtras(bundle)
                            context.startActivity(intent)
                            // Returning here keeps the generic QR launch at the end from running a
                            // second time.
                            return
                        }
                    }
                }
            }
        }
        // Generic prompt, reached whenever any renewal condition above fails. It has no renew
        // button, only sign in and dismiss.
        if (!DeviceUtil.isAndroidTVDevice(activity as Context) && !isFireTv(activity as Context)) {
            viewModel.getUser()?.expiryReason
            MaterialAlertDialogBuilder(activity as Context).apply {
                setTitle(getString(2132017625))
                setMessage(getString(2132017626))
                setCancelable(false)
                // The sign-in button is gated by notification permission at tap time, as in the
                // renewal dialog.
                setPositiveButton(activity?.getString(2132018322)) { _, _ ->
                    if (hasNotificationPermission(requireContext())) openAuthActivity(via, "it.uuid")
                }
                setNegativeButton(activity?.getString(2132018174)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                create().show()
            }
            return
        }
        val context = activity as Context
        val bundle = Bundle()
        bundle.putString("data", context.getString(2132018819))
        bundle.putString("barCodeUrl", context.getString(2132018819))
        val intent = Intent(context, QRCodeSubscriptionActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Does nothing when getUser() returns null. With notification permission the user goes to
     * AuthActivity; without it, to openQrOrRenewal with requestId "renew".
     */
    fun renewSubscription(viewModel: ConnectionViewModel, via: String) {
        val userDetail = viewModel.getUser()
        if (userDetail != null) {
            if (hasNotificationPermission(requireContext())) {
                userDetail.profileData?.email
                // The argument order matches openAuthActivity's parameters, so `via` ends up in
                // the "via" extra and the user's uuid in "uuid".
                openAuthActivity(via, userDetail.uuid)
            } else {
                openQrOrRenewal(viewModel, userDetail, "renew", via)
            }
        }
    }

    /**
     * Builds a URL from a string resource and shows it as a QR code. Android TV launches
     * QRCodeActivity, and every other device shows it in place through showQrCode. The
     * context?.run block skips everything after the lookup when the fragment has no context.
     */
    fun openQrOrRenewal(
        viewModel: ConnectionViewModel,
        userDetail: LoggedInUser?,
        requestId: String?,
        via: String,
    ) {
        val userManager = getLoginViewModel().userManager
        val currentUser = userManager.getUser()
        if (currentUser != null && currentUser.isMAAutoLoginAllowed) {
            userManager.getPasswordLessData()?.code
        }
        getString(2132018819)
            .also { url ->
                context?.run {
                    // Only isAndroidTVDevice is tested here, not isFireTv, unlike the other device
                    // branches in this class.
                    if (DeviceUtil.isAndroidTVDevice(this)) {
                        // Unlike the QRCodeSubscriptionActivity launches, "data" gets the raw
                        // string and "barCodeUrl" gets ContextUtils.buildUrl's result.
                        bundleOf("data" to url).also { bundle ->
                            bundle.putString("barCodeUrl", ContextUtils.buildUrl(this, url, false))
                        }.also { qrCodeBundle ->
                            Intent(this, QRCodeActivity::class.java).apply {
                                putExtras(qrCodeBundle)
                                startActivity(this)
                            }
                        }
                    } else {
                        showQrCode(url, false)
                    }
                }
            }
    }

    /**
     * Apart from this method, AuthActivity is reached in two other ways. The AskForMigration
     * dialog builds the same two extra keys itself, and one ConnectionError case starts it with no
     * extras.
     */
    fun openAuthActivity(refreshedToken: String, loginMethod: String) {
        Intent(activity, AuthActivity::class.java).apply {
            putExtras(bundleOf("via" to refreshedToken, "uuid" to loginMethod))
            startActivity(this)
        }
    }

    /**
     * Branch order matters because `when` takes the first match. NoSubscription and
     * MultipleSubscription must stay above the general SubscriptionState branch, or that branch
     * would swallow them.
     */
    fun handleLoginResult(
        loginResult: LoginUiState,
        viewModel: ConnectionViewModel,
    ) {
        // setBusy's flag is isEnabled: Empty (login under way) locks the screen and shows
        // progress; every outcome unlocks it.
        when (loginResult) {
            is LoginUiState.Empty -> setBusy(this, false)
            is LoginUiState.SubscriptionState.NoSubscriptionState.NoSubscription -> {
                setBusy(this, true)
                // No subscription does not complete login; it sends the IdleLogout singleton to
                // the connection view model.
                viewModel.onEvent(LogoutState.IdleLogout.instance)
            }
            is LoginUiState.SubscriptionState.SubscriptionOutcome.MultipleSubscription -> {
                setBusy(this, true)
                // Handled like any other subscription outcome once the fragment is marked busy.
                onLoginComplete()
            }
            is LoginUiState.SubscriptionState -> {
                // Every other subscription state counts as a finished login and hands control to
                // the subclass hook.
                setBusy(this, true)
                onLoginComplete()
                getLoginViewModel()
            }
            is LoginUiState.LoginOutcome.Dismissed -> {
                setBusy(this, true)
                // The dialog shows only a title; its message is empty.
                showDialog(getString(2132018752), "")
            }
            is LoginUiState.LoginOutcome.Cancelled -> {
                setBusy(this, true)
                // Logs out with the text form of FailureFetchingUser as the reason.
                viewModel.onEvent(LogoutState.Logout(FusionAuthError.FailureFetchingUser.toString()))
            }
            is LoginUiState.LoginOutcome.LoginAttempt -> {
                setBusy(this, true)
                // Passes the attempt's method and via straight through to the view model.
                viewModel.onEvent(LogoutState.LoginAttempt(loginResult.method, loginResult.via))
            }
            is LoginUiState.LoginOutcome.Succeeded -> {
                setBusy(this, true)
                // Both callbacks are empty, so either button only closes the confirm dialog.
                showConfirmDialog(FusionAuthError.MigrationError.toString(), null,
                    onMigrationResult = { }) { }
            }
            else -> setBusy(this, true)
        }
    }

    /**
     * A null state, or any state not listed, falls to the else branch. finishActivity matters only
     * there.
     */
    fun handleConnectionState(
        state: LoginFlowState?,
        viewModel: ConnectionViewModel,
        finishActivity: Boolean,
    ) {
        when (state) {
            is LoginFlowState.IdleState -> {
                // The idle state moves on to VpnPermissionActivity through openActivityAndFinish,
                // with null as its first argument.
                openActivityAndFinish(
                    null, VpnPermissionActivity::class.java
                )
            }
            is LoginFlowState.FailureState.ConnectionError -> {
                // state.id is compared with fixed resource ids, and the matching id is often
                // reused as the text shown, as with the snackbar. Any other id returns without
                // showing anything.
                when (state.id) {
                    2132017650 -> {
                        showDialog(getString(2132018146), getString(2132017650))
                    }
                    2132017631 -> {
                        // Starts AuthActivity with no extras, unlike openAuthActivity.
                        startActivity(Intent(activity, AuthActivity::class.java))
                    }
                    2132017984 -> {
                        view?.let {
                            // The snackbar appears only while the fragment has a view, and the id
                            // itself is its text.
                            Snackbar.make(it, 2132017984, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                    // Needs an attached activity and a stored user. Example: 3 accounts on a phone
                    // gives the expiry dialog; 1 account or a null account list goes to
                    // showSubscriptionPrompt instead.
                    2132017625 -> {
                        if (activity != null) {
                            val userDetail = viewModel.userManager.getUser()
                            if (userDetail != null) {
                                val via = state.via
                                if (userDetail.vpnAccounts != null) {
                                    val accountCount = userDetail.vpnAccounts?.size
                                    if (accountCount != null) {
                                        if (accountCount > 1) {
                                            if (!DeviceUtil.isAndroidTVDevice(activity as Context)
                                                && !isFireTv(activity as Context)
                                            ) {
                                                // A missing or empty expiry reason is replaced by a
                                                // default string, which the message format then
                                                // takes as its argument.
                                                var expiryReason = viewModel.getUser()?.expiryReason ?: ""
                                                if (expiryReason.isEmpty()) {
                                                    expiryReason = getString(2132017626)
                                                }
                                                MaterialAlertDialogBuilder(activity as Context).apply {
                                                    setTitle(getString(2132017625))
                                                    setMessage(getString(2132018040, expiryReason))
                                                    setCancelable(false)
                                                    // Only the positive button acts; the neutral and
                                                    // negative buttons both just dismiss.
                                                    setPositiveButton(activity?.getString(2132018324)) { _, _ ->
                                                        renewSubscription(viewModel, via)
                                                    }
                                                    setNeutralButton(activity?.getString(2132018740)) { dialogInterface, _ ->
                                                        dialogInterface.dismiss()
                                                    }
                                                    setNegativeButton(activity?.getString(2132017824)) { dialogInterface, _ ->
                                                        dialogInterface.dismiss()
                                                    }
                                                    create().show()
                                                }
                                            } else {
                                                // On TV devices the multi-account case launches the
                                                // same QR subscription screen as
                                                // showSubscriptionPrompt.
                                                val context = activity as Context
                                                val bundle = Bundle()
                                                bundle.putString("data", context.getString(2132018819))
                                                bundle.putString("barCodeUrl", context.getString(2132018819))
                                                val intent = Intent(context, QRCodeSubscriptionActivity::class.java)
                                                intent.putExtras(bundle)
                                                context.startActivity(intent)
                                            }
                                        } else {
                                            showSubscriptionPrompt(viewModel, via)
                                        }
                                    }
                                } else {
                                    showSubscriptionPrompt(viewModel, via)
                                }
                                viewModel.getUser()
                            }
                        }
                    }
                    // Informational dialog; both of its buttons only dismiss it.
                    2132017592 -> {
                        if (activity != null) {
                            MaterialAlertDialogBuilder(activity as Context).apply {
                                setTitle(getString(2132017592))
                                setMessage(getString(2132017593))
                                setCancelable(false)
                                setPositiveButton(activity?.getString(2132017836)) { dialogInterface, _ ->
                                    dialogInterface.dismiss()
                                }
                                setNegativeButton(activity?.getString(2132018174)) { dialogInterface, _ ->
                                    dialogInterface.dismiss()
                                }
                                create().show()
                            }
                        }
                    }
                    // On handheld devices with a stored user, the dialog's positive button calls
                    // openQrOrRenewal with the user's email as requestId. With no stored user
                    // nothing is shown. TV devices skip the dialog and launch the QR subscription
                    // screen.
                    2132017540 -> {
                        if (!DeviceUtil.isAndroidTVDevice(requireContext()) && !isFireTv(requireContext())) {
                            if (activity != null) {
                                // Falls back to "" when there is no stored user.
                                val email = viewModel.userManager.getUser()?.email ?: ""
                                val userDetail = viewModel.userManager.getUser()
                                if (userDetail != null) {
                                    viewModel.getUser()
                                    MaterialAlertDialogBuilder(activity as Context).apply {
                                        setTitle(getString(2132017958))
                                        setMessage(getString(2132017540))
                                        setCancelable(false)
                                        setPositiveButton(activity?.getString(2132017448)) { _, _ ->
                                            openQrOrRenewal(viewModel, userDetail, email, state.via)
                                        }
                                        setNegativeButton(activity?.getString(2132018308)) { dialogInterface, _ ->
                                            dialogInterface.dismiss()
                                        }
                                        create().show()
                                    }
                                    // This return and the one after it keep handheld devices from
                                    // also reaching the TV launch below.
                                    return
                                }
                            }
                            return
                        }
                        val context = activity as Context
                        val bundle = Bundle()
                        bundle.putString("data", context.getString(2132018819))
                        bundle.putString("barCodeUrl", context.getString(2132018819))
                        val intent = Intent(context, QRCodeSubscriptionActivity::class.java)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }
                    else -> return
                }
            }
            is LoginFlowState.MigrationState.ChangeOfCountry -> {
                // If the new location's name equals the selected one, an informational dialog is
                // shown and nothing connects. Example: a null name against a null selection
                // compares null with "", which does not match, so the flow continues.
                val location = state.location
                if (location?.name == (viewModel.recentConnection.selectedLocation?.name.orEmpty())) {
                    showDialog(getString(2132018683), getString(2132018042))
                    return
                }
                // A remembered choice skips the dialog and connects at once.
                when (viewModel.persistenceStorage.isRememberCOC) {
                    true -> connectToLocationFinally(location, state.via, viewModel, state.selectedScreen)
                    false -> if (activity != null) {
                        // The layout is inflated without a parent. The checkbox is read only when
                        // the positive button is tapped.
                        val dialogView = LayoutInflater.from(activity as Context).inflate(2131558480, null)
                        val isRememberCOC = dialogView.findViewById<MaterialCheckBox>(2131362637)
                        MaterialAlertDialogBuilder(activity as Context, 2132083045).apply {
                            setTitle(getString(2132018687))
                            setMessage(getString(2132018041))
                            setCancelable(false)
                            setView(dialogView)
                            // Saving the checkbox state before connecting means that, if it was
                            // checked, later country changes skip this dialog.
                            setPositiveButton(activity?.getString(2132018885)) { _, _ ->
                                viewModel.persistenceStorage.isRememberCOC = isRememberCOC.isChecked
                                connectToLocationFinally(
                                    location = location,
                                    via = state.via,
                                    viewModel,
                                    state.selectedScreen
                                )
                            }
                            // Dismissing leaves isRememberCOC unchanged, so the dialog appears
                            // again next time.
                            setNegativeButton(activity?.getString(2132018149)) { dialogInterface, _ ->
                                dialogInterface.dismiss()
                            }
                            create().also { materialDialog ->
                                materialDialog.setOnShowListener {
                                    materialDialog.getWindow()?.getDecorView()?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
                                    materialDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                        .setAllCaps(false)
                                    materialDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setAllCaps(false)
                                    materialDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false)
                                }
                                materialDialog.show()
                            }
                        }
                    }
                }
            }
            is LoginFlowState.FailureState.OfflineState -> {
                FusionAuthError.MigrationError.toString()
                // Falls back to -1 when isTokenMigrationFailed or its errorCode is null, and the
                // message shows the value as text.
                val errorCode = viewModel.userManager.isTokenMigrationFailed()?.errorCode ?: -1
                MaterialAlertDialogBuilder(requireContext()).apply {
                    setTitle(getString(2132017238))
                    setCancelable(false)
                    setMessage(getString(2132017508, errorCode.toString()))
                    setPositiveButton(getString(2132018794)) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    setCancelable(false)
                    create()
                    create().show()
                }
            }
            is LoginFlowState.MigrationState.AskForMigration -> {
                // The positive button starts AuthActivity with the intent action set to loginVia
                // and with "via" and "uuid" extras taken from the state.
                MaterialAlertDialogBuilder(requireContext()).apply {
                    setTitle(getString(2132018674))
                    setCancelable(false)
                    setMessage(getString(2132017513))
                    setPositiveButton(getString(2132018258)) { _, _ ->
                        state.loginMethod.apply {
                            Intent(requireActivity(), AuthActivity::class.java).apply {
                                action = state.loginVia
                                putExtras(bundleOf("via" to state.loginVia, "uuid" to state.loginMethod))
                            }.also { intent ->
                                startActivity(intent)
                            }
                        }
                    }
                    setNegativeButton(getString(2132018794)) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    setCancelable(false)
                    create().show()
                }
            }
            is LoginFlowState.FailureState.LogoutOnFailure -> {
                // In showConfirmDialog the negative button runs the last callback, so that button
                // performs the logout with the state's reason. The positive callback is empty.
                showConfirmDialog(state.reason, getString(2132017522), { }) { reason ->
                    viewModel.onEvent(LogoutState.Logout(reason))
                }
            }
            else -> {
                // Reached for a null state and for unlisted states, and closes the host only when
                // the caller asks.
                if (finishActivity) {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Skips silently when detached. The single button only dismisses; the style and on-show tweaks
     * match the change-of-country dialog.
     */
    private fun showDialog(title: String, message: String) {
        if (activity != null) {
            MaterialAlertDialogBuilder(activity as Context, 2132083045).apply {
                setTitle(title)
                setMessage(message)
                setCancelable(false)
                setNegativeButton(activity?.getString(2132018174)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                create().also { materialDialog ->
                    materialDialog.setOnShowListener {
                        materialDialog.getWindow()?.getDecorView()?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
                        materialDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false)
                    }
                    materialDialog.show()
                }
            }
        }
    }

    /**
     * reason is passed unchanged to whichever callback runs: positive runs onMigrationResult and
     * negative runs onConfirmCallback. Both dialog titles and button labels are fixed.
     */
    private fun showConfirmDialog(
        reason: String,
        description: String?,
        onMigrationResult: (String) -> Unit,
        onConfirmCallback: (String) -> Unit,
    ) {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(getString(2132017238))
            setCancelable(false)
            setMessage(description)
            setPositiveButton(getString(2132018794)) { _, _ ->
                onMigrationResult(reason)
            }
            setNegativeButton(getString(2132018333)) { _, _ ->
                onConfirmCallback(reason)
            }
            setCancelable(false)
            create().show()
        }
    }

    /**
     * The connecting location is stored on the view model before the broadcast, so it is already
     * set when the "lbm_connect_coc" intent goes out. ConnectParams travels as the
     * "connected_params" extra, with "is_coc_enabled" set to true.
     */
    fun connectToLocationFinally(
        location: AtomDataManager.Location?,
        via: ItemType,
        viewModel: ConnectionViewModel,
        selectedScreen: Screen,
    ) {
        viewModel.setConnectingLocation(location)
        val params = ConnectParams(location, false, via, selectedScreen, true)
        Intent("lbm_connect_coc").apply {
            putExtra("connected_params", params)
            putExtra("is_coc_enabled", true)
            // The broadcast uses the application context, so delivery does not depend on this
            // fragment or its activity.
            LocalBroadcastManager.getInstance(App.instance.applicationContext).sendBroadcast(this)
        }
        // LocalBroadcastManager.sendBroadcast queues delivery on the main thread, so receivers run
        // after this method returns, while the host activity is finishing.
        activity?.finish()
    }

}
