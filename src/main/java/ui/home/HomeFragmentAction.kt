package ui.home

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.extensions.invisible
import app.minerel.common.util.extensions.isVisible
import app.minerel.common.util.extensions.setVisibleOrGone
import app.minerel.common.util.extensions.visible
import app.minerel.ui.dashboard.DashboardActivity
import app.minerel.ui.dashboard.ui.home.ConnectionIntent
import app.minerel.ui.dashboard.ui.home.HomeFragment
import app.minerel.ui.settings.ui.advanced.protocol.ProtocolActivity
import base.BaseActivity
import app.minerel.common.util.ConnectionStateUtil

/**
 * Bundles fourteen numbered home-screen actions behind a single function object, so callers can
 * pass a fragment and an index wherever a lambda returning Any? is expected.
 */
class HomeFragmentAction(
    private val fragment: HomeFragment,
    private val index: Int
) : () -> Any? {
    /**
     * The index picks the branch; indexes 0, 4, 5, 6, 8 and 9 return a color Int, or null when the
     * fragment has no context, and most other branches yield Unit.
     */
    override fun invoke(): Any? = when (index) {
            0 -> fragment.context?.getColor(R.color.background_vpn_secondary)
            1 -> run {
                try {
                    val intent = Intent()
                    // Tells local receivers that the profile changed; any failure is printed and
                    // does not stop the timer update below.
                    intent.action = "profile_updated"
                    LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // While not connected, the timer shows the stored freemium connection time,
                // widened to Long; when connected it is left as is.
                if (!ConnectionStateUtil.isCurrentState(fragment, "CONNECTED")) {
                    fragment.updateTimerText(fragment.viewModel.persistenceStorage.getConnectionTimeFreemium().toLong())
                }
                Unit
            }
            2 -> {
                if (!ConnectionStateUtil.isCurrentState(fragment, "CONNECTED")) {
                    fragment.updateTimerText(fragment.viewModel.persistenceStorage.getConnectionTimeFreemium().toLong())
                }

                // Only the exact string "freemium" counts; any other value takes the else branch
                // and hides the add icon.
                if (fragment.viewModel.userManager.isFreemiumOrPremium() == "freemium") {
                    fragment.binding?.ivAdd?.visibility = View.VISIBLE

                    // The cast fails if the host activity is null or is not a DashboardActivity;
                    // the exception is swallowed and only the dashboard card change is skipped.
                    try {
                        (fragment.activity as DashboardActivity).binding.layoutDashboard.cvFreemium.visible()
                    } catch (e: Exception) {
                    }
                } else {
                    fragment.binding?.ivAdd?.visibility = View.GONE

                    try {
                        (fragment.activity as DashboardActivity).binding.layoutDashboard.cvFreemium.invisible()
                    } catch (e: Exception) {
                    }
                }
            }
            // Switches the screen into its connecting state, then sends a retry intent to the view
            // model.
            3 -> {
                fragment.binding?.tvUnableToConnect?.visibility = View.INVISIBLE
                fragment.binding?.clDuration?.isFocusable = false
                fragment.binding?.clSpeed?.isFocusable = false
                run {
                    // Binding and llMainButton must be non-null here, and their params must be
                    // LinearLayout.LayoutParams, or the cast throws; the params are reassigned so
                    // the new width takes effect.
                    val layoutParams = fragment.binding?.llMainButton?.layoutParams as LinearLayout.LayoutParams
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    fragment.binding?.llMainButton?.layoutParams = layoutParams
                }
                fragment.setupNavigationBar()
                fragment.collapseSection()
                fragment.setupConnectingAnimation()
                // The steps below need a host activity; without one, only the layout and animation
                // setup above runs.
                if (fragment.activity != null) {
                    fragment.binding?.ivStart?.rlContainer?.invisible()
                    fragment.binding?.chronometerServer?.setVisibleOrGone(false)

                    fragment.viewModel.handleEvent(
                        ConnectionIntent.Retry.INSTANCE
                    )

                    fragment.binding?.tvConnectStatus?.text = fragment.resources.getString(R.string.cancel_connecting)
                    fragment.binding?.ivStart?.labelView?.text = fragment.resources.getString(R.string.cancel_connecting)

                    // A zero delay still defers both runnables to a later pass of this thread's
                    // looper, so they run after this branch returns, in the order posted.
                    Handler().postDelayed(HomeUiRunnable(fragment, 4), 0)

                    Handler().postDelayed(HomeUiRunnable(fragment, 5), 0)

                    fragment.binding?.viewConnecting?.visibility = View.VISIBLE
                    fragment.binding?.ivMenu?.let { HomeFragment.pulseView(it) }
                }
                Unit
            }
            4 -> fragment.context?.getColor(R.color.background_cellularData2)
            5 -> fragment.context?.getColor(R.color.connected)
            6 -> fragment.context?.getColor(R.color.secondary)
            // The intent uses the fragment's activity as its context, so the fragment must be
            // attached when index 7 runs.
            7 -> fragment.startActivity(Intent(fragment.activity, ProtocolActivity::class.java))
            8 -> fragment.context?.getColor(R.color.secondary)
            9 -> fragment.context?.getColor(R.color.connecting)
            // Both casts require mContext to be a DashboardActivity; otherwise a
            // ClassCastException escapes, because this branch has no catch.
            10 -> {
                (fragment.mContext as DashboardActivity).openUrl(
                    fragment.mContext as DashboardActivity,
                    "https://provider.example/pricing/"
                )
                Unit
            }
            11 -> {
                try {
                    // The test also passes when binding or tvAd is null, but the safe-call write
                    // then does nothing; the label is hidden only while the VPN status is anything
                    // but "DISCONNECTED".
                    if (fragment.binding?.tvAd?.isVisible != false && fragment.viewModel.getVpnStatus() != "DISCONNECTED") {
                        fragment.binding?.tvAd?.visibility = View.INVISIBLE
                    }
                } catch (e: Exception) {
                }
                Unit
            }
            // Unlike index 11, this hides the label whatever the VPN status is.
            12 -> {
                if (fragment.activity != null) {
                    fragment.binding?.tvAd?.visibility = View.INVISIBLE
                }
                Unit
            }
            13 -> {
                if (fragment.activity != null) {
                    if (fragment.isBatteryPromptShown) {
                        if (!DeviceUtil.isAndroidTVDevice(fragment.requireContext())) {
                        }
                    }
                }
                Unit
            }
            else -> {
                // Any index outside 0 to 13, negative ones included, lands here and copies the
                // upload and download speeds onto the start button.
                fragment.binding?.ivStart?.captionView?.text = fragment.viewModel.speedInfo.speedUpload
                fragment.binding?.ivStart?.valueView?.text = fragment.viewModel.speedInfo.speedDownload
                Unit
            }
        }
    }
