/*
 * Hosts the settings screen as a toolbar over a tabbed ViewPager whose pages come from the inner
 * SettingsPagerAdapter, with two or three pages depending on whether the device is a TV and on an
 * intent extra. onCreate registers a local broadcast receiver that closes the activity, then
 * builds the view, wires the tabs, adds D-pad focus styling on TV and starts observing the view
 * model. onDestroy unregisters that same receiver. The adapter reads the launching intent for both
 * its page count and its titles, so the two stay consistent only while that intent is unchanged.
 */
package app.minerel.ui.settings

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import base.SettingsActivityBase
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcastHelper
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import app.minerel.databinding.ContainerViewBinding
import kotlinx.coroutines.launch
import lambdas.ActionHandler
import support.SupportFragment
import util.ContextUtils

@AndroidEntryPoint
class SettingsActivity : SettingsActivityBase() {

    /**
     * Assigned inside the coroutine in onCreate; any read before that block has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ContainerViewBinding
    val viewModel: SettingsViewModel by viewModels()

    /**
     * Finishes the activity whenever a local broadcast matching the filter built in onCreate
     * arrives, so it can only fire between the registration in onCreate and the unregistration in
     * onDestroy.
     */
    val closeReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                finish()
            }
        }

    /**
     * While ContextUtils.backPressEnabled is false the system back press is swallowed; the toolbar
     * home button in onOptionsItemSelected finishes regardless of this flag.
     */
    override fun onBackPressed() {
        if (ContextUtils.backPressEnabled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration comes before the layout is built, so a close broadcast sent during setup
        // still finishes the activity.
        val filter = IntentFilter("lbm_settings_screen_coc")
        LocalBroadcastHelper.getInstance(this)
            .registerReceiver(closeReceiver, filter)

        // lifecycleScope dispatches on the main thread and nothing in this block suspends, so the
        // whole body runs at once inside onCreate and binding is set before onCreate returns.
        lifecycleScope.launch {
            binding = ContainerViewBinding.inflate(layoutInflater)
            setContentView(binding.root)
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
            val chatpPagerAdapter = SettingsPagerAdapter(supportFragmentManager)
            binding.tag.setAdapter(chatpPagerAdapter)

            val viewPager: ViewPager = binding.tag
            // Creates one tab per adapter page, titled by getPageTitle, and keeps tab selection
            // and pager position in step.
            binding.tabLayout.setupWithViewPager(viewPager)

            // On TV the first tab takes focus so the D-pad starts there, and it gets the selected
            // background because it now holds focus.
            if (DeviceUtil.isAndroidTVDevice(this@SettingsActivity)) {
                binding.tabLayout.getTabAt(0)?.view?.requestFocus()
                binding.tabLayout.getTabAt(0)?.view
                    ?.setBackground(
                        getDrawable(R.drawable.ic_selected_tab),
                    )
                // Tabs 0 and 1 swap between the selected and non-selected backgrounds as focus
                // moves; a third tab, when present, gets no such listener.
                binding.tabLayout.getTabAt(0)?.view?.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            binding.tabLayout.getTabAt(0)?.view
                                ?.background = getDrawable(R.drawable.ic_selected_tab)
                        } else {
                            binding.tabLayout.getTabAt(0)?.view
                                ?.background = getDrawable(R.drawable.ic_non_selected_tab)
                        }
                    }
                binding.tabLayout.getTabAt(1)?.view
                    ?.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            binding.tabLayout.getTabAt(1)?.view
                                ?.background = getDrawable(R.drawable.ic_selected_tab)
                        } else {
                            binding.tabLayout.getTabAt(1)?.view
                                ?.background = getDrawable(R.drawable.ic_non_selected_tab)
                        }
                    }

                val tabSelectedListener =
                    object : TabLayout.OnTabSelectedListener {
                        override fun onTabReselected(tab: TabLayout.Tab) {
                            // do nothing
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {
                            // do nothing
                        }

                        // When tab 0 or 1 is selected, that tab gets the plain backgrounds and the
                        // other of the two gets the _chat variants, each chosen by whether that
                        // tab's view has focus at this moment. For example, selecting tab 1 while
                        // tab 0 still has focus gives tab 1 ic_non_selected_tab and tab 0
                        // ic_selected_tab_chat. Selecting position 2 changes no backgrounds.
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            if (tab.position == 1) {
                                if (binding.tabLayout.getTabAt(tab.position)?.view != null &&
                                    binding.tabLayout.getTabAt(tab.position)?.view!!.isFocused
                                ) {
                                    binding.tabLayout
                                        .getTabAt(tab.position)
                                        ?.view
                                        ?.background = getDrawable(R.drawable.ic_selected_tab)
                                } else {
                                    binding.tabLayout
                                        .getTabAt(tab.position)
                                        ?.view
                                        ?.background = getDrawable(R.drawable.ic_non_selected_tab)
                                }
                                if (binding.tabLayout.getTabAt(0)?.view != null &&
                                    binding.tabLayout.getTabAt(0)?.view!!.isFocused
                                ) {
                                    binding.tabLayout
                                        .getTabAt(0)
                                        ?.view
                                        ?.background = getDrawable(R.drawable.ic_selected_tab_chat)
                                } else {
                                    binding.tabLayout
                                        .getTabAt(0)
                                        ?.view
                                        ?.background = getDrawable(R.drawable.ic_non_selected_tab_chat)
                                }
                            }
                            if (tab.position == 0) {
                                if (binding.tabLayout.getTabAt(tab.position)?.view != null &&
                                    binding.tabLayout.getTabAt(tab.position)?.view!!.isFocused
                                ) {
                                    binding.tabLayout
                                        .getTabAt(tab.position)
                                        ?.view
                                        ?.background = getDrawable(R.drawable.ic_selected_tab)
                                } else {
                                    binding.tabLayout
                                        .getTabAt(tab.position)
                                        ?.view
                                        ?.background = getDrawable(R.drawable.ic_non_selected_tab)
                                }
                                if (binding.tabLayout.getTabAt(1)?.view != null &&
                                    binding.tabLayout.getTabAt(1)?.view!!.isFocused
                                ) {
                                    binding.tabLayout.getTabAt(1)
                                        ?.view
                                        ?.background = getDrawable(R.drawable.ic_selected_tab_chat)
                                } else {
                                    binding.tabLayout.getTabAt(1)
                                        ?.view
                                        ?.background = getDrawable(R.drawable.ic_non_selected_tab_chat)
                                }
                            }
                        }
                    }
                // Registers the listener once, skipping it if already present
                binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
            }

            // With the activity as lifecycle owner, values arrive only while it is at least
            // started and the observer is removed on destroy; each value is passed to a new
            // ActionHandler built with this activity.
            viewModel.chatView.observe(
                this@SettingsActivity,
                Observer { ActionHandler(5, this@SettingsActivity)(it) },
            )

            // A true gotoSupport extra opens page 2; ViewPager clamps an out-of-range index to the
            // last page, so on a TV with only two pages this shows page 1. Any exception here is
            // swallowed and the pager stays on page 0.
            try {
                val isFromSupport = intent.getBooleanExtra("gotoSupport", false)
                if (isFromSupport) {
                    binding.tag.currentItem = 2
                }
            } catch (_: Exception) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs the registration in onCreate; without it the LocalBroadcastManager singleton would
        // keep a reference to this destroyed activity.
        LocalBroadcastHelper.getInstance(this)
            .unregisterReceiver(closeReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled on the toolbar in onCreate; it finishes
        // directly instead of going through onBackPressed.
        if (item.itemId == android.R.id.home) {
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        viewModel
        super.onResume()
    }

    @SuppressLint("WrongConstant")
    inner class SettingsPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        /**
         * Three pages unless on a TV launched without a true fromSupportButton extra, where it is
         * two. Because getItem returns SupportFragment for any position past 1, the support page
         * exists only when this count reaches 3.
         */
        override fun getCount(): Int =
            if (DeviceUtil.isAndroidTVDevice(this@SettingsActivity) &&
                intent.getBooleanExtra("fromSupportButton", false)
            ) {
                3
            } else if (!DeviceUtil.isAndroidTVDevice(this@SettingsActivity)) {
                3
            } else {
                2
            }

        /**
         * Page 0 is the general settings, 1 the advanced settings (protocol, split tunnel; the
         * ADVANCED tab), 2 support, which a TV shows only with "fromSupportButton".
         */
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> p2.SettingsFragment()
            1 -> j2.SettingsFragment()
            else -> SupportFragment()
        }

        /**
         * Non-TV devices and TVs launched with fromSupportButton take their titles from
         * getTabTitle, matching the three-page count.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            // On TV without "fromSupportButton" the first two titles are information and settings,
            // and any other position gets an empty string.
            if (DeviceUtil.isAndroidTVDevice(this@SettingsActivity) &&
                intent.getBooleanExtra("fromSupportButton", false)
            ) {
                return getTabTitle(position)
            } else if (DeviceUtil.isAndroidTVDevice(this@SettingsActivity)) {
                return when (position) {
                    0 -> getString(R.string.settings_information)
                    1 -> getString(R.string.settings_settings)
                    else -> ""
                }
            } else {
                return getTabTitle(position)
            }
        }

        /**
         * Positions 0 to 2 map to the information, settings and support strings; any other
         * position returns an empty string rather than throwing.
         */
        fun getTabTitle(position: Int): String {
            var result = ""
            when (position) {
                0 -> result = getString(R.string.settings_information)
                1 -> result = getString(R.string.settings_settings)
                2 -> result = getString(R.string.settings_support)
            }
            return result
        }
    }
}
