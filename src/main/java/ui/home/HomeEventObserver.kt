/*
 * Routes observed home-screen events to UI work on a HomeFragment. Each HomeEventObserver is built
 * with an integer eventType that fixes which payload type it expects and which branch runs.
 * Navigation targets, login and account-gate states, home actions, rating actions, Boolean flags
 * and connection info each arrive through their own instance. Most branches read or write state on
 * the fragment and its view models, and open MaterialAlertDialogBuilder dialogs whose buttons hand
 * off to listener classes built with the fragment and a numeric code. The account-selection branch
 * uses Ref holders so its listeners can reach a dialog and account that exist only later.
 */
package ui.home

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.minerel.R
import accountdetails.AccountSelectListener
import accountdetails.DialogConfirmListener
import accountdetails.DismissClickListener
import app.accounts.VpnAccountAdapter
import app.minerel.common.model.ActionType
import app.minerel.common.model.ConnectionInfo
import app.minerel.common.model.NotificationData
import app.minerel.common.model.UserResponse
import connection.AccountGateState
import connection.LoginFlowState
import app.minerel.dialog.NoopListener
import app.minerel.ui.auth.login.LoginFlow
import app.minerel.ui.auth.login.LoginUiState
import base.BaseActivity as BaseAppCompatActivity
import app.minerel.ui.dashboard.NavigationTarget
import app.minerel.ui.dashboard.ui.home.HomeAction
import app.minerel.ui.dashboard.ui.home.HomeFragment
import app.minerel.ui.dashboard.ui.home.SessionRatingAction
import app.minerel.login.showConfirmDialog
import app.minerel.common.util.ConnectionStateUtil
import fragment.BaseBindingFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Can be called as a one-argument function, so an instance fits wherever an (Any?) -> Any observer
 * is expected. The eventType set at construction decides the cast applied to p1. A payload of
 * another type fails that cast with a ClassCastException. Any code other than 0 to 8 falls to the
 * ConnectionInfo branch.
 */
class HomeEventObserver(private val fragment: HomeFragment, private val eventType: Int) : (Any?) -> Any {

