/*
 * Invoked on the main thread, it rewrites the home fragment's views, focus, navigation bar colour
 * and timers, and sends ConnectionIntent events to the fragment's view model. It also posts
 * numbered HomeDelayedTask and listener objects that do the follow-up work. State shared with the
 * fragment (connectingUiShown, isConnecting, elapsedTime, countDownTimer, connectionInfoList,
 * connectionHelper) is read and overwritten here. The fragment's binding must be non-null, because
 * bottomSection is reached with !! and a null binding throws.
 */
package ui.home

import accountdetails.DismissClickListener
import android.os.Handler
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.extensions.gone
import app.minerel.common.util.extensions.invisible
import app.minerel.common.util.extensions.visible
import app.minerel.ui.dashboard.ui.home.ConnectionIntent
import app.minerel.ui.dashboard.ui.home.HomeFragment
import app.minerel.ui.dashboard.ui.home.HomeViewModel
import connection.ConnectionInfoAdapter
import com.lorrovia.sdk.android.ConnectionDetails
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import viewtools.decorate

/**
 * mode 0 applies the disconnected state to the home screen; any other mode applies the connected state.
 */
internal class HomeStateAction(
    private val fragment: HomeFragment,
    private val details: ConnectionDetails?,
    private val mode: Int,
) : () -> Any {
    override operator fun invoke(): Any {
        when (mode) {
            0 -> {
                fragment.binding?.connectingView?.visibility = View.VISIBLE

                fragment.requireActivity().window.navigationBarColor =
                    fragment.requireContext().getColor(R.color.colorGreyDark)

                fragment.connectingUiShown = false
                // The gradient, icon and single-play animation give the disconnected look.
                // setRepeatCount(0) runs after playAnimation, so the current run plays once.
                fragment.binding?.buttonBackground?.setBackgroundResource(R.drawable.greygradient_button)
                fragment.binding?.connectIcon?.setImageResource(R.drawable.ic_not_connected)
                fragment.binding?.animationView?.setAnimation(R.raw.not_connected)
                fragment.binding?.animationView?.playAnimation()
                fragment.binding?.animationView?.setRepeatCount(0)


                fragment.binding?.toggleRow?.gone()
                fragment.binding?.progressLayout?.gone()

                try {
                    // Stopping the countdown ends the freemium timer started by the connected
                    // branch. Any exception is swallowed so the rest of the reset still runs.
                    fragment.countDownTimer?.cancel()
                    String.format(
                        "%02d:%02d",
                        fragment.elapsedTime / 1000 / 60,
                        fragment.elapsedTime / 1000 % 60
                    )
                } catch (e: Exception) {
                }

                if (DeviceUtil.isAndroidTVDevice(fragment.requireContext())) {
                    fragment.setDefaultHeaderText(fragment.getString(R.string.connect))
                } else {
                    fragment.setDefaultHeaderText(fragment.getString(R.string.connect))
                }
                // Focus moves to the primary and secondary actions and away from the recent
                // action. The connected branch reverses all three flags.
                fragment.binding?.primaryAction?.isFocusable = true
                fragment.binding?.secondaryAction?.isFocusable = true
                fragment.binding?.recentAction?.isFocusable = false

                // Reassigning layoutParams makes the view lay itself out again. The connected
                // branch sets this width back to MATCH_PARENT, so the two modes toggle it.
                fragment.binding!!.bottomSection.layoutParams = (fragment.binding!!
                    .bottomSection.layoutParams as LinearLayout.LayoutParams).apply {
                        width = 0
                    }

                fragment.isConnecting = false
                fragment.binding?.screenBinding?.imageView?.setImageResource(
                    R.drawable.bg_screen_not_connected_connected_vpn
                )
                fragment.collapseSection()
                fragment.connectingUiShown = false
                fragment.binding?.bottomSection?.requestFocus()
                
                // Recents are fetched with the given details, which may be null.
                fragment.viewModel.handleEvent(ConnectionIntent.FetchRecent(details))
                
                // Everything below needs an attached activity, because requireContext and
                // viewLifecycleOwner would throw otherwise.
                if (fragment.activity != null) {
                    // When the disconnect was not made by the user, the pending location is
                    // cleared and the connection is paused.
                    if (!HomeViewModel.isDisconnectedByUser(details)) {
                        fragment.viewModel.clearConnectingLocation(null)
                        fragment.viewModel.handleEvent(ConnectionIntent.Pause.INSTANCE)
                    }
                    fragment.binding?.screenBinding?.layout1?.invisible()

                    // Handler() binds to the calling thread's looper. A delay of 0 runs task 3
                    // after the current message has finished, not inline.
                    Handler().postDelayed(HomeDelayedTask(fragment, 3), 0)

                    // Removing the old observers first keeps repeated disconnected passes from
                    // stacking several observers on errorEvent.
                    fragment.viewModel.errorEvent.removeObservers(fragment.viewLifecycleOwner)
                    fragment.viewModel.errorEvent.observe(fragment.viewLifecycleOwner, app.minerel.ui.dashboard.ui.home.RecommendedLocationObserver())
                    fragment.binding?.overlay?.visibility = View.INVISIBLE

                    if (!DeviceUtil.isAndroidTVDevice(fragment.requireContext())) {
                        fragment.binding?.infoLayout?.invisible()
                    }

                    // details?.isCancelled == false is false for null details, so details is
                    // smart-cast to non-null inside. A rating request with false is sent only for
                    // a manual, uncancelled disconnect that isDisconnectedByUser rejects.
                    if (details?.isCancelled == false && details.isDisconnectedManually) {
                        if (!HomeViewModel.isDisconnectedByUser(details)) {
                            fragment.viewModel.handleEvent(
                                ConnectionIntent.GetSessionRating(details.sessionId, false)
                            )
                        }
                    }
                }
                // Unit satisfies the declared Any return type of the function interface.
                return Unit
            }
            else -> {
                fragment.binding?.connectingView?.visibility = View.INVISIBLE
                fragment.binding?.primaryAction?.isFocusable = false
                fragment.binding?.secondaryAction?.isFocusable = false
                fragment.binding?.recentAction?.isFocusable = true

                fragment.binding!!.bottomSection.layoutParams = (fragment.binding!!
                    .bottomSection.layoutParams as LinearLayout.LayoutParams).apply {
                        width = LinearLayout.LayoutParams.MATCH_PARENT
                    }

                fragment.requireActivity().window.navigationBarColor =
                    fragment.requireContext().getColor(R.color.colorGreyDark)

                if (fragment.activity != null) {
                    // The plan is compared as the literal string "freemium". Any other value,
                    // premium included, takes the else path, which only sets the timer base.
                    if (fragment.viewModel.userManager.isFreemiumOrPremium() == "freemium") {
                        fragment.binding?.freemiumTimer?.base = fragment.viewModel.connectedElapsedTime
                        // The stored freemium connection time is read into elapsedTime before the
                        // countdown starts. StartCountdownAction therefore counts from that stored
                        // value.
                        fragment.elapsedTime =
                            fragment.viewModel.persistenceStorage.getConnectionTimeFreemium().toLong()

                        fragment.requireActivity().runOnUiThread { StartCountdownAction(fragment.elapsedTime, fragment).invoke() }
                    } else {
                        fragment.binding?.freemiumTimer?.base = fragment.viewModel.connectedElapsedTime
                    }

                    // Ignore is sent on every connected pass with an attached activity, before the
                    // delayed task 6 is queued.
                    fragment.viewModel.handleEvent(ConnectionIntent.Ignore.INSTANCE)

                    Handler().postDelayed(HomeDelayedTask(fragment, 6), 0)


                    fragment.binding?.overlay?.visibility = View.INVISIBLE

                    if (!DeviceUtil.isAndroidTVDevice(fragment.requireContext())) {
                        fragment.binding?.infoLayout?.invisible()
                    }
                    fragment.binding?.subtitle?.invisible()
                    fragment.binding?.card?.invisible()

                    // Unlike the disconnected branch, a rating request with true is sent whenever
                    // details is non-null, with no check on how the session ended.
                    details?.let {
                        fragment.viewModel.handleEvent(ConnectionIntent.GetSessionRating(it.sessionId, true))
                    }

                    // The base comes from the view model's connectedElapsedTime, so the displayed
                    // time continues from the recorded connect moment rather than from zero.
                    fragment.binding?.connectedTimer?.base = fragment.viewModel.connectedElapsedTime
                    fragment.binding?.connectedTimer?.start()

                    fragment.binding?.screenBinding?.layout1?.visible()
                    fragment.binding?.recentsContainer?.decorate()

                    if (fragment.activity != null) {
                        // Reset is skipped only when the stored protocol equals "Proxy".
                        if (fragment.viewModel.persistenceStorage.protocol != "Proxy") {
                            fragment.viewModel.handleEvent(ConnectionIntent.Reset.INSTANCE)
                        }

                        // A fresh list is created on each pass and handed to the adapter by
                        // reference. Items added to it below show up through notifyDataSetChanged
                        // without building a new adapter.
                        fragment.connectionInfoList = arrayListOf()
                        val linearLayoutManager = LinearLayoutManager(fragment.requireContext())
                        fragment.connectionHelper = ConnectionInfoAdapter(
                            fragment.requireActivity(),
                            fragment.connectionInfoList,
                            HomeEventObserver(fragment, 9)
                        )

                        // Task 7 runs 100 ms later on this thread's looper, after the adapter and
                        // list assigned above exist.
                        Handler().postDelayed(HomeDelayedTask(fragment, 7), 100)

                        if (fragment.connectionInfoList.isEmpty()) {
                            // The view model's connection info is copied into the list the adapter
                            // holds.
                            fragment.connectionInfoList.addAll(
                                fragment.viewModel.connectionInfoData
                            )
                            fragment.connectionHelper?.notifyDataSetChanged()
                        }
                    }

                    // Modes 10 and 11 pick which action HomeClickListener performs for the toggle
                    // row and the recent action.
                    fragment.binding?.toggleRow?.setOnClickListener(HomeClickListener(fragment, 10))
                    fragment.binding?.recentAction?.setOnClickListener(HomeClickListener(fragment, 11))

                    fragment.activity?.let {
                        // The dialog appears only on TV devices, when no protocol choice has been
                        // recorded and the current protocol is "Proxy".
                        if (DeviceUtil.isAndroidTVDevice(it) && !fragment.viewModel.persistenceStorage.hasGivenProtocolChoice() && fragment.viewModel.persistenceStorage.protocol == "Proxy") {
                            val boldText =
                                fragment.getString(R.string.protocol_proxy_switch_tv_dialog_bold_text)
                            val boldSpannable = SpannableStringBuilder(boldText)

                            val regularText =
                                fragment.getString(R.string.protocol_proxy_switch_tv_dialog_regular_text)
                            val regularSpannable = SpannableStringBuilder(regularText)

                            // The dialog cannot be dismissed by back or outside taps, so the user
                            // must press OK (HomeDialogClickListener mode 3) or cancel
                            // (DismissClickListener 1).
                            val builder = MaterialAlertDialogBuilder(fragment.activity!!)
                                .setTitle(fragment.getString(R.string.protocol_proxy_switch_tv_dialog_title))
                                .setMessage(boldSpannable.append("\n\n").append(regularSpannable))
                                .setCancelable(false)
                                .setPositiveButton(
                                    fragment.getString(R.string.dialog_ok),
                                    HomeDialogClickListener(fragment, 3)
                                ).setNegativeButton(
                                    fragment.getString(R.string.dialog_cancel),
                                    DismissClickListener(1)
                                )
                            builder.create().show()
                        }
                        // The flag is set whenever an activity is attached, whether or not the
                        // dialog was shown. Later passes skip the dialog while
                        // hasGivenProtocolChoice returns true.
                        fragment.viewModel.persistenceStorage.setHasGivenProtocolChoice(true)
                    }
                }
                return Unit
            }
        }
    }
}
