/*
 * Shared base for the app's activities: onCreate locks phones to portrait, applies the stored
 * language, styles the system bars, binds a Custom Tabs service and creates a blank progress
 * dialog. When the service connects, the connection stores a session that launchCustomTab later
 * passes to the tab builder, so URLs opened through openUrl can use a prepared browser. Local
 * broadcasts carry account state: the premium and profile receivers live from onCreate to
 * onDestroy, while the password-change receiver is registered only between onResume and onPause.
 * The password-change dialog leads into logout, which broadcasts a preference clear before
 * returning to the auth screen.
 */
package base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.minerel.App
import app.minerel.R
import app.minerel.common.user.UserManager
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.extensions.getColorResColor
import app.minerel.ui.accountdetails.AccountDetailsActivity
import app.minerel.ui.auth.AuthActivity
import app.minerel.ui.dashboard.DashboardActivity
import app.minerel.ui.locations.LocationsActivity
import app.minerel.ui.permissions.userconsent.UserConsentActivity
import app.minerel.ui.permissions.vpnpermission.VpnPermissionActivity
import app.minerel.ui.qr.QRCodeActivity
import app.minerel.ui.settings.SettingsActivity
import app.minerel.ui.settings.ui.advanced.protocol.ProtocolActivity
import app.minerel.ui.settings.ui.advanced.bririra.BririRaActivity
import app.minerel.ui.setupdevices.SetUpDevicesActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import app.language.di.LocaleManager
import session.AccountViewModel
import util.ContextUtils

