/*
 * Applies one step of home-screen UI work to a HomeFragment, chosen by the integer action given at
 * construction, so that one Runnable type can be posted for each step. Most branches read the
 * fragment's binding, selectedLocation and the VPN status string from its view model, then set
 * view visibility, texts, colors, flags and animations. Action 2 instead starts an asynchronous
 * billing query and passes the result to an ActionDispatcher. Every view access goes through the
 * nullable binding, but several branches force resource strings with !!, so they need the fragment
 * to still be attached to a context.
 */
package ui.home

import accountdetails.ActionDispatcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.QueryPurchasesParams
import android.widget.TextView
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.extensions.enabled
import app.minerel.common.util.extensions.invisible
import app.minerel.common.util.extensions.isVisible
import app.minerel.common.util.extensions.setVisibleOrGone
import app.minerel.common.util.extensions.visible
import app.minerel.databinding.HomeFragmentBinding
import app.minerel.ui.dashboard.DashboardActivity
import app.minerel.ui.dashboard.ui.home.HomeFragment
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The fragment and action are fixed when the object is built. Codes 0 to 7 each have their own
 * branch, and any other value, for example 8, runs the else branch that fills the connection
 * details panel.
 */
class HomeUiRunnable(
    val fragment: HomeFragment,
    val action: Int
) : Runnable {
    /**
     * Touches views in every branch except 2, so it has to run on the main thread.
     */
    override fun run() {
        when (action) {
            1 -> {
                val homeFragment = fragment
                // The binding is null once the fragment's view is gone, and then the focus request
                // is skipped.
                val binding = homeFragment.binding as HomeFragmentBinding?
                binding?.focusView?.requestFocus()
            }
            2 -> {
                val homeFragment = fragment
                // Runs only when the user manager returns a user. The cast to DashboardActivity
                // throws if the activity is null or is some other type.
                homeFragment.viewModel.userManager.getUser()?.let { user ->
                    (homeFragment.activity as DashboardActivity).let { activity ->
                        // Billing library query parameters for the "subs" product type
                        val paramsBuilder = QueryPurchasesParams.newBuilder()
                        paramsBuilder.setProductType("subs")
                        // The query returns at once. The billing client later delivers the "subs"
                        // purchases to the ActionDispatcher, which is built from the user, code 4
                        // and the fragment.
                        activity.billingClientLifecycle.billingClient.queryPurchasesAsync(paramsBuilder.build(), ActionDispatcher(
                            user,
                            4,
                            homeFragment
                        ))
                    }
                }
            }
            5 -> {
                val homeFragment = fragment
                // Runs only while the status string is exactly "CONNECTING". The coroutine is tied
                // to the fragment's lifecycle scope, so it is cancelled when that lifecycle ends.
                if (homeFragment.viewModel.getVpnStatus() == "CONNECTING") {
                    homeFragment.lifecycleScope.launch(
                        block = UpdateConnectingLocationCoroutine(
                            homeFragment, null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                    val getSelectedLocation = homeFragment.selectedLocation
                    if (getSelectedLocation != null) {
                        homeFragment.binding?.flagImage?.let { flagIcon ->
                            val flagResId = homeFragment.getFlagResourceId(getSelectedLocation.code.lowercase(Locale.ROOT))
                            if (flagResId != null) {
                                flagIcon.setImageResource(flagResId)
                            } else {
                                flagIcon.setImageResource(2131230949)
                            }
                        }
                    }
                }
                val binding2 = homeFragment.binding
                // The content layout is hidden for every status, not only while connecting.
                binding2?.contentLayout?.let { it.invisible() }
                try {
                    // The condition is also true when the binding or panel is null, because null
                    // != false. The panel is then made invisible (4) unless the status is
                    // "DISCONNECTED". Any exception from these calls is swallowed.
                    if (binding2?.detailsPanel?.isVisible != false) {
                        if (homeFragment.viewModel.getVpnStatus() != "DISCONNECTED") {
                            homeFragment.binding?.detailsPanel?.setVisibility(4)
                        }
                    }
                } catch (e: Exception) {
                    // ignored
                }
            }
            3 -> {
                val homeFragment = fragment
                // result unused
                homeFragment.viewModel.getVpnStatus()
                val binding3 = homeFragment.binding
                // Disconnected look: 8 hides the loading view completely (GONE), and 4 keeps the
                // space of the dot and tertiary views but hides them (INVISIBLE).
                binding3?.loadingView?.setVisibility(8)
                binding3?.dotView?.setVisibility(4)
                binding3?.tertiaryView?.setVisibility(4)
                homeFragment.viewModel.getVpnStatus()
                homeFragment.applyStateColors()
                binding3?.statusCircle?.setBackgroundResource(R.drawable.rounded_circle_disconnected)
                // context is null once the fragment is detached, and these !! calls then throw
                // NullPointerException.
                homeFragment.setPrimaryText(homeFragment.context?.resources?.getString(R.string.connect_protected)!!, homeFragment.tvFocusLazy.value)
                homeFragment.setSecondaryText(homeFragment.context?.resources?.getString(R.string.inter)!!, homeFragment.accentColor)
                homeFragment.statusText?.setText(homeFragment.context?.resources?.getString(R.string.status_disconnected)!!)
            }
            4 -> {
                val homeFragment = fragment
                // In any other status this action changes nothing.
                if (homeFragment.viewModel.getVpnStatus() == "CONNECTING") {
                    homeFragment.applyStateColors()
                    val binding4 = homeFragment.binding
                    binding4?.loadingView?.setVisibility(8)
                    binding4?.statusCircle?.setBackgroundResource(R.drawable.rounded_circle_connected_yellow)
                    homeFragment.setPrimaryText(homeFragment.context?.resources?.getString(R.string.connect_monitor)!!, homeFragment.accentColor)
                    homeFragment.setSecondaryText(homeFragment.context?.resources?.getString(R.string.kill)!!, homeFragment.accentColor)
                    homeFragment.statusText?.setText(homeFragment.context?.resources?.getString(R.string.status_preparing_connection)!!)
                    // Fragment.getString needs an attached context and throws when the fragment is
                    // detached.
                    homeFragment.setHeaderText(homeFragment.getString(R.string.connecting_send), homeFragment.resources.getColor(R.color.connectedTextColor))
                }
            }
            6 -> {
                val homeFragment = fragment
                val binding5 = homeFragment.binding
                // 0 shows the loading view (VISIBLE).
                binding5?.loadingView?.setVisibility(0)
                val deviceUtils = DeviceUtil
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // this branch must run while it is attached.
                val requireContext = homeFragment.requireContext()
                if (deviceUtils.isAndroidTVDevice(requireContext)) {
                    homeFragment.setDefaultHeaderText(homeFragment.getString(R.string.txt_choose_server))
                } else {
                    homeFragment.setDefaultHeaderText(homeFragment.getString(R.string.txt_choose_server))
                }
                // result unused
                homeFragment.viewModel.getVpnStatus()
                homeFragment.applyStateColors()
                // The flag is cleared here, in the ready-to-connect state.
                homeFragment.connectingUiShown = false
                binding5?.statusIcon?.setImageResource(R.drawable.gif_vpn_bolt_logo)
                binding5?.animationView?.setAnimation(R.raw.roundgast)
                binding5?.animationView?.playAnimation()
                // A repeat count of -1 makes the looping animation run until it is stopped.
                binding5?.animationView?.setRepeatCount(-1)
                binding5?.animationContainer?.let { it.visible() }
                homeFragment.setPrimaryText(homeFragment.context?.resources?.getString(R.string.tap_to_connect)!!, homeFragment.maxWidth.value)
                homeFragment.setSecondaryText(homeFragment.context?.resources?.getString(R.string.to)!!, homeFragment.accentColor)
                homeFragment.statusText?.setText(homeFragment.context?.resources?.getString(R.string.status_ready_to_connect)!!)
                // With a location chosen, TV devices get the location name, the flag and a visible
                // progress bar. Other devices only get focus moved to focusView.
                if (homeFragment.selectedLocation != null) {
                    if (deviceUtils.isAndroidTVDevice(homeFragment.requireContext())) {
                        binding5?.focusView?.requestFocus()
                        binding5?.progressBar?.setVisibility(0)
                        binding5?.primaryText?.setText(homeFragment.selectedLocation?.getDisplayNameLocationScreen())
                        // value unused
                        homeFragment.selectedLocation?.getDisplayNameLocationScreen()
                        binding5?.flagImage?.let { flagIcon2 ->
                            val flagResId = homeFragment.getFlagResourceId(homeFragment.selectedLocation!!.code.lowercase(Locale.ROOT))
                            if (flagResId != null) {
                                flagIcon2.setImageResource(flagResId)
                            } else {
                                flagIcon2.setImageResource(R.drawable.flag_unknown)
                            }
                        }
                        homeFragment.selectedLocation!!.locationType.toString()
                    } else {
                        homeFragment.selectedLocation!!.locationType.toString()
                        binding5?.focusView?.requestFocus()
                    }
                }
            }
            7 -> {
                val homeFragment = fragment
                // The upload speed goes into captionView and the download speed into labelView,
                // both through the fragment's static animateText.
                HomeFragment.animateText(homeFragment.binding?.speedBinding?.captionView as TextView?, homeFragment.viewModel.speedInfo.speedUpload)
                HomeFragment.animateText(homeFragment.binding?.speedBinding?.labelView as TextView?, homeFragment.viewModel.speedInfo.speedDownload)
            }
            0 -> {
                val homeFragment = fragment
                homeFragment.viewModel.userManager.isUserLoggedIn().toString()
                // Replaces the placeholder only when no user is logged in and the primary text is
                // still exactly "Fetching...". The default country name and the unknown flag then
                // take its place.
                if (!homeFragment.viewModel.userManager.isUserLoggedIn() && homeFragment.binding?.primaryText?.text == "Fetching...") {
                    homeFragment.binding?.progressBar?.setVisibility(0)
                    homeFragment.binding?.primaryText?.setText(homeFragment.resources.getString(R.string.default_country))
                    homeFragment.binding?.flagImage?.setImageResource(R.drawable.flag_unknown)
                }
            }
            else -> {
                val homeFragment = fragment
                // The connection details may be null, and every later read of them is null-safe.
                val connectionDetails = homeFragment.viewModel.getConnectionDetails()
                val context = homeFragment.context
                if (context != null) {
                    // The panel is expanded only while a context exists: the arrow turns to 270
                    // degrees over 100 ms, the expand panel is shown and the location row is
                    // disabled.
                    homeFragment.isExpanded = true
                    val binding6 = homeFragment.binding
                    binding6?.arrowIcon?.animate()?.setDuration(100)?.rotation(270.0f)
                    binding6?.expandPanel?.let { it.visible() }
                    binding6?.locationRow?.let { it.enabled(false) }
                    val isAndroidTVDevice = DeviceUtil.isAndroidTVDevice(context)
                    val planContent = if (isAndroidTVDevice) binding6?.connectionTimer else binding6?.connectionTimer
                    // A null titleView or planContent skips showing the title block.
                    val cvTitleAndSubtitle = planContent?.titleView as ConstraintLayout?
                    if (cvTitleAndSubtitle != null) {
                        cvTitleAndSubtitle.setVisibleOrGone(true)
                    }
                    if (connectionDetails?.protocol?.name == "IKEV") {
                        connectionDetails?.protocol?.name = "IKEV"
                    }
                    (planContent?.subtitleView as TextView?)?.setText(connectionDetails?.protocol?.name.toString())
                    (planContent?.subtitleView as TextView?)?.setOnClickListener(HomeClickListener(homeFragment, 12))
                    (planContent?.priceCard as TextView?)?.setText(if (connectionDetails?.isBririRaEnabled == true || connectionDetails?.isReverseBririRaEnabled == true) "On" else "Off")
                }
            }
        }
    }
}
