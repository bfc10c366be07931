/*
 * Shows the account screen, with an add-on list above and account detail rows below, plus buttons
 * for subscription management, login, deleting the account and logging out. refreshRows and
 * refreshAddons rebuild each list's adapter from AccountDetailsViewModel. Both run once in
 * onCreate and again whenever a profile_updated local broadcast arrives. A premium_updated
 * broadcast instead sends the user to a fresh dashboard task. Every view setup step needs binding
 * to be inflated first, and setLoading blocks back navigation while a request runs.
 */
package app.minerel.ui.accountdetails

import accountdetails.AccountActionClickListener
import accountdetails.AccountDetailsViewModel
import accountdetails.AccountRowListener
import accountdetails.BaseHiltActivity
import app.ui.accountlist.AccountDetailsAdapter
import app.ui.accountlist.ActiveAddonAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.minerel.App
import app.minerel.R
import app.minerel.common.model.AccountDetailsRowModel
import app.minerel.common.model.ActiveAddon
import app.minerel.common.model.LoggedInUser
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.extensions.setVisibleOrGone
import app.minerel.ui.auth.AuthActivity
import app.minerel.ui.auth.login.LoginViewModel
import app.minerel.ui.dashboard.DashboardActivity
import app.minerel.ui.qr.QRCodeActivity
import billing.BillingManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.minerel.databinding.ToolbarScreenBinding
import kotlinx.coroutines.launch

/**
 * The Hilt entry point lets both viewModels() delegates supply injected view models scoped to this
 * activity.
 */
@AndroidEntryPoint
class AccountDetailsActivity : BaseHiltActivity() {
    /**
     * Taken from App in onCreate and added as a lifecycle observer, so it follows this activity's
     * lifecycle events.
     */
    lateinit var billingClientLifecycle: BillingManager
    /**
     * Rebuilt on every refreshRows call and null before the first one.
     */
    var accountRowAdapter: AccountDetailsAdapter? = null
    private var activeAddonAdapter: ActiveAddonAdapter? = null
    lateinit var binding: ToolbarScreenBinding
    val accountViewModel: AccountDetailsViewModel by viewModels()
    val loginViewModel: LoginViewModel by viewModels()
    /**
     * Replaced by the view model's rows on each refreshRows; the delayed retry checks the size of
     * this field.
     */
    var rows: ArrayList<AccountDetailsRowModel> = ArrayList()
    private var activeAddons: List<ActiveAddon> = ArrayList()
    @JvmField var selectedPosition = -1
    /**
     * Cleared while loading. onBackPressed and the toolbar home button both check it, so neither
     * can leave the screen mid-request.
     */
    private var isBackEnabled = true

