/*
 * Runs the main dashboard screen: a navigation drawer, toolbar buttons, the home fragment host and
 * a set of local broadcast receivers, all driven by DashboardViewModel. A tapped drawer card or
 * entry stores its target in currentNavigation and schedules a delayed drawer close;
 * onDrawerClosed then starts the matching screen and resets the target to NONE. onCreate wires the
 * views and observers and sends Refresh, ScreenStop and PerformChecks to the view model. onResume
 * re-registers the receivers, which react to token expiry, cleared preferences, app updates and
 * password changes, and sends ScreenStart; onDestroy unregisters them. setNavigationEnabled locks
 * the drawer and buttons and shows progress while navigation is off.
 */
package app.minerel.ui.dashboard

import app.dashboard.listeners.DashboardClickListener
import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.minerel.App
import app.minerel.R
import app.minerel.common.model.NavigationLocker
import app.minerel.common.model.navigation.NavigationActions
import app.minerel.common.notification.createNotificationChannel
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.extensions.enabled
import app.minerel.common.util.extensions.getColorResCompat
import app.minerel.common.util.extensions.invisible
import app.minerel.common.util.extensions.setVisible
import app.minerel.common.util.extensions.visible
import app.minerel.ui.accountdetails.AccountDetailsActivity
import app.minerel.ui.auth.AuthActivity
import app.minerel.ui.base.connection.ConnectParams
import app.minerel.ui.dashboard.ui.home.ConnectionIntent
import app.minerel.ui.dashboard.ui.home.HomeFragment
import app.minerel.ui.locations.LocationsActivity
import app.minerel.ui.qr.QRCodeActivity
import app.minerel.ui.settings.SettingsActivity
import app.minerel.ui.setupdevices.SetUpDevicesActivity
import app.dashboard.listeners.DashboardActivityBase
import app.dashboard.listeners.DashboardStateHandler
import billing.BillingManager
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import app.minerel.databinding.AbstractDrawerBinding as ActivityDashboardBinding
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.minerel.login.isFireTv
import viewmodel.AtomViewModel as UserViewModel

/**
 * Hilt entry point so that the injected persistenceStorage field is filled in when super.onCreate
 * runs; implements NavigationLocker through setNavigationEnabled.
 */
