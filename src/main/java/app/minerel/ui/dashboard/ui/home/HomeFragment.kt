/*
 * Drives the dashboard's home screen. It routes view-model LiveData to HomeEventObserver kinds and
 * taps to HomeClickListener kinds, and it ends VPN state handling in handleConnecting,
 * handleConnected or handleDisconnected. Every connect goes through dispatchConnect, which wraps
 * its parameters in ConnectionIntent.Connect for the view model, while a disconnect sends
 * ConnectionIntent.Disconnect. The SDK state listener is held only between onResume and onPause,
 * whereas the IKEv2 service binding and the local broadcast receiver span onViewCreated to
 * onDestroyView. Freemium users pass through checkFreemiumTimeout, and the reward quiz reads
 * rewardOptions at selectedIndex.
 */
package app.minerel.ui.dashboard.ui.home

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import androidx.core.animation.doOnEnd
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GravityCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.minerel.R
import app.locationlist.LocationListAdapter
import app.locationlist.SearchLocationAdapter
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.analytics.Screen
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.model.ConnectionInfo
import app.minerel.databinding.HomeFragmentBinding
import app.minerel.ui.base.connection.ConnectParams
import app.minerel.ui.dashboard.DashboardActivity
import app.sections.SectionedAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import connection.ConnectionInfoAdapter
import locations.LocationsViewModel
import quiz.questionList
import ui.home.BaseHiltFragment
import ui.home.HomeClickListener
import ui.home.HomeClickListener2
import ui.home.HomeEventObserver
import ui.home.HomeFragmentAction
import ui.home.HomeStateAction
import ui.home.HomeVpnStateListener
import ui.home.RadioDialogShowListener
import renvator.FragmentCallback
import ui.home.handleRecentLocationUpdateCoroutine
import util.ContextUtils

/**
 * The dashboard's home screen. The ui.home helpers hold its logic (observers, click and focus
 * listeners, coroutines); this class holds the state they share and the actions they call.
 */
class HomeFragment : BaseHiltFragment<HomeFragmentBinding>() {

    /** Inflates the home layout; BaseHiltFragment hands it to the binding base. */
    object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> HomeFragmentBinding {
        /**
         * Delegates straight to the binding's inflate, keeping its contract: the parent supplies
         * layout params, and attaching happens only when asked.
         */
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeFragmentBinding =
            HomeFragmentBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Both view models are scoped to the fragment by viewModels(), so they outlive the view and
     * survive configuration changes.
     */
    val viewModel: HomeViewModel by viewModels()
    val locationViewModel: LocationsViewModel by viewModels()

    /** The colours the status texts take (HomeFragmentAction's colour branches). */
    val tvFocusLazy = lazy { HomeFragmentAction(this, 5).invoke() as Int? ?: 0 }
    /**
     * Computed once on first read and then cached, whereas accentColor recomputes on every access.
     * In both, a null or non-Int result from the action becomes 0.
     */
    val maxWidth = lazy { HomeFragmentAction(this, 0).invoke() as Int? ?: 0 }
    val accentColor: Int get() = HomeFragmentAction(this, 6).invoke() as Int? ?: 0

    /**
     * A single instance for the fragment's whole life, so the same object is added in onResume and
     * removed in onPause.
     */
    private val vpnStateListener = HomeVpnStateListener(this)

    /**
     * A change of location or protocol confirmed on another screen (LoginBaseFragment's
     * connectToLocationFinally, ProtocolViewModel): connects with its parameters, and the
     * disconnect that comes first is not shown (HomeVpnStateListener.onDisconnected).
     */
    private val connectCocReceiver = object : BroadcastReceiver() {
        // The flag is stored before connecting, so whatever the connect triggers already sees it.
        // A missing extra reads as false, and a missing params extra makes dispatchConnect fall
        // back to its quick-connect default.
        override fun onReceive(context: Context, intent: Intent) {
            isCocEnabled = intent.getBooleanExtra("is_coc_enabled", false)
            dispatchConnect(intent.getParcelableExtra("connected_params"))
        }
    }