    /**
     * Registered in onResume, after any earlier registration is removed, and unregistered in
     * onDestroy.
     */
    private val profileReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshRows()
            refreshAddons()
        }
    }

    /**
     * Treats the broadcast as an upgrade: calls setFromLoginStatus(true), starts the dashboard
     * with CLEAR_TOP and CLEAR_TASK, and finishes this screen.
     */
    private val premiumReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val intent = Intent(
                this@AccountDetailsActivity,
                DashboardActivity::class.java
            )
            loginViewModel.userManager.setFromLoginStatus(true)
            val intentFlags =
                (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.flags = intentFlags
            startActivity(intent)
            finish()
        }
    }

    fun refreshAddons() {
        activeAddons = accountViewModel.loggedInUser?.profileData?.activeAddons ?: emptyList()
        // Prepends an unpaid port_forwarding placeholder when the user has none. For example,
        // [vpn] becomes [placeholder, vpn], a null user gives just [placeholder], and a list
        // already holding port_forwarding is kept unchanged.
        if (activeAddons.firstOrNull { it.slug == "port_forwarding" } == null || activeAddons.isEmpty()) {
            val message = this.getString(R.string.port_forwarding)
            activeAddons = arrayListOf<ActiveAddon>(
                ActiveAddon(
                    "port_forwarding",
                    message,
                    "Expires on 07th, July 2024",
                    "",
                    "unpaid"
                )
            ).apply { addAll(activeAddons) }
        }
        // A new adapter is built on every call. primaryList is nullable, so a layout without it
        // gets no list attached.
        activeAddonAdapter = ActiveAddonAdapter(activeAddons, AccountRowListener(this, 0))
        binding.primaryList?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@AccountDetailsActivity)
            adapter = activeAddonAdapter
            addItemDecoration(DividerItemDecoration(this@AccountDetailsActivity, DividerItemDecoration.VERTICAL))
        }
    }

    /**
     * Asks the view model to reload, then shows the rows it holds at that moment, since the reload
     * may finish later.
     */
    fun refreshRows() {
        accountViewModel.onEvent(AccountDetailsAction.Reload.instance)
        rows = accountViewModel.rows
        accountRowAdapter?.notifyItemRangeChanged(rows.size, 1)
        // Retry while the rows are still loading
        Handler().postDelayed({ if (rows.isEmpty() || rows.size == 1) refreshRows() }, 500)
        accountRowAdapter = AccountDetailsAdapter(rows, AccountRowListener(this, 1))
        binding.secondaryList.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@AccountDetailsActivity)
            adapter = accountRowAdapter
            // Row dividers are added only on Android TV.
            if (DeviceUtil.isAndroidTVDevice(this@AccountDetailsActivity)) addItemDecoration(
                DividerItemDecoration(
                    this@AccountDetailsActivity, DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    /**
     * The single OK button only dismisses the dialog.
     */
    fun showErrorDialog(message: String?) {
        MaterialAlertDialogBuilder(this).apply {
            setTitle(getString(R.string.error_occurred))
            setMessage(message)
            setPositiveButton(
                getString(R.string.ok),
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            create().show()
        }
    }

    /**
     * Passes via=profile and the current user's uuid, or an empty uuid when nobody is signed in.
     */
    fun openLoginScreen() {
        val intent = Intent(this, AuthActivity::class.java)
        intent.putExtras(
            bundleOf("via" to "profile", "uuid" to (accountViewModel.loggedInUser?.uuid ?: ""))
        )
        startActivity(intent)
    }

    /**
     * Without an sku this opens the general Play subscriptions page. With one it appends sku and
     * this app's package, so sku m1 gives sku=m1&package=<packageName>.
     */
    fun openSubscriptionManagement(user: LoggedInUser) {
        val sku = user.profileData?.paymentGateway?.sku ?: ""
        val url = if (sku.isEmpty()) {
            "https://play.google.com/store/account/subscriptions"
        } else {
            String.format(
                "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                sku,
                packageName
            )
        }
        // On TV the URL goes to the QR screen as both the data and barCodeUrl extras; other
        // devices open it with ACTION_VIEW.
        if (DeviceUtil.isAndroidTVDevice(this@AccountDetailsActivity)) {
            val bundle = bundleOf("data" to url)
            bundle.putString("description", getString(R.string.scan_qr_code))
            bundle.putString("barCodeUrl", url)
            val intent = Intent(this@AccountDetailsActivity, QRCodeActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        } else {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
            )
        }
    }

    fun setLoading(isLoading: Boolean) {
        binding.progressBar.setVisibleOrGone(isLoading)
        isBackEnabled = !isLoading
        if (isLoading) {
            setProgressVisible(true)
        } else {
            setProgressVisible(false)
        }
    }

    override fun onBackPressed() {
        if (isBackEnabled) super.onBackPressed()
    }

    /**
     * lifecycleScope dispatches on Main.immediate and the block never suspends, so it runs to
     * completion inside onCreate, before the TV focus setup that reads binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.toolbar_screen, null, false)
            setContentView(binding.root)
            // Requires the application object to be App, or the cast throws.
            billingClientLifecycle = (application as App).billingClientLifecycle
            lifecycle.addObserver(billingClientLifecycle)
            binding.lifecycleOwner = this@AccountDetailsActivity
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Rows load before add-ons, and both need binding already set.
            refreshRows()
            refreshAddons()

            // Each emission from these three observers goes to AccountRowListener with codes 2, 3
            // and 4. Codes 0 and 1 belong to the two list adapters.
            accountViewModel.vpnAccountsState.observe(this@AccountDetailsActivity) {
                AccountRowListener(this@AccountDetailsActivity, 2).invoke(it)
            }
            accountViewModel.uiState.observe(
                this@AccountDetailsActivity
            ) {
                AccountRowListener(this@AccountDetailsActivity, 3).invoke(it)
            }
            loginViewModel.events.observe(this@AccountDetailsActivity) {
                AccountRowListener(this@AccountDetailsActivity, 4).invoke(it)
            }
            // The account's actions, each confirmed in a dialog: delete the account (kind 0) and log out.
            binding.root.findViewById<View>(R.id.account_delete_button).setOnClickListener(AccountActionClickListener(this@AccountDetailsActivity, 0))
            binding.root.findViewById<View>(R.id.account_logout_button).setOnClickListener(AccountActionClickListener(this@AccountDetailsActivity, 1))

            // Premium users go to subscription management, or nothing happens if loggedInUser is
            // null. With no signed-in user, login opens plainly; any other user opens login for a
            // result under AuthActivity.REQUEST_CODE.
            binding.actionButton?.setOnClickListener {
                if (accountViewModel.userManager.isFreemiumOrPremium() == "premium")
                    accountViewModel.loggedInUser?.let { openSubscriptionManagement(it) }
                else if (accountViewModel.loggedInUser == null) {
                    startActivity(
                        this@AccountDetailsActivity.let { activity ->
                            Intent(
                                activity, AuthActivity::class.java
                            )
                        }
                    )
                } else {
                    startActivityForResult(
                        this@AccountDetailsActivity.let { activity ->
                            Intent(
                                activity, AuthActivity::class.java
                            )
                        },
                        AuthActivity.REQUEST_CODE
                    )
                }
            }

            // Routes exactly like actionButton, so the divider works as a second target for the
            // same action.
            binding.divider.setOnClickListener {
                if (accountViewModel.userManager.isFreemiumOrPremium() == "premium")
                    accountViewModel.loggedInUser?.let { openSubscriptionManagement(it) }
                else if (accountViewModel.loggedInUser == null) startActivity(
                    this@AccountDetailsActivity.let {
                        Intent(
                            it, AuthActivity::class.java
                        )
                    }
                ) else startActivityForResult(
                    this@AccountDetailsActivity.let {
                        Intent(
                            it, AuthActivity::class.java
                        )
                    }, AuthActivity.REQUEST_CODE)
            }
        }
            // Runs outside the coroutine and depends on binding already being assigned there. On
            // TV, giving focus to the divider calls showPasteOnTV.
            if (DeviceUtil.isAndroidTVDevice(this)) {
                binding.divider.onFocusChangeListener =
                    View.OnFocusChangeListener { view, b ->
                        if (b) this.showPasteOnTV(this)
                    }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Receivers are removed only here, not on pause, so broadcasts still reach this screen
        // while it is in the background.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(premiumReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home is reported as handled even while loading blocks back, so the press is
                // consumed without leaving.
                if (isBackEnabled) finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Registration happens before super.onResume, and authSession is pointed at the account
        // view model on every resume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(premiumReceiver)
        val intentFilter2 = IntentFilter("profile_updated")
        LocalBroadcastManager.getInstance(this).registerReceiver(profileReceiver, intentFilter2)
        val intentFilter3 = IntentFilter("premium_updated")
        LocalBroadcastManager.getInstance(this).registerReceiver(premiumReceiver, intentFilter3)
        authSession = accountViewModel
        super.onResume()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