@AndroidEntryPoint
class DashboardActivity : DashboardActivityBase(),
    NavigationLocker {



    /**
     * Read in this class only by the LOGOUT branch, which checks its VPN status before offering to
     * log out.
     */
    private val userViewModel: UserViewModel by viewModels()
    /**
     * Public and also bound into the layout and assigned to authSession on each resume, so it is
     * shared beyond this class.
     */
    val mainViewModel: DashboardViewModel by viewModels()
    /**
     * Inflated in onCreate after the task-root check; an instance finished by that check never
     * initializes it.
     */
    lateinit var binding: ActivityDashboardBinding
    /**
     * Taken from the App instance rather than created here, and added as a lifecycle observer so
     * it receives this activity's lifecycle events.
     */
    lateinit var billingClientLifecycle: BillingManager
    /**
     * Passed to requestPermissions for the notification permission in onCreate.
     */
    private val notificationPermissionRequestCode = 1

    @Inject
    lateinit var persistenceStorage: PersistenceStorage

    /**
     * Cleared by any result that arrives for request code 123, whatever its resultCode.
     */
    @JvmField var vpnPermissionPending = false

    /**
     * Read once from the launch intent and reused for every PerformChecks event, including those
     * triggered later by the update broadcast.
     */
    private var comingFromVpnPermission = false

    /**
     * The destination that is waiting for the drawer to close; onDrawerClosed reads it and then
     * resets it to NONE.
     */
    private var currentNavigation: NavigationActions = NavigationActions.NONE

    /**
     * Milliseconds launchFragment waits before closing the drawer.
     */
    @JvmField val navigationDelayMillis: Long = 300 // Delay for navigation actions

    /**
     * Only request code 123 is handled; all other results go to the superclass alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123) {
            vpnPermissionPending = false
        }
    }

    /**
     * Mirrors the last value passed to setNavigationEnabled; onBackPressed ignores back presses
     * while it is false.
     */
    @JvmField var navigationEnabled: Boolean = true

    // The last accepted taps of the locations button (elapsedRealtime) and the support button (wall clock): DashboardClickListener.
    @JvmField var lastEventTime: Long = 0
    @JvmField var lastActionTime: Long = 0
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here skips everything below, so a non-root instance inflates no layout and
        // sends no events to the view model.
        if (!isTaskRoot) {
            finish()
            return
        }

        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lets the layout's data-binding expressions read mainViewModel.
        binding.viewModel = mainViewModel

        // Only non-TV devices install the toolbar as the support action bar.
        if (!DeviceUtil.isAndroidTVDevice(this)) {
            val toolbar: Toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
        }
        // The toolbar's menu, locations and help buttons, which setNavigationEnabled turns on and off.
        binding.root.findViewById<View?>(R.id.menu)?.setOnClickListener(DashboardClickListener(this, 5))
        // Null-safe lookups let a layout without one of these buttons skip its listener instead of
        // crashing.
        binding.root.findViewById<View?>(R.id.idMenuLocations)?.setOnClickListener(DashboardClickListener(this, 2))
        binding.root.findViewById<View?>(R.id.helpMenuAppCompatImageView)?.setOnClickListener(DashboardClickListener(this, 4))

        // On phones and tablets (neither Android TV nor Fire TV) a tap on the skip-version text
        // hides it; on TV devices it gets no listener.
        if (!DeviceUtil.isAndroidTVDevice(this) && !isFireTv(this)) {
            binding.root.findViewById<TextView?>(R.id.skipVersionTV)
                ?.setOnClickListener {
                    it.visibility = View.GONE
                }
        }


        // The notification channel's id, name and description all come from string resources.
        val title = getString(R.string.title_1)
        val description = getString(R.string.content_1)
        val channelId = getString(R.string.channel_id_1)
        createNotificationChannel(
            channelId,
            title,
            description
        )

        billingClientLifecycle = (application as App).billingClientLifecycle
        lifecycle.addObserver(billingClientLifecycle)

        // A missing intent, missing extras or a missing key all give false.
        comingFromVpnPermission = intent?.extras?.getBoolean("isComingFromVpnPermission") ?: false

        supportActionBar?.show()
        // Each LiveData hands every emitted value to a new DashboardStateHandler built with this
        // activity and its own selector, 0 for grace period, 1 for UI state, 2 for navigation
        // targets and 3 for badge count.
        with(mainViewModel) {
            gracePeriodState.observe(this@DashboardActivity) {
                DashboardStateHandler(this@DashboardActivity, 0).invoke(it)
            }

            uiState.observe(this@DashboardActivity) {
                DashboardStateHandler(this@DashboardActivity, 1).invoke(it)
            }

            navigationTargets.observe(this@DashboardActivity) {
                DashboardStateHandler(this@DashboardActivity, 2).invoke(it)
            }

            badgeCountState.observe(this@DashboardActivity) {
                DashboardStateHandler(this@DashboardActivity, 3).invoke(it)
            }

            // A tapped drawer entry (NavigationItemBinding posts its model here): the screen opens
            // once the drawer has closed, as for the drawer's cards.
            navigationEvent.observe(this@DashboardActivity) {
                launchFragment { currentNavigation = it.content.navigationAction }
            }
        }


        // These three events are sent on every creation that passes the task-root check, including
        // recreation after a configuration change.
        mainViewModel.setStateEvent(DashboardEvent.Refresh.INSTANCE)
        mainViewModel.setStateEvent(DashboardEvent.ScreenStop.INSTANCE)
        mainViewModel.setStateEvent(DashboardEvent.PerformChecks(comingFromVpnPermission))
        binding.root.findViewById<View>(R.id.getProCard).setOnClickListener {
            launchFragment {
                currentNavigation =
                    NavigationActions.LOCATION
            }
            binding.drawerLayout.closeDrawers()
        }



        // Each drawer card follows the same steps: set the destination, let launchFragment
        // schedule a delayed close, and close the drawers at once; the screen itself opens in
        // onDrawerClosed.
        binding.root.findViewById<MaterialCardView>(R.id.networkSupportMaterialCV).setOnClickListener {
            launchFragment {
                currentNavigation = NavigationActions.LOCATION
            }
            binding.drawerLayout.closeDrawers()

        }

        binding.root.findViewById<View>(R.id.getProCard).setOnClickListener {
            launchFragment {
                currentNavigation =
                    NavigationActions.SETUP_DEVICE
            }
            binding.drawerLayout.closeDrawers()

        }

        binding.root.findViewById<CardView>(R.id.referFriendCard).setOnClickListener {
            launchFragment {
                currentNavigation = NavigationActions.SUPPORT
            }
            binding.drawerLayout.closeDrawers()
        }

        binding.root.findViewById<CardView>(R.id.netWorkQuickSelect).setOnClickListener {
            launchFragment {
                currentNavigation = NavigationActions.SETTINGS
            }
            binding.drawerLayout.closeDrawers()
        }

        val customDrawerLayout = binding.drawerLayout

        // Handles focus and pending navigation; the state and slide callbacks only print to
        // standard output.
        val drawerLayoutChangeListener = object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
                // Called when the drawer's state changes (e.g., IDLE, DRAGGING, SETTLING)
                println("Drawer state changed")
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Called when the drawer is sliding (useful for animations)
                println("Drawer is sliding")
            }

            // Moving focus from the root to the session-expired text keeps D-pad focus inside the
            // opened drawer; onDrawerClosed makes the root focusable again.
            override fun onDrawerOpened(drawerView: View) {
                // Called when the drawer is fully open
                println("Drawer is open")
                binding.root.isFocusable = false
                binding.root.findViewById<TextView>(R.id.sessionExpiredTV).isFocusable = true
                binding.root.findViewById<TextView>(R.id.sessionExpiredTV).requestFocus()
            }

            override fun onDrawerClosed(drawerView: View) {
                // Called when the drawer is fully closed
                println("Drawer is closed")
                binding.root.isFocusable = true
                // LOGIN, SETTINGS, ACCOUNT_DETAILS and SETUP_DEVICE start plain activities;
                // LOCATION adds a transition; LOGOUT and SUPPORT have extra checks;
                // REFER_A_FRIEND, NONE and NOTIFICATION do nothing.
                when (currentNavigation) {
                    NavigationActions.LOGIN -> {
                        navigateToActivity(AuthActivity::class.java)
                    }

                    NavigationActions.LOCATION -> {
                        startActivity(
                            Intent(
                                this@DashboardActivity,
                                app.minerel.ui.locations.LocationsActivity::class.java
                            )
                        )
                        // Same slide_up/fade_out transition as the locations item in the options
                        // menu.
                        overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
                    }

                    NavigationActions.SETTINGS -> {
                        navigateToActivity(SettingsActivity::class.java)
                    }

                    NavigationActions.ACCOUNT_DETAILS -> {
                        navigateToActivity(AccountDetailsActivity::class.java)
                    }

                    NavigationActions.REFER_A_FRIEND,
                    NavigationActions.NONE,
                    NavigationActions.NOTIFICATION -> {
                    }

                    NavigationActions.SETUP_DEVICE -> {
                        navigateToActivity(SetUpDevicesActivity::class.java)
                    }

                    NavigationActions.LOGOUT -> {
                        // The confirmation dialog is offered only when the status string is
                        // exactly DISCONNECTED; any other status closes the drawers and shows an
                        // error snackbar instead, so the user is not logged out.
                        if (userViewModel.atom.getCurrentVpnStatus() == "DISCONNECTED") {
                            AlertDialogBuilder(this@DashboardActivity, R.style.CommonAlertDialog)
                                .apply {
                                    setMessage(getString(R.string.logout_msg))

                                    // Only the positive button calls logout; the negative button
                                    // just dismisses the dialog.
                                    setPositiveButton(getString(R.string.yes)) { _, _ ->
                                        logout()
                                    }
                                    setNegativeButton(getString(R.string.no)) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                }.create().show()
                        } else {
                            binding.drawerLayout.closeDrawers()
                            showSnackbar(
                                binding.root,
                                getString(R.string.msg_logout_error)
                            )
                        }
                    }

                    NavigationActions.SUPPORT -> {
                        // Android TV opens QRCodeActivity with data, barCodeUrl and description
                        // extras; other devices open SettingsActivity with gotoSupport set to
                        // true.
                        if (DeviceUtil.isAndroidTVDevice(this@DashboardActivity)) {
                            Intent(
                                this@DashboardActivity,
                                QRCodeActivity::class.java
                            ).also { intent1 ->
                                val args = Bundle().apply {
                                    putString(
                                        "data",
                                        "https://www.service.example/"
                                    )
                                    putString(
                                        "barCodeUrl",
                                        "https://www.service.example/"
                                    )
                                    putString(
                                        "description",
                                        getString(R.string.label_16)
                                    )
                                }
                                intent1.putExtras(args)
                                startActivity(intent1)
                            }
                        } else {
                            startActivity(
                                Intent(
                                    this@DashboardActivity,
                                    app.minerel.ui.settings.SettingsActivity::class.java
                                ).apply {
                                    putExtra("gotoSupport", true)
                                }
                            )
                        }
                    }
                }
                // Resetting here means a later close that no selection caused, for example a swipe
                // or back press, starts no screen.
                currentNavigation = NavigationActions.NONE
            }
        }
        customDrawerLayout.addDrawerListener(drawerLayoutChangeListener)
        // Launch extras are handled only on first creation; after recreation from saved state they
        // are not sent again.
        if (savedInstanceState == null) {
            handleLaunchExtras()
        }
        try {
            // A reconnect extra carries ConnectParams, which is handed to the fragment in the
            // dashboard host only when that fragment is a HomeFragment.
            if (this.intent.extras != null && this.intent.extras?.get("reconnect") != null) {
                val params: ConnectParams? =
                    this.intent.extras?.getParcelable("reconnect")

                val settingsFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_dashboard)
                if (settingsFragment != null && settingsFragment is HomeFragment) {
                    settingsFragment.dispatchConnect(params)
                }

                // Removing the extra keeps a later read of this intent from dispatching the same
                // reconnect again.
                this.intent.removeExtra("reconnect")
            }
        } catch (e: Exception) {
            // Any exception from reading the extra or dispatching the connect is printed and
            // ignored, so onCreate continues.
            e.printStackTrace()
        }

        // The session-expired text shows the accent color while focused and the primary color
        // otherwise, so D-pad focus is visible.
        binding.root.findViewById<TextView>(R.id.sessionExpiredTV).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.root.findViewById<TextView>(R.id.sessionExpiredTV).setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.colorAccent))
            } else {
                binding.root.findViewById<TextView>(R.id.sessionExpiredTV).setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.color_primary))
            }
        }

        binding.root.findViewById<TextView>(R.id.sessionExpiredTV).setOnClickListener {
            navigateToActivity(AuthActivity::class.java)
        }

        // Check for Notification permission
        val permission = Manifest.permission.POST_NOTIFICATIONS
        // The permission is requested on every creation while it is not granted.
        if (ContextCompat.checkSelfPermission(this, permission)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(permission),
                notificationPermissionRequestCode
            )
        }
        // After the first dashboard creation the first-launch flag stays true; later creations
        // leave it unchanged.
        if (!persistenceStorage.getIsAppNotLaunchFirst()) {
            persistenceStorage.setIsAppNotLaunchFirst(true)
        }
    }

    /**
     * Starts the screen with a plain intent and no flags, leaving this activity underneath on the
     * back stack; used by the drawer, the banner and the receivers.
     */
    fun navigateToActivity(activityClass: Class<*>) {
        startActivity(Intent(this, activityClass))
    }

    /**
     * Unregisters the four receivers that onResume registers.
     */
    override fun onDestroy() {
        super.onDestroy()
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(clearPreferenceReceiver)
        localBroadcastManager.unregisterReceiver(updateReceiver)
        localBroadcastManager.unregisterReceiver(tokenExpiryReceiver)
        localBroadcastManager.unregisterReceiver(passwordChangedReceiver)
    }

    /**
     * Calls handleLaunchExtras, which reads the activity's intent property.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleLaunchExtras()
    }

    /**
     * Handles notification data and the quick-connect shortcut passed as extras
     * of the launch intent.
     */
    fun handleLaunchExtras() {
        // With no extras nothing is sent; the notification payload and the quick-connect profile
        // id are checked separately, so one intent can send both events, the notification event
        // first.
        intent?.extras?.let {
            val notificationData = it.getString("mp_notification_data")
            if (notificationData != null) {
                mainViewModel.setStateEvent(DashboardEvent.HandleNotificationIntent(notificationData))
            }
            val quickShortcutProfileUUID =
                it.getString("key_quick_vpn_connect")
            if (quickShortcutProfileUUID != null)
                mainViewModel.setStateEvent(DashboardEvent.ConnectVpn(quickShortcutProfileUUID))
        }
    }

    /**
     * On refresh_token_expiry it first disconnects the VPN unless the status is DISCONNECTED.
     * Freemium users are sent to AuthActivity and logged out, but only once because
     * authRedirectDone is shared with onResume; other users get a non-cancelable dialog whose only
     * button logs out.
     */
    private val tokenExpiryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (mainViewModel.atom.getCurrentVpnStatus() != "DISCONNECTED") mainViewModel.atom.disconnect()
            if (mainViewModel.userManager.isUserClientFreemium()) {
                if (!mainViewModel.authRedirectDone) {
                    mainViewModel.authRedirectDone = true
                    navigateToActivity(AuthActivity::class.java)
                    logout()
                }
            } else {
                try {
                    AlertDialogBuilder(this@DashboardActivity, 0).apply {
                        setTitle("Session Expired")
                        setMessage("Your session has been expired")
                        setCancelable(false)
                        setPositiveButton("Logout") { _, _ ->
                            logout()
                        }
                    }.create().show()

                } catch (_: Exception) {
                }
            }
        }
    }


    /**
     * On action_clear_preference it refreshes the banner, sends ScreenStart, and when the hosted
     * fragment is a HomeFragment it cancels its connection intent and reruns its high-density
     * check.
     */
    private val clearPreferenceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateSessionExpiredBanner()
            mainViewModel.setStateEvent(DashboardEvent.ScreenStart.INSTANCE)

            val settingsFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_dashboard)
            if (settingsFragment is HomeFragment) {
                settingsFragment.viewModel.handleEvent(ConnectionIntent.Cancel.INSTANCE)
                settingsFragment.checkHighDensity()
            }

        }
    }

    /**
     * On action_update_app it reruns PerformChecks with the flag read at launch.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mainViewModel.setStateEvent(
                DashboardEvent.PerformChecks(
                    comingFromVpnPermission
                )
            )
        }
    }

    /**
     * Shows or hides the help button; only when showing does it tint the toolbar icon, with the
     * theme's custom primary text color when isCustomTheme is true and white otherwise, so hiding
     * leaves the last tint in place.
     */
    fun setMenuIconVisible(isVisible: Boolean) {
        binding.root.findViewById<View>(R.id.helpMenuAppCompatImageView)
            .setVisible(isVisible)

        if (isVisible) {
            binding.root.findViewById<ImageView>(R.id.toolbarIcon).drawable.setTint(
                getColor(
                    if (mainViewModel.isCustomTheme) getColorResCompat(
                        R.attr.custom_color_text_primary
                    ) else R.color.color_white
                )
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // Opens locations with the same transition as the LOCATION drawer action; the result
            // is super's return value for this item as well as for all others.
            R.id.menu_select_protocol -> {
                startActivity(
                    Intent(
                        this,
                        app.minerel.ui.locations.LocationsActivity::class.java
                    )
                )
                overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
            }

            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val drawerLayout = binding.drawerLayout
        // An open drawer takes the back press and closes, even while navigation is disabled.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
            return
        }

        // Back navigation is ignored while navigation is disabled.
        if (navigationEnabled)
            super.onBackPressed()
    }

    override fun onResume() {
        // authSession, a property of DashboardActivityBase, is pointed at mainViewModel before the
        // base class resumes.
        authSession = mainViewModel
        super.onResume()
        try {
            // Tells other local receivers that the profile may have changed; a failure is printed
            // and ignored.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("profile_updated"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The get-pro card is shown only when the user type string is exactly freemium; any other
        // value hides it.
        if (mainViewModel.userManager.isFreemiumOrPremium() == "freemium") {
            binding.root.findViewById<View>(R.id.getProCard).visible()
        } else {
            binding.root.findViewById<View>(R.id.getProCard).invisible()
        }

        // authRedirectDone lives in the view model, which outlives configuration changes, so
        // repeated resumes send a logged-out user to AuthActivity only once.
        if (!mainViewModel.isUserLoggedIn() && !mainViewModel.authRedirectDone) {
            mainViewModel.authRedirectDone = true
            navigateToActivity(AuthActivity::class.java)
        }
        val updateIntentFilter = IntentFilter("action_update_app")
        // The receivers stay registered while screens above this one run (they send
        // action_clear_preference), so each resume first removes the previous registration.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(clearPreferenceReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(passwordChangedReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenExpiryReceiver)
        // Pairs each action with its receiver: action_update_app, action_clear_preference,
        // action_password_changed_preference and refresh_token_expiry.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, updateIntentFilter)

        val clearPreferenceFilter = IntentFilter("action_clear_preference")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(clearPreferenceReceiver, clearPreferenceFilter)

        val passwordChangedFilter = IntentFilter("action_password_changed_preference")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(passwordChangedReceiver, passwordChangedFilter)

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(tokenExpiryReceiver, IntentFilter("refresh_token_expiry"))

        // Rebuilds the drawer entries on every resume, then sends ScreenStart and a read-count
        // change before refreshing the banner.
        mainViewModel.generateNavigationList()

        mainViewModel.setStateEvent(DashboardEvent.ScreenStart.INSTANCE)
        mainViewModel.setStateEvent(DashboardEvent.HandleReadCountChange(0))
        updateSessionExpiredBanner()
    }

    /**
     * Shows the banner only when the session has expired and the user is still logged in;
     * otherwise it is GONE, and a layout without the banner makes this a no-op. Called on every
     * resume and on the clear-preference broadcast.
     */
    fun updateSessionExpiredBanner() {
        val sessionExpiredRL: RelativeLayout? =
            binding.root.findViewById(R.id.sessionExpiredRL)
        sessionExpiredRL?.visibility =
            if (mainViewModel.userManager.isUserSessionExpired() && mainViewModel.userManager.isUserLoggedIn())
                View.VISIBLE
            else
                View.GONE
    }

    /**
     * Example: false locks the drawer closed, disables the menu, locations and secondary menu
     * buttons on non-TV devices, makes back presses ignored and shows progress; true reverses
     * every step and hides progress.
     */
    override fun setNavigationEnabled(enabled: Boolean) {
        if (enabled) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            if (!DeviceUtil.isAndroidTVDevice(this)) {
                binding.root.findViewById<View>(R.id.menu).enabled(true)
                binding.root.findViewById<View>(R.id.idMenuLocations).enabled(true)
                binding.root.findViewById<View?>(R.id.secondaryMenu)?.enabled(true)
            }
        } else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            if (!DeviceUtil.isAndroidTVDevice(this)) {
                binding.root.findViewById<View>(R.id.menu).enabled(false)
                binding.root.findViewById<View>(R.id.idMenuLocations).enabled(false)
                binding.root.findViewById<View?>(R.id.secondaryMenu)?.enabled(false)
            }
        }

        navigationEnabled = enabled
        if (enabled) {
            setProgressVisible(false)
        } else {
            setProgressVisible(true)
        }
    }

    /**
     * Runs [action] and closes the drawer after a short delay.
     * @param action Runs before the drawer is closed.
     */
    private fun launchFragment(action: () -> Unit = {}) {
        action()
        lifecycleScope.launch {
            delay(navigationDelayMillis)
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
    }


    /**
     * Logs the user out when the password has been changed.
     */
    private val passwordChangedReceiver = object : BroadcastReceiver() {
        // Registered in onResume for action_password_changed_preference; logs out with no
        // confirmation.
        override fun onReceive(context: Context, intent: Intent) {
            logout()
        }
    }

    companion object {
        @JvmField var sActive = false

    }

}