/**
 * A base activity class representing a common and inserted code
 * required across all the application Activities.
 *
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Holds only the latest password-change dialog, so onPause can hide it; each
     * showPasswordChangeDialog call replaces this reference.
     */
    private var alertDialog: AlertDialog? = null
    lateinit var userManager: UserManager
    /**
     * Stays null unless a subclass assigns it; every use goes through a null-safe call, so
     * shareLink, logout's disconnect and the password checks do nothing without it.
     */
    var authSession: AccountViewModel? = null
    private var customTabsSession: CustomTabsSession? = null
    /**
     * Runs once the browser service binds: it warms the browser, opens a session and hints a
     * likely next URL, plus one extra candidate, through mayLaunchUrl. Until this runs,
     * customTabsSession is null and launchCustomTab builds its tab with no session.
     */
    private val customTabsConnection: CustomTabsServiceConnection =
        object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(
                name: ComponentName,
                client: CustomTabsClient,
            ) {
                client.warmup(0L)
                val session: CustomTabsSession? = client.newSession(null)
                customTabsSession = session
                val possibleUrls: MutableList<Bundle> = ArrayList<Bundle>()
                val urlBundle0 = Bundle()
                urlBundle0.putParcelable(
                    CustomTabsService.KEY_URL,
                    Uri.parse("https://my.sample-portal.example")
                )
                possibleUrls.add(urlBundle0)
                customTabsSession?.let {
                    val uri = Uri.parse("https://www.sample-portal.example")
                    val extras = Bundle()
                    it.mayLaunchUrl(uri, extras, possibleUrls)
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
            }
        }

    /**
     * Only DashboardActivity reacts to "profile_updated", by refreshing its expired-session
     * banner; every other subclass receives the broadcast and ignores it.
     */
    private val profileUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (this@BaseActivity is DashboardActivity) {
                (this@BaseActivity as DashboardActivity).updateSessionExpiredBanner()
            }
        }
    }

    /**
     * On "premium_updated", the from-login flag is set before the Dashboard starts, and the
     * clear-task flags drop the whole back stack, so the Dashboard becomes the only screen of a
     * fresh task.
     */
    private val premiumUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val dashboardIntent = Intent(this@BaseActivity, DashboardActivity::class.java)
            userManager.setFromLoginStatus(true)
            dashboardIntent.flags =
                (Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(dashboardIntent)
            finish()
        }
    }

    /**
     * Shows the dialog only when all three hold: the action matches case-insensitively, a session
     * exists with a logged-in user, and that user's isPasswordChanged is exactly true; a null user
     * or flag counts as false.
     */
    private val passwordChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("action_change_password_dialog", true)) {
                authSession?.let { viewModel ->
                    if (viewModel.isUserLoggedIn()) {
                        val loggedInUser = viewModel.userManager.getUser()
                        val isPasswordChanged = loggedInUser?.isPasswordChanged
                        if (isPasswordChanged == true) {
                            this@BaseActivity.showPasswordChangeDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * Activity companion object holding the default code shared between
     * activities
     */
    companion object {
        const val defaultCode = 0
    }

    private var progressDialog: AlertDialog? = null


    /**
     * Starts at 0, so the first expiry dialog always passes the cooldown check.
     */
    private var lastExpiryDialogTime: Long = 0L

    /**
     * Sets the window in which repeat expiry-dialog requests are dropped; see
     * showUserExpiredDialog.
     */
    private val expiryDialogCooldownMillis = 300L  // 300ms cooldown

    /**
     * The context argument must be a BaseActivity, because the cast is needed to read the Play
     * Store link flag; the URL that ContextUtils builds then opens in a Custom Tab.
     */
    fun openUrl(context: Activity, url: String) {
        ContextUtils.buildUrl(this, url, true,
            (context as BaseActivity).resources.getBoolean(R.bool
                .hasPlayStoreVersionToLink,))
            .let {
                launchCustomTab(it)
            }
    }

    /**
     * Debounces repeated calls: with the first dialog shown at time T, a call at T+200 ms returns
     * at once, while one at T+350 ms shows a second dialog. The dialog cannot be dismissed by back
     * or outside taps; logout runs the caller's lambda, and cancel only closes it.
     */
    fun showUserExpiredDialog(logoutUser: () -> Unit) {

        val emptyOption: () -> Unit = {}

        val currentTime = System.currentTimeMillis()
        if (currentTime - lastExpiryDialogTime < expiryDialogCooldownMillis) return
        lastExpiryDialogTime = currentTime


        val dialogBuilder = MaterialAlertDialogBuilder(this)
        val dialogLayout = LayoutInflater.from(this)
            .inflate(R.layout.dialog_user_expire_logout, null)
        dialogBuilder.setView(dialogLayout)
        val dialog = dialogBuilder.create()
        val logoutButton: LinearLayoutCompat = dialogLayout.findViewById(R.id.buttonLogout)
        val cancelButton: TextView = dialogLayout.findViewById(R.id.buttonCancel)
        val warringDialogTxt: TextView = dialogLayout.findViewById(R.id.textMessage)
        // The expired-session wording is used only when isUserExpired is true; every other result
        // gets the generic re-login text.
        when (userManager.isUserExpired()) {
            true -> {
                warringDialogTxt.text = resources.getString(R.string.session_expired_login_again)
            }

            else -> warringDialogTxt.text =
                resources.getString(R.string.string_expire_login_again)
        }

        dialog.setCancelable(false)
        logoutButton.setOnClickListener {
            logoutUser()
            dialog.dismiss()
        }
        cancelButton.setOnClickListener {
            emptyOption()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Works only after onCreate has created the dialog; before that, both branches are no-ops
     * because of the null-safe calls.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }


    /**
     * Sends the preference-clear broadcast first, then opens the auth screen and finishes this
     * activity; the session's logout and disconnect run last and are skipped when authSession is
     * null.
     */
    fun logout() {
        clearPreferences()
        val intent = Intent(this, AuthActivity::class.java)
        startActivity(intent)
        finish()
        authSession?.logoutAndDisconnect()
    }

    /**
     * Maps fixed route names to activities; an unrecognised name gives null, and then nothing
     * starts.
     */
    fun navigateToScreen(name: String) {
        val destinationClass: Class<*>? = when (name) {
            "locations" -> LocationsActivity::class.java
            "setup-devices" -> SetUpDevicesActivity::class.java
            "protocol-screen" -> ProtocolActivity::class.java
            "split-tunneling" -> BririRaActivity::class.java
            "on-boarding" -> AuthActivity::class.java
            else -> null
        }
        destinationClass?.let {
            val intent = Intent(this, it)
            startActivity(intent)
        }
    }

    /**
     * Does nothing unless a logged-in user exists. Only when auto-login is allowed is the
     * passwordless code filled in; otherwise an empty string goes into either message template.
     * Notification sources get the template with the code, and all other sources get the one
     * without.
     */
    fun shareLink(slug: String, via: String) {

        authSession?.getLoggedInUser()?.let {
            // The passwordless code is only shared when auto login is allowed
            val magicParam = when (authSession?.userManager?.getUser()?.isMAAutoLoginAllowed) {
                true -> {
                    authSession?.userManager?.getPasswordLessData()?.code ?: ""
                }

                else -> ""
            }

            val shareText = when (via) {
                "Notification", "PushNotification" -> getString(
                    R.string.portal_share_link_message_with_magic,
                    slug,
                    magicParam,
                )

                else -> getString(
                    R.string.portal_share_link_message_without_magic,
                    slug,
                    magicParam,
                )
            }

            // A TV has no share sheet, so the text and a URL built from it go to the QR screen as
            // the "data" and "barCodeUrl" extras.
            if (DeviceUtil.isAndroidTVDevice(this)) {
                val bundle = bundleOf("data" to shareText)
                bundle.putString(
                    "barCodeUrl",
                    ContextUtils.buildUrl(this, shareText, false),
                )
                val intent = Intent(this, QRCodeActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            } else {
                ContextUtils.shareText(this, shareText, false)
            }
        }
    }

    /**
     * Offers only an OK button, and the dialog cannot be cancelled, so the user's only way on is
     * logout.
     */
    fun showPasswordChangeDialog() {
        val builder = MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.change_password))
            .setMessage(getString(R.string.delete_account_after_change_password))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok)) { _, _ -> logout() }

        alertDialog = builder.create()
        alertDialog?.show()

    }

    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        }
    }

    fun showSnackbar(view: View, message: String) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(getColor(R.color.white))
            .setTextColor(getColor(R.color.md_theme_secondaryFixedDim))
        snackbar.show()
    }

    // AccountDetailsActivity calls this on TV when its subscription row gets focus; no source
    // describes it, so it shows what a TV has no paste menu for: the clipboard's text.
    fun showPasteOnTV(context: Context) {
        // Reads only the first clip item as text; an empty or missing clip shows nothing.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val text = clipboard.primaryClip?.getItemAt(0)?.coerceToText(context)
        if (!text.isNullOrEmpty()) showSnackbar(window.decorView, text.toString())
    }


    /**
     * The orientation is requested before super.onCreate, and TV devices keep their own
     * orientation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!DeviceUtil.isAndroidTVDevice(this))
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)

        val sharedPreference = App.localeManager.preferences
        // Falls back to "en" when the preferences object is null or holds no language key.
        val language = sharedPreference?.getString("key_current_language", "en") ?: "en"

        // on below line we are creating a new variable, locale.
        val locale = Locale(language)

        // on below line we are setting locale.
        Locale.setDefault(locale)

        // on below line we are
        // creating a new configuration.
        val config = Configuration()

        // on below line we are checking
        // if android version is at least N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleManager.applyLocale(config, locale)
            createConfigurationContext(config)
        } else {
            // on below line we are setting locale
            // for our device if android version is less than N.
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            baseContext.createConfigurationContext(config)
        }
        // on below line we are updating our configuration.
        baseContext.resources.updateConfiguration(
            config,
            baseContext.resources.displayMetrics,
        )

        // From Android 15 the window is drawn edge to edge, so the background colour is set on the
        // decor view, and the content view gets bottom padding equal to the system-bar inset. This
        // keeps views from sitting under the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = true
            }
            // Settings-style screens take the surface colour, and every other activity takes
            // white.
            when (this) {
                is LocationsActivity, is SetUpDevicesActivity, is SettingsActivity, is BririRaActivity, is AccountDetailsActivity -> {
                    window.decorView.setBackgroundColor(
                        window.context.getColor(R.color.md_theme_surface),
                    )
                }

                else -> {
                    window.decorView.setBackgroundColor(window.context.getColor(R.color.white))
                }
            }
            ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(android.R.id.content),
            ) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Only the bottom padding changes; the top and side inset handling is left to each
                // layout.
                v.updatePadding(

                    bottom = systemBars.bottom,
                )
                insets
            }
        } else {
            // Before Android 15 the bar colours are set directly on the window instead of through
            // insets.
            window.navigationBarColor = window.context.getColor(R.color.white)
            window.statusBarColor = window.context.getColor(R.color.md_theme_surface)
        }
        WindowCompat.getInsetsController(
            window,
            window.decorView,
        ).isAppearanceLightNavigationBars = true

        WindowCompat.getInsetsController(
            window,
            window.decorView,
        ).isAppearanceLightStatusBars = true
        // The browser package is fixed; if it is not installed, nothing binds and Custom Tabs opens
        // without warmup. The library gives the connection the application context and binds with
        // BIND_WAIVE_PRIORITY, so the browser process does not take on this app's priority.
        val defaultCustomTabsPackage: String? = "com.android.chrome"
        CustomTabsClient.bindCustomTabsService(this, defaultCustomTabsPackage, customTabsConnection)
        // Created with no content; setProgressVisible only shows or hides this blocking dialog.
        progressDialog = MaterialAlertDialogBuilder(
            this,
        ).setCancelable(false).create()
        // The consent and VPN permission screens never register these two receivers, so premium
        // and profile updates cannot restart or refresh them.
        if (this !is UserConsentActivity && this !is VpnPermissionActivity) {
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(premiumUpdatedReceiver, IntentFilter("premium_updated"))
            LocalBroadcastManager.getInstance(this).registerReceiver(
                profileUpdatedReceiver,
                IntentFilter("profile_updated"),
            )
        }


        // Update status bar color
        window.statusBarColor = getColor(R.color.md_theme_secondary_fixedDim)
        // Change status bar text/icons color

        WindowCompat.getInsetsController(
            window,
            window.decorView,
        ).isAppearanceLightStatusBars = resources.getBoolean(R.bool.is_light_bar)
        WindowCompat.getInsetsController(
            window,
            window.decorView,
        ).isAppearanceLightNavigationBars = resources.getBoolean(R.bool.is_light_bar)
    }


    /**
     * Unregisters both long-lived receivers; for the excluded permission activities,
     * LocalBroadcastManager finds nothing registered and the calls have no effect.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileUpdatedReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(premiumUpdatedReceiver)
    }

    /**
     * Stopping the password receiver here means that only the resumed activity answers the
     * broadcast; the dialog is hidden rather than dismissed.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(passwordChangeReceiver)
        alertDialog?.let { alertDialog?.hide() }
    }

    /**
     * Besides re-registering the receiver, this re-checks the flag directly, so a password change
     * seen while paused still shows the dialog on return.
     */
    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter("action_change_password_dialog")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(passwordChangeReceiver, intentFilter)
        authSession?.let {
            val loggedInUser = it.userManager.getUser()
            val isPasswordChanged = loggedInUser?.isPasswordChanged
            if (isPasswordChanged == true) {
                this.showPasswordChangeDialog()
            }
        }
    }

    /**
     * Only broadcasts the clear request, so whichever receiver handles "action_clear_preference"
     * does the actual clearing; any exception from the send is printed and the caller continues.
     */
    fun clearPreferences() {
        try {
            val intent = Intent()
            intent.action = "action_clear_preference"
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent)
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }


    /**
     *  Method for the make closeable custom tab
     */
    fun launchCustomTab(
        url: String,
    ) {
        try {
            // Passing the stored session lets the tab use the warmed browser; a null session gives
            // a plain tab.
            val intentCustomTab = CustomTabsIntent.Builder(customTabsSession)

            intentCustomTab
                .setShareState(CustomTabsIntent.SHARE_STATE_ON)
                .addDefaultShareMenuItem()
//                 Changing Title of Custom Tab
                .setShowTitle(true)
                .setToolbarColor(
                    this.getColorResColor(
                        com.google.android.material.R.attr.colorPrimaryInverse,
                    ),
                )
            val customTabsIntents = intentCustomTab.build()
            // The URL is set on the built intent itself, and the builder's start animation bundle
            // goes with it to startActivity.
            customTabsIntents.intent.data = url.toUri()
            this.startActivity(
                customTabsIntents.intent,
                customTabsIntents.startAnimationBundle,
            )

        } catch (exp: Exception) {
            exp.message
        }
    }
}