    /**
     * Assigned in onAttach, so it is usable from attachment onward; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    /** The recents and favourites list sections and their adapter (FragmentActionHandler kind 1). */
    lateinit var sectionedAdapter: SectionedAdapter
    lateinit var recentsSection: LocationListAdapter
    lateinit var favoriteSection: SearchLocationAdapter

    /**
     * Seeded from the recent connection in onViewCreated, and used by toggleConnection when no
     * location is given.
     */
    @JvmField var selectedLocation: AtomDataManager.Location? = null
    /**
     * Keeps its old value when the repository reports no connecting location; see
     * handleConnecting.
     */
    @JvmField var connectingLocation: AtomDataManager.Location? = null
    @JvmField var currentLocation: AtomDataManager.Location? = null
    /**
     * Cancelled before a disconnect is requested and in onDestroyView, so its ticks stop while
     * binding is still valid.
     */
    @JvmField var countDownTimer: CountDownTimer? = null
    @JvmField var elapsedTime: Long = 0L
    @JvmField var remainingTime: Long = 0L
    @JvmField var lastTickTime: Long = 0L
    @JvmField var lastStatus: String? = null
    @JvmField var selectedPosition: Int = -1
    /**
     * Index into rewardOptions. showRewardDialog shows nothing once this reaches the list's size.
     */
    @JvmField var selectedIndex: Int = 0
    @JvmField var isBatteryPromptShown: Boolean = false
    @JvmField var connectingUiShown: Boolean = false
    @JvmField var isConnecting: Boolean = false
    @JvmField var isCocEnabled: Boolean = false
    @JvmField var isExpanded: Boolean = false
    @JvmField var connectionHelper: ConnectionInfoAdapter? = null
    /**
     * connectionInfos returns this same list typed as a read-only List, so later changes to
     * connectionInfoList show through it.
     */
    @JvmField var connectionInfoList: ArrayList<ConnectionInfo> = arrayListOf()
    val connectionInfos: List<ConnectionInfo> get() = connectionInfoList

    /** The status line under the connect button. */
    val statusText: TextView? get() = view?.let { binding.statusText }

    /**
     * Built once per fragment instance, not per view, so the quiz position in selectedIndex stays
     * meaningful across view recreation.
     */
    val rewardOptions = questionList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeded before any tap listener is set, so the connect buttons have a fallback location
        // from the start.
        selectedLocation = viewModel.recentConnection.selectedLocation
        // Observers use viewLifecycleOwner, so they detach when the view is destroyed and are
        // added afresh on each onViewCreated without piling up. Kind 4 also handles the connected
        // location below.
        viewModel.dialogEvent.observe(viewLifecycleOwner) { HomeEventObserver(this, 4).invoke(it) }
        viewModel.sessionRatingEvent.observe(viewLifecycleOwner) { HomeEventObserver(this, 5).invoke(it) }
        viewModel.ipCopiedEvent.observe(viewLifecycleOwner) { HomeEventObserver(this, 8).invoke(it) }
        viewModel.connectState.observe(viewLifecycleOwner) { HomeEventObserver(this, 1).invoke(it) }
        viewModel.userEvents.observe(viewLifecycleOwner) { HomeEventObserver(this, 3).invoke(it) }
        // The last connection's location, posted once disconnected, fills the recent-location card.
        viewModel.locationLiveData.observe(viewLifecycleOwner) { handleRecentLocationUpdateCoroutine(this) }
        viewModel.connectedLocationState.observe(viewLifecycleOwner) {
            // Only a Connected state is passed on, wrapped as HomeAction.ConnectedLocation; other
            // states are ignored here.
            if (it is LocationState.Connected) HomeEventObserver(this, 4).invoke(HomeAction.ConnectedLocation(it.location))
        }
        // The controls' taps (HomeClickListener's actions): the connect button toggles the
        // connection, the status line under it cancels a connect in progress, the VPN IP copies it.
        binding.buttonBackground.setOnClickListener(HomeClickListener(this, 2))
        binding.tvConnectStatus.setOnClickListener(HomeClickListener(this, 6))
        binding.ipLayout.root.setOnClickListener(HomeClickListener(this, 4))
        // The other controls: the free-time icon opens the reward quiz, the location row (TV) and card
        // the locations screen, the menu icon the settings, the connected location's panel switches
        // server, the connect buttons (the TV's too) connect or disconnect.
        binding.ivAdd.setOnClickListener(HomeClickListener(this, 0))
        binding.locationRow?.setOnClickListener(HomeClickListener(this, 1))
        binding.card.setOnClickListener(HomeClickListener(this, 3))
        binding.ivMenu.setOnClickListener(HomeClickListener(this, 5))
        binding.statusView.setOnClickListener(HomeClickListener(this, 7))
        binding.connectButton.setOnClickListener(HomeClickListener(this, 8))
        binding.tvConnectButton.setOnClickListener(HomeClickListener(this, 9))
        // The SDK hears the IKEv2 engine's states only through this service connection.
        viewModel.atom.bindIKEVStateService(requireContext())
        // Paired with unregisterReceiver and unBindIKEVStateService in onDestroyView, so each view
        // creation registers once and each destruction releases once.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(connectCocReceiver, IntentFilter("lbm_connect_coc"))
    }