    /**
     * Always returns Unit once the chosen branch ends, so callers get no data back.
     */
    override fun invoke(p1: Any?): Any {
        when (eventType) {
            0 -> {
                val navTarget = p1 as NavigationTarget
                if (navTarget is NavigationTarget.OpenScreen) {
                    // The screen name is matched ignoring case, so "Split-Tunneling" also matches.
                    // The protocol must equal "Proxy" exactly. Only when both hold does the user
                    // get a dialog instead of the screen.
                    if ("split-tunneling".equals(
                            navTarget.screen,
                            ignoreCase = true
                        ) && "Proxy" == fragment.viewModel.persistenceStorage.protocol
                    ) {
                        showConfirmDialog(
                            fragment.requireContext(),
                            fragment.getString(R.string.unsupported_proxy),
                            fragment.getString(R.string.split_tunneling_not_supported_proxy),
                            fragment.getString(R.string.settings),
                            InternetCheckCallback(fragment, 7),
                            fragment.getString(R.string.not_now),
                            NoopListener(13)
                        )
                    } else {
                        // Throws ClassCastException if the hosting activity is not a
                        // BaseAppCompatActivity.
                        val activity = fragment.requireActivity() as BaseAppCompatActivity
                        activity.navigateToScreen(navTarget.screen)
                    }
                }
            }

            1 -> {
                val state = p1 as LoginFlowState
                fragment.handleConnectionState(
                    state,
                    fragment.viewModel,
                    false
                )
            }

            2 -> {
                val loginUiState = p1 as LoginUiState
                fragment.handleLoginResult(
                    loginUiState,
                    fragment.viewModel
                )
            }

            3 -> {
                val gateState = p1 as AccountGateState
                if (gateState is AccountGateState.Completed) {
                    // The busy state is cleared in both the Completed and PasswordRequired cases.
                    // The selection case leaves it unchanged.
                    BaseBindingFragment.setBusy(fragment, false)
                    // GetUserInfo for an already signed-in user: the stored user's profile is fetched.
                    val loginViewModel = fragment.getLoginViewModel()
                    // Nothing is fetched when no user is stored.
                    loginViewModel.userManager.getUser()?.let {
                        loginViewModel.userProfileHandler.fetchUserProfile(it)
                    }
                } else if (gateState is AccountGateState.PasswordRequired) {
                    BaseBindingFragment.setBusy(fragment, false)
                    val loginViewModel = fragment.getLoginViewModel()
                    // A user without VPN credentials or a username is sent on with an empty string
                    // as the username.
                    val username = gateState.loggedInUser.vpnCredentials?.username ?: ""
                    loginViewModel.onEvent(
                        LoginFlow.FetchPasswordFlow(
                            username,
                            gateState.loggedInUser,
                            false,
                            0
                        )
                    )
                } else if (gateState is AccountGateState.AccountSelectionRequired) {
                    // The copy is the single list given to both the adapter and the click
                    // listener, so both index the same entries.
                    val list = ArrayList(gateState.userVpnAccounts)
                    val user = fragment.viewModel.getUser()
                    // Without a current user, no selection dialog is shown.
                    if (user != null) {
                        // Holders shared with the item click and confirm listeners
                        val dialogRef = Ref.ObjectRef<AlertDialog>()
                        val selectedAccountRef = Ref.ObjectRef<UserResponse.VpnAccount>()
                        val dialogView =
                            LayoutInflater.from(fragment.activity as Context).inflate(R.layout.dialog_vpn_account_selection, null)
                        val listView = dialogView.findViewById<ListView>(R.id.accountList)
                        val adapter = VpnAccountAdapter(
                            fragment.activity as Context,
                            list
                        )
                        listView.adapter = adapter
                        // Finds the first account marked checked. If none is checked, firstOrNull
                        // gives null and indexOf returns -1. Example: accounts [A, B*, C] with B
                        // checked give 1.
                        val initialIndex = list.indexOf(list.firstOrNull { it.checked })
                        // The fragment keeps the initial selection index in pendingRequestCode.
                        fragment.pendingRequestCode = initialIndex
                        val listener =
                            AccountSelectListener(selectedAccountRef, list, fragment, dialogRef, initialIndex, adapter, 1)
                        listView.onItemClickListener = listener
                        val dialog = MaterialAlertDialogBuilder(fragment.activity as Context)
                            .setTitle(fragment.getString(R.string.select_your_account))
                            .setView(dialogView)
                            .setCancelable(false)
                            .setPositiveButton(
                                fragment.getString(R.string.ok),
                                DialogConfirmListener(fragment, selectedAccountRef, user, 2)
                            )
                            .create()
                        // The listeners were built before the dialog existed, so the dialog is
                        // handed to them through this shared holder.
                        dialogRef.element = dialog
                        dialog.show()
                        // getButton(-1) is the positive button. Buttons exist only after show(),
                        // so this must run after it. OK starts disabled.
                        dialogRef.element.getButton(-1).isEnabled = false
                    }
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }

            4 -> {
                val homeAction = p1 as HomeAction
                homeAction.toString()
                if (homeAction is HomeAction.SwitchActivity) {
                    val clazz = homeAction.activity
                    if (clazz != null) {
                        fragment.startActivity(Intent(fragment.requireActivity(), clazz))
                    }
                } else if (homeAction is HomeAction.PortForwarding) {
                    val infos = fragment.connectionInfos
                    if (infos != null) {
                        infos.isEmpty()
                    }
                } else if (homeAction is HomeAction.AtomError) {
                    if (fragment.activity != null) {
                        val error = homeAction.error
                        // The dialog is skipped when the fragment is no longer attached to an
                        // activity.
                        MaterialAlertDialogBuilder(fragment.activity as Context)
                            .setTitle(error.title)
                            .setMessage(if (error.isDefault) error.message + error.errorCode else error.message)
                            .setCancelable(false)
                            .apply {
                                // A positive button is added only when primaryCta is exactly
                                // "Yes". The match is case-sensitive.
                                if (error.primaryCta.equals("Yes")) {
                                    setPositiveButton(
                                        "OK",
                                        HomeDialogClickListener(fragment, 1)
                                    )
                                }
                                // A negative button is added whenever secondaryCta is not empty.
                                // If neither condition holds, the dialog has no buttons and cannot
                                // be cancelled.
                                if (error.secondaryCta.isNotEmpty()) {
                                    setNegativeButton(
                                        "OK",
                                        HomeDialogClickListener(fragment, 2)
                                    )
                                }
                            }
                            .create()
                            .show()
                    }
                } else if (homeAction is HomeAction.UserRecommendation) {
                    val recommendation = homeAction
                } else if (homeAction is HomeAction.ConnectedLocation) {
                    val location = homeAction.connectedLocation
                    // The location is stored on the fragment whatever the connection state.
                    fragment.currentLocation = location
                    // The IP is written to the screen only when it is non-empty and the state is
                    // CONNECTED.
                    if (location.ip.isNotEmpty() && ConnectionStateUtil.isCurrentState(fragment, "CONNECTED")) {
                        fragment.binding?.ipText?.text = location.ip
                        fragment.binding?.connectionTimer?.let {
                            (it.featureCard as TextView).text = location.ip
                        }
                    }
                    // Under the same conditions, the fragment's isConnecting flag is set and the
                    // green status ring and VPN IP label are shown.
                    if (location.ip.isNotEmpty() && ConnectionStateUtil.isCurrentState(fragment, "CONNECTED")) {
                        fragment.isConnecting = true
                        fragment.binding?.ipLayout?.let {
                            it.imageView.setImageResource(R.drawable.bg_status_ring_green)
                            (it.valueView as TextView).text = "VPN IP: ${location.ip}"
                        }
                    }

                    // Any state other than DISCONNECTED shows the status view, the location name
                    // and a flag.
                    if (!ConnectionStateUtil.isCurrentState(fragment, "DISCONNECTED")) {
                        fragment.binding?.statusView?.visibility = View.VISIBLE
                        fragment.binding?.locationLabel?.text = location.getDisplayNameLocationScreen()
                        location.getDisplayNameLocationScreen()
                        // The code is lowercased with Locale.ROOT, so "US" becomes "us" whatever
                        // the device locale. A null flag lookup falls back to a fixed drawable.
                        fragment.binding?.flagImage?.setImageResource(
                            fragment.getFlagResourceId(location.code.lowercase(
                                Locale.ROOT
                            )) ?:
                            R.drawable.box_white_32_6
                        )
                    }
                } else if (homeAction is HomeAction.SwitchServer) {
                    val mLocation = homeAction.location
                    // The location name goes into the message unless it is null, blank or
                    // "SmartConnect". Otherwise a fixed string resource is used. Example: a
                    // location named "Paris" gets the switching message with "Paris".
                    val str = if (mLocation != null && !mLocation.name.isNullOrBlank() && mLocation.name != "SmartConnect") fragment.getString(
                        R.string.switching_server_message,
                        mLocation?.name ?: ""
                    ) else fragment.getString(2132018043)
                    // Both buttons pass the same location to the listener; code 0 marks continue
                    // and code 1 marks cancel.
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle(fragment.getString(R.string.switch_server_title))
                        .setMessage(str)
                        .setPositiveButton(
                            fragment.getString(R.string.continue_text),
                            LocationDialogClickListener(fragment, mLocation, 0)
                        )
                        .setNegativeButton(
                            fragment.getString(R.string.cancel),
                            LocationDialogClickListener(fragment, mLocation, 1)
                        )
                        .show()
                } else if (homeAction is HomeAction.Dismiss) {
                    if (ConnectionStateUtil.isCurrentState(fragment, "CONNECTED")) {
                        // While connected over the Proxy protocol, the dialog offers only OK.
                        // Other protocols get a choice between stopping and closing, or staying.
                        if ("Proxy" == fragment.viewModel.persistenceStorage.protocol) {
                            MaterialAlertDialogBuilder(fragment.requireContext())
                                .setTitle(R.string.please_disconnecting_vpn_proxy)
                                .setMessage(R.string.disconnect_proxy_message)
                                .setPositiveButton(
                                    fragment.getString(R.string.ok),
                                    DismissClickListener(1)
                                )
                                .show()
                        } else {
                            MaterialAlertDialogBuilder(fragment.requireContext())
                                .setTitle(R.string.close_dialog_title)
                                .setMessage(fragment.getString(R.string.close_dialog_message))
                                .setPositiveButton(
                                    fragment.getString(R.string.stop_and_close),
                                    HomeDialogClickListener(fragment, 0)
                                )
                                .setNegativeButton(
                                    fragment.getString(R.string.dont_close),
                                    DismissClickListener(1)
                                )
                                .show()
                        }
                    } else if (!ConnectionStateUtil.isCurrentState(fragment, "CONNECTED")) {
                        // When not connected, the selected location is cleared, the protocol is
                        // reset to "Proxy" and the location cache and filter are cleared.
                        fragment.viewModel.recentConnection.selectedLocation = null
                        fragment.viewModel.persistenceStorage.protocol = "Proxy"
                        fragment.viewModel.userManager.clearLocationCache()
                        fragment.viewModel.userManager.clearLocationFilter()
                        try {
                            val intent = Intent()
                            intent.setAction("action_clear_preference")
                            // Other components can react to this local broadcast. A failure to
                            // send is only printed and does not stop the handler.
                            LocalBroadcastManager.getInstance(fragment.activity as Context)
                                .sendBroadcast(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            5 -> {
                val it = p1 as SessionRatingAction
                if (it is SessionRatingAction.UserSessionRating) {
                    it.rating
                }
            }

            6 -> {
                // Acts only when the flag is true and no grace period is visible. The UI work then
                // runs 200 ms later on the current thread's looper.
                if (p1 as Boolean && !fragment.viewModel.userManager.isGracePeriodVisible()) {
                    Handler().postDelayed(HomeUiRunnable(fragment, 2), 200L)
                }
            }

            7 -> {
                p1 as NotificationData
            }

            8 -> {
                if (p1 as Boolean) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.tag_ip_copied),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Resetting the event to false means the same true value does not raise the
                    // toast again.
                    fragment.viewModel.ipCopiedEvent.value = false
                }
            }

            else -> {
                val connectionData = p1 as ConnectionInfo
                // Ticks less than a second apart are ignored. Example: with lastTickTime at 5000
                // ms, a tick at 5800 is dropped, and one at 6001 is handled and becomes the new
                // lastTickTime.
                if (SystemClock.elapsedRealtime() - fragment.lastTickTime > 1000) {
                    fragment.lastTickTime = SystemClock.elapsedRealtime()
                    val actionType = connectionData.actionType
                    if (actionType == ActionType.ActionIntent) {
                        // An ActionIntent action must hold an Intent. That Intent is started as
                        // is.
                        val action = connectionData.action as Intent
                        fragment.startActivity(action)
                    } else if (actionType != ActionType.ActionSlug && actionType != ActionType.ActionNone) {
                        // Slug and None actions do nothing. Any other action type throws.
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
        return Unit
    }
}