    /**
     * The SDK keeps one listener of a class: the home screen in front holds it (a dashboard opened
     * again pauses the one below first), and shows the state it finds.
     */
    override fun onResume() {
        super.onResume()
        AtomManager.addVPNStateListener(vpnStateListener)
        // The current status is replayed on every resume, because changes made while paused never
        // reached the removed listener. Any status other than CONNECTED or DISCONNECTED, such as
        // CONNECTING, shows the connecting UI.
        when (viewModel.getVpnStatus()) {
            "CONNECTED" -> {
                // As the listener's messages show it: the location dialled, the state's text, connected.
                viewModel.locationRepository.getConnectingLocation()?.let { FragmentCallback(this, 1, it).invoke() }
                vpnStateListener.onStateChange(getString(R.string.state_connected))
                vpnStateListener.onConnected(viewModel.getConnectionDetails())
            }
            "DISCONNECTED" -> handleDisconnected(viewModel.getConnectionDetails())
            else -> handleConnecting()
        }
    }

    override fun onPause() {
        // Removed before super.onPause, mirroring the add in onResume, so the SDK holds this
        // listener only while the screen is resumed.
        AtomManager.removeVPNStateListener(vpnStateListener)
        super.onPause()
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView, while requireContext still works. Cancelling the
        // timer here stops ticks that would otherwise write timeText through the binding.
        viewModel.atom.unBindIKEVStateService(requireContext())
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(connectCocReceiver)
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    fun getHomeViewModel(): HomeViewModel = viewModel

    /** Connects when disconnected (to the given location, else the selected one), else disconnects. */
    fun toggleConnection(location: AtomDataManager.Location?) {
        // Only the exact DISCONNECTED status connects. CONNECTING and CONNECTED both disconnect,
        // so tapping during a connect cancels it.
        if (viewModel.getVpnStatus() == "DISCONNECTED") {
            // The given location takes priority over selectedLocation, and the request is tagged
            // ItemType.Location and Screen.Dashboard.
            dispatchConnect(ConnectParams(location ?: selectedLocation, true, ItemType.Location, Screen.Dashboard, false))
        } else {
            // The timer is stopped before the disconnect is requested, so no further tick follows.
            countDownTimer?.cancel()
            viewModel.handleEvent(ConnectionIntent.Disconnect.INSTANCE)
        }
    }

    /** Connects with the given parameters; without any (a notification's or shortcut's quick connect), to the recommended location. */
    fun dispatchConnect(params: ConnectParams?) {
        // Differs from toggleConnection's request only in its null location and
        // ItemType.SmartConnect.
        viewModel.handleEvent(ConnectionIntent.Connect(params ?: ConnectParams(null, true, ItemType.SmartConnect, Screen.Dashboard, false)))
    }

    /** After a cleared preference set, the home screen is re-checked: its status colours follow the state again. */
    fun checkHighDensity() = applyStateColors()

    /** A freemium user connects only while some of the free time is left; else the disclaimer shows. */
    fun checkFreemiumTimeout() {
        // The stored string is read as milliseconds, being divided by 1000, and an unparsable
        // value counts as 0. For example, 999 ms left gives 0 and shows the disclaimer, while 1000
        // ms gives 1 and goes on to toggleConnection. That call disconnects instead if the status
        // is not DISCONNECTED.
        val left = viewModel.persistenceStorage.getConnectionTimeFreemium().toLongOrNull() ?: 0L
        if (left / 1000 >= 1) {
            toggleConnection(null)
        } else {
            showDisclaimerDialog()
        }
    }

    /** The free time is used up: earn more with the quiz, or upgrade. */
    fun showDisclaimerDialog() {
        // Both buttons get null listeners here and real ones in the show listener, because
        // getButton returns them only once the dialog is shown. A listener set directly on a
        // button also replaces the automatic dismiss, which is why HomeClickListener2 is given the
        // dialog.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.free_time_over_message))
            .setPositiveButton(getString(R.string.answer_question), null)
            .setNegativeButton(getString(R.string.upgrade_plan), null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(HomeClickListener2(this, dialog, 0))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(HomeClickListener2(this, dialog, 1))
        }
        dialog.show()
    }

    /** Shows the next reward question; a right answer adds free time (FreemiumAnswerClickListener). */
    fun showRewardDialog() {
        val reward = viewModel.persistenceStorage.reward.toLongOrNull() ?: 0L
        // 7,200,000 ms is two hours, matching the toast, and at or above that no question is
        // shown. An unparsable reward counts as 0.
        if (reward >= 7_200_000L) {
            Toast.makeText(requireContext(), "You already have availed maximum 2 hours of free time!", Toast.LENGTH_LONG).show()
            return
        }
        // Once selectedIndex reaches the list size, the method returns silently, without a dialog
        // or a toast.
        if (selectedIndex >= rewardOptions.size) return
        val question = rewardOptions[selectedIndex]
        // Inflated without a parent because the dialog supplies the container. Each call builds
        // new RadioButtons for the question's options, in list order.
        val dialogView = layoutInflater.inflate(R.layout.dialog_reward, null)
        val radioGroup = dialogView.findViewById<RadioGroup>(R.id.radioGroup)
        dialogView.findViewById<TextView>(R.id.tvTitle).text = question.title
        question.options.forEach { option ->
            radioGroup.addView(RadioButton(requireContext()).apply { text = option })
        }
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogView)
            .setCancelable(false)
            .setPositiveButton("Submit", null)
            .create()
        // Submit is created without a listener, and RadioDialogShowListener receives the view,
        // group, dialog and question when the dialog is shown. Since back and outside taps do not
        // cancel the dialog, the ivCancel icon is the other way to close it.
        dialog.setOnShowListener(RadioDialogShowListener(dialogView, radioGroup, dialog, this, question))
        dialogView.findViewById<AppCompatImageView>(R.id.ivCancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun handleConnecting() {
        // Keeps the previous connectingLocation when the repository reports none, so the
        // connecting UI still has the last known target.
        connectingLocation = viewModel.locationRepository.getConnectingLocation() ?: connectingLocation
        ContextUtils.runOnFragment(this) { HomeFragmentAction(this, 3).invoke() }
    }

    fun handleConnected(details: ConnectionDetails?) {
        // Kind 1 is passed for connected and kind 0 for disconnected, and the details may be null
        // when the SDK has none.
        ContextUtils.runOnFragment(this) { HomeStateAction(this, details, 1).invoke() }
    }

    fun handleDisconnected(details: ConnectionDetails?) {
        ContextUtils.runOnFragment(this) { HomeStateAction(this, details, 0).invoke() }
    }

    /** The freemium countdown's tick: the time left on the timer text. */
    fun onTimeTick(millisUntilFinished: Long) {
        updateTimerText(millisUntilFinished)
    }

    /** Shows a freemium time as mm:ss. */
    fun updateTimerText(millis: Long) {
        // Whole seconds are split into minutes and seconds. For example, 125,000 ms is 125 s and
        // shows 02:05. Minutes are not capped at 59, so 3,600,000 ms reads 60:00.
        binding.timeText.text = String.format("%02d:%02d", millis / 1000 / 60, millis / 1000 % 60)
    }

    fun setPrimaryText(text: String, color: Int) {
        // The TV's home layout has no server text (its binding passes null).
        binding.serverText?.text = text
        binding.serverText?.setTextColor(color)
    }

    fun setSecondaryText(text: String, color: Int) {
        // ipText and statusText are non-null in the binding, unlike serverText, so they are set
        // without a null check.
        binding.ipText.text = text
        binding.ipText.setTextColor(color)
    }

    fun setHeaderText(text: String, color: Int) {
        binding.statusText.text = text
        binding.statusText.setTextColor(color)
    }

    /** Sets the header's text to the default prompt. */
    fun setDefaultHeaderText(text: String) {
        // Leaves the colour unchanged; applyStateColors sets it separately.
        binding.statusText.text = text
    }

    /** The status colours follow the VPN state (HomeFragmentAction's colour branches). */
    fun applyStateColors() {
        // CONNECTING has its own colour, and every other status besides CONNECTED shares kind 8's.
        // A null result returns without touching the current colour.
        val color = when (viewModel.getVpnStatus()) {
            "CONNECTED" -> HomeFragmentAction(this, 5).invoke()
            "CONNECTING" -> HomeFragmentAction(this, 9).invoke()
            else -> HomeFragmentAction(this, 8).invoke()
        } as Int? ?: return
        binding.statusText.setTextColor(color)
    }

    /** Closes the connection-details panel that HomeUiRunnable's expand branch opened. */
    fun collapseSection() {
        isExpanded = false
        // The arrow rotates to 90 degrees over 100 ms, while the panel hides at once without
        // waiting for the animation.
        binding.arrowIcon.animate().setDuration(100).rotation(90.0f)
        binding.infoPanel.visibility = View.GONE
    }

    fun setupNavigationBar() {
        // requireActivity and requireContext throw when the fragment has no host, so this must run
        // while attached.
        requireActivity().window.navigationBarColor = requireContext().getColor(R.color.colorGreyDark)
    }

    fun setupConnectingAnimation() {
        binding.animationView.setAnimation(R.raw.roundgast)
        // INFINITE keeps the connecting animation looping until something else stops it.
        binding.animationView.repeatCount = ValueAnimator.INFINITE
        binding.animationView.playAnimation()
    }

    fun openNavigationDrawer() {
        (activity as? DashboardActivity)?.binding?.drawerLayout?.openDrawer(GravityCompat.START)
    }

    /** The rounded flag drawable for a lowercase country code, or null when there is none. */
    fun getFlagResourceId(code: String): Int? {
        // getIdentifier returns 0 for an unknown name, which maps to null. For example, code "fr"
        // looks up drawable ic_rounded_fr. The code must already be lowercase, because resource
        // names are.
        val id = resources.getIdentifier("ic_rounded_$code", "drawable", requireContext().packageName)
        return if (id != 0) id else null
    }

    companion object {
        /** Shows a speed value, fading it in. */
        @JvmStatic
        fun animateText(view: TextView?, text: String?) {
            // A null view is skipped. The text is set before the fade from alpha 0 to 1 over 300
            // ms, so the new value is what fades in.
            view ?: return
            view.text = text
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(300L).start()
        }

        /** A short scale pulse on a tapped view. */
        @JvmStatic
        fun pulseView(view: View) {
            // Scales both axes from 1 to 0.95 and back over 200 ms, played once.
            ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.95f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.95f, 1f),
            ).apply {
                duration = 200L
                repeatCount = 0
                repeatMode = ValueAnimator.RESTART
                // The tap's listener disabled the view against a second tap: it takes taps again after the pulse.
                doOnEnd { view.isEnabled = true }
            }.start()
        }
    }
}
