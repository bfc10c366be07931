/*
 * Builds the settings preference screen and reacts to taps on its entries. onCreatePreferences
 * inflates the screen, caches the entries in nullable fields and sets their visibility and
 * selectability by login state, and onResume fills in the language summary. onPreferenceTreeClick
 * routes each tap by preference key to a dialog, a web page, a QR code screen or a stored toggle.
 * Two view models feed it: a fragment-scoped one for storage, repositories and VPN status, and an
 * activity-scoped one whose user manager decides the freemium path. The always-on VPN and
 * clear-all entries share one 500 ms click debounce.
 */
package p2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import app.minerel.common.util.DeviceUtil
import app.minerel.ui.qr.QRCodeActivity
import app.minerel.ui.settings.SettingsActivity
import app.minerel.ui.settings.SettingsViewModel as SettingsActivityViewModel
import app.minerel.ui.settings.ui.general.language.LanguageActivity
import app.minerel.util.BadgePreference
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import util.ContextUtils

/**
 * The preference fields below stay null until onCreatePreferences finds them (onResume for the
 * language entry), and they remain null for any key missing from the inflated screen.
 */
@AndroidEntryPoint
class SettingsFragment : HiltFragmentBase() {
    private var devCreditsPreference: BadgePreference? = null
    private var aboutUsPreference: BadgePreference? = null
    private var vpnAlwaysOnPreference: BadgePreference? = null
    private var clearAllPreference: BadgePreference? = null
    private var versionPreference: BadgePreference? = null
    private var languagePreference: BadgePreference? = null
    /**
     * Time of the last accepted always-on or clear-all tap, shared by both keys; starting at 0
     * lets the first tap through.
     */
    private var lastClickTime: Long = 0
    /**
     * Exposed as a plain Java field; set true on any preference tap and cleared by a Handler
     * callback one second later, and while it is true further taps do not schedule another reset.
     */
    @JvmField var actionPending = false
    /**
     * Minimum gap between accepted taps. Example: taps at 10000, 10300 and 10600 ms; the second
     * gives 300 < 500 and is dropped, the third gives 600 >= 500 against the stored 10000 and is
     * accepted.
     */
    private val clickDelayMillis: Long = 500


    /**
     * Scoped to this fragment; supplies persistence storage, repositories, the user manager and
     * the VPN status source.
     */
    val settingsViewModel: SettingsViewModel by viewModels()

    /**
     * Shared with the hosting activity; only its user manager is read here, to detect freemium
     * users.
     */
    val settingsActivityViewModel: SettingsActivityViewModel by activityViewModels()

    /**
     * Handles the tap by key, then hands the preference to the base class and returns its result,
     * so the keys handled here still get the default processing.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Marks a click as pending for one second
        if (!actionPending) {
            actionPending = true
            // Handler() binds to the calling thread's looper, so the reset runs on the thread that
            // delivered the tap, 1000 ms later.
            Handler().postDelayed({
                actionPending = false
            }, 1000)
        }
        when (preference.key) {
            "key_vpn_always_on" -> {
                // Taps closer than clickDelayMillis to the last accepted tap on either this entry
                // or clear all are dropped, so a quick double tap cannot open two dialogs.
                val currentTimeMillis = System.currentTimeMillis()
                val elapsedSinceLastClick = currentTimeMillis - lastClickTime
                if (elapsedSinceLastClick >= clickDelayMillis) {
                    lastClickTime = currentTimeMillis

                    // Freemium users get the activity's expired-user dialog with kind 1; an
                    // exception from the cast or the dialog call is swallowed and the tap does
                    // nothing.
                    if (settingsActivityViewModel
                            .userManager.isFreemiumOrPremium().equals("freemium")
                        ) {
                        try {
                            val settingsActivity = requireActivity() as SettingsActivity
                            settingsActivity.showUserExpiredDialog(PricingOpener(this, 1))
                        } catch (ignore: Exception) {
                            // Do Nothing
                        }
                    } else {
                        // WireGuard and Proxy protocols get their own dialog
                        if ("WireGuard" == settingsViewModel.persistenceStorage.protocol || "Proxy" == settingsViewModel.persistenceStorage.protocol
                        ) {
                            val context: Context = requireContext()

                            val builder = MaterialAlertDialogBuilder(context, 2132083045)
                            builder.setTitle(getString(2132018683))
                            builder.setMessage(builder.context.getText(2132017247))

                            // The always-on switch lives in the system VPN settings; the
                            // positive button opens them (DialogClickListener kind 1).
                            builder.setPositiveButton(getString(2132018579), DialogClickListener(this, 1))

                            builder.setNegativeButton(getString(2132018594)) { dialog, which -> dialog.dismiss() }

                            val dialog: AlertDialog = builder.create()
                            // The dialog's buttons exist only once it is shown, so the positive
                            // button's text colour is set in the show listener rather than right
                            // after create().
                            dialog.setOnShowListener { dialogInterface: DialogInterface ->
                                val positiveButton: Button =
                                    (dialogInterface as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                                val definedColor = ContextCompat.getColor(requireContext(), 2131099836)
                                if (positiveButton != null) {
                                    positiveButton.setTextColor(definedColor)
                                }
                            }
                            dialog.show()
                        } else {
                            // Any other protocol gets a non-cancellable dialog pointing to the
                            // support page; activity?.let skips it when the fragment has no
                            // activity.
                            activity?.let {
                                val builder = MaterialAlertDialogBuilder(it, 0)
                                builder.setTitle(getString(2132018855))
                                builder.setMessage(getString(2132018245))
                                builder.setCancelable(false)
                                // AlertDialog dismisses itself after a button click, so this
                                // handler only opens the page; errors from the cast or openUrl are
                                // swallowed.
                                builder.setPositiveButton(getString(2132017250)) { dialog, which ->
                                    // Open the support page
                                    try {
                                        (requireActivity() as app.minerel.ui.settings.SettingsActivity).openUrl(
                                            requireActivity(),
                                            "https://shop.example/support/",
                                        )
                                    } catch (ignore: Exception) {
                                        // Do Nothing
                                    }
                                }
                                builder.setNegativeButton(getString(2132017824)) { dialog, which -> dialog.dismiss() }
                                val dialog: AlertDialog = builder.create()
                                // In this dialog the negative button is the one tinted.
                                dialog.setOnShowListener { dialogInterface: DialogInterface ->
                                    val positiveButton: Button =
                                        (dialogInterface as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
                                    val definedColor = ContextCompat.getColor(requireContext(), 2131099836)
                                    if (positiveButton != null) {
                                        positiveButton.setTextColor(definedColor)
                                    }
                                }
                                dialog.show()
                            }
                        }
                    }
                }
            }
            "key_language" -> {
                // Returning from LanguageActivity triggers onResume, which refreshes this entry's
                // summary with the newly chosen language.
                startActivity(Intent(activity, LanguageActivity::class.java))
            }
            "key_personalized_server" -> {
                // Flips the stored flag on each tap; the switch was initialised from the same flag
                // in onCreatePreferences, so both stay in step while the switch toggles its own
                // check mark.
                settingsViewModel.persistenceStorage
                    .personalizedServerStatus = !settingsViewModel.persistenceStorage
                    .personalizedServerStatus
            }
            "preference_about_us" -> {
                activity?.let {
                    // On TV, QRCodeActivity is started with a fixed "data" value and a
                    // "barCodeUrl" that ContextUtils builds from the about page; on other devices
                    // the page is opened through ContextUtils.openUrl.
                    if (DeviceUtil.isAndroidTVDevice(it)) {
                        val bundle = bundleOf("data" to "https://auth.shop.example/realms/Main/protocol/openid-connect")
                        bundle.putString("barCodeUrl", ContextUtils.buildUrl(it, "https://site.example/about-us/", true))
                        val intent = Intent(it, QRCodeActivity::class.java)
                        intent.putExtras(bundle)
                        it.startActivity(intent)
                    } else {
                        activity?.let {
                            ContextUtils.openUrl(
                                it,
                                "https://site.example/about-us/",
                                true,
                            )
                        }
                    }
                }
            }
            "preference_dev_credits" -> {
                activity?.let {
                    // Same TV versus non-TV split as about us, but both "data" and the built
                    // "barCodeUrl" come from the acknowledgements page.
                    if (DeviceUtil.isAndroidTVDevice(it)) {
                        // show QR code activity for dev credits
                        val bundle = bundleOf("data" to "https://cdn.example/acknowledgements.html")
                        bundle.putString(
                            "barCodeUrl",
                            ContextUtils.buildUrl(
                                it,
                                "https://cdn.example/acknowledgements.html",
                                true,
                            ),
                        )
                        val intent = Intent(it, QRCodeActivity::class.java)
                        intent.putExtras(bundle)
                        it.startActivity(intent)
                    } else {
                        activity?.let {
                            ContextUtils.openUrl(
                                it,
                                "https://cdn.example/acknowledgements.html",
                                true,
                            )
                        }
                    }
                }
            }
            "preference_clear_all" -> {
                // Uses the same lastClickTime as the always-on entry, so a tap here within 500 ms
                // of an accepted always-on tap is dropped too.
                val currentTimeMillis = System.currentTimeMillis()
                val elapsedSinceLastClick = currentTimeMillis - lastClickTime
                if (elapsedSinceLastClick >= clickDelayMillis) {
                    lastClickTime = currentTimeMillis

                    // Freemium users go to the expired-user dialog with kind 0 instead of clearing
                    // anything.
                    if (settingsActivityViewModel
                            .userManager.isFreemiumOrPremium().equals("freemium")
                        ) {
                        try {
                            val settingsActivity = requireActivity() as SettingsActivity
                            settingsActivity.showUserExpiredDialog(PricingOpener(this, 0))
                        } catch (ignore: Exception) {
                            // Do Nothing
                        }
                    } else {
                        // Clearing is refused while the VPN status string is exactly CONNECTED,
                        // which shows a dismiss-only notice; any other status leads to the
                        // confirmation dialog.
                        if (settingsViewModel.atom.getCurrentVpnStatus() == "CONNECTED") {
                            activity?.let {
                                val builder = MaterialAlertDialogBuilder(it, 0)
                                builder.setTitle(getString(2132018877))
                                builder.setMessage(getString(2132017396))
                                builder.setCancelable(false)
                                builder.setPositiveButton(getString(2132018174)) { dialog, which -> dialog.dismiss() }
                                val dialog: Dialog = builder.create()
                                // Raises the dim behind the dialog to 0.75 (0 is none, 1 is fully
                                // dark) and writes the attributes back so the window applies them.
                                val params = dialog.window?.attributes!!
                                params.dimAmount = 0.75f
                                dialog.window?.attributes = params
                                dialog.show()
                            }
                        } else {
                            activity?.let {
                                val builder = MaterialAlertDialogBuilder(it, 0)
                                builder.setTitle(getString(2132017352))
                                builder.setMessage(getString(2132017974))
                                builder.setCancelable(false)
                                // The positive button clears the preferences and broadcasts
                                // action_clear_preference (DialogClickListener's default kind).
                                builder.setPositiveButton(getString(2132018174), DialogClickListener(this, 2))
                                builder.setNegativeButton(getString(2132017824)) { dialog, which -> dialog.dismiss() }
                                val dialog: AlertDialog = builder.create()
                                // As in the support dialog, the negative button is tinted after
                                // show, and only if it exists.
                                dialog.setOnShowListener { dialogInterface: DialogInterface ->
                                    val positiveButton =
                                        (dialogInterface as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
                                    val definedColor = ContextCompat.getColor(requireContext(), 2131099836)
                                    positiveButton?.setTextColor(definedColor)
                                }
                                dialog.show()
                            }
                        }
                    }
                }
            }
            else -> {}
        }
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Inflates the same XML resource whether or not the user is logged in; login only decides
     * whether the always-on entry is removed on TV.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        if (settingsViewModel.userManager.isUserLoggedIn()) {
            setPreferencesFromResource(2132213763, rootKey)
            // Feature switch the preferences for Android TV Devices
            val currentActivity = activity
            // On a logged-in TV the always-on entry is removed, so the later lookup of
            // key_vpn_always_on returns null and every vpnAlwaysOnPreference call below is
            // skipped.
            if (currentActivity != null && DeviceUtil.isAndroidTVDevice(currentActivity)) {
                // Remove the always-on VPN preference from the screen
                val vpnAlwaysOn = findPreference<Preference>("key_vpn_always_on") as BadgePreference?
                vpnAlwaysOn?.let { preference ->
                    preferenceScreen.removePreference(preference)
                }
            }
        } else {
            setPreferencesFromResource(2132213763, rootKey)
        }
        // The casts expect these keys to be BadgePreference entries in the XML; a missing key
        // gives null, which the ?. calls below tolerate.
        devCreditsPreference = findPreference<Preference>("preference_dev_credits") as BadgePreference?
        aboutUsPreference = findPreference<Preference>("preference_about_us") as BadgePreference?
        clearAllPreference = findPreference<Preference>("preference_clear_all") as BadgePreference?
        vpnAlwaysOnPreference = findPreference<Preference>("key_vpn_always_on") as BadgePreference?
        findPreference<SwitchPreference>("key_personalized_server")?.isChecked = settingsViewModel.persistenceStorage.personalizedServerStatus

        versionPreference = findPreference<Preference>("version") as BadgePreference?
        versionPreference?.setSummary("1.0.0")
        // Both login branches below set the version entry selectable again, so it ends up
        // selectable either way.
        if (versionPreference != null && versionPreference!!.isSelectable) {
            versionPreference!!.isSelectable = false
        }

        // languagePreference is assigned only in onResume, which runs after this method, so on the
        // first pass its calls here do nothing.
        clearAllPreference?.setEnabled(true)
        vpnAlwaysOnPreference?.setEnabled(true)
        versionPreference?.setEnabled(true)
        devCreditsPreference?.setEnabled(true)
        aboutUsPreference?.setEnabled(true)
        languagePreference?.setEnabled(true)

        // Logged in: every cached entry is made selectable, clear all is shown only when a boolean
        // resource is true, and the always-on entry is shown.
        if (settingsViewModel.userManager.isUserLoggedIn()) {
            clearAllPreference?.setSelectable(true)
            vpnAlwaysOnPreference?.setSelectable(true)
            devCreditsPreference?.setSelectable(true)
            versionPreference?.setSelectable(true)
            aboutUsPreference?.setSelectable(true)
            languagePreference?.setSelectable(true)
            clearAllPreference?.setVisible(context?.resources?.getBoolean(2131034130)!!)
            vpnAlwaysOnPreference?.setVisible(true)
        } else {
            // Logged out: clear all and always-on are hidden and not selectable, dev credits and
            // language are not selectable, and version and about us stay selectable.
            clearAllPreference?.setVisible(false)
            clearAllPreference?.setSelectable(false)
            vpnAlwaysOnPreference?.setSelectable(false)
            versionPreference?.setSelectable(true)
            devCreditsPreference?.setSelectable(false)
            aboutUsPreference?.setSelectable(true)
            vpnAlwaysOnPreference?.setVisible(false)
            languagePreference?.setSelectable(false)
        }
        if (settingsActivityViewModel.userManager.isFreemiumOrPremium().equals("freemium")) {
            val str: String = getString(2132018854)
            val htmlWithBrandTitle: SpannableString = SpannableString(str)
            // add colouring to the text if the user is freemium
            htmlWithBrandTitle.setSpan(
                ForegroundColorSpan(
                    resources.getColor(2131100933),
                ),
                0,
                htmlWithBrandTitle.length,
                0,
            )
        }
    }

    /**
     * Looks up the language entry here so its summary is refreshed each time the screen returns.
     * The current index must lie within the names array: with names [A, B, C] and index 2 the
     * summary is C, while index 3 would throw.
     */
    override fun onResume() {
        super.onResume()
        languagePreference = findPreference<Preference>("key_language") as BadgePreference?
        val preferenceLocales: Array<CharSequence> = settingsViewModel.settingsRepository.getTranslatedLanguageNames()
        languagePreference?.setSummary(preferenceLocales[settingsViewModel.settingsRepository.getCurrentLanguageIndex()])
    }

    /**
     * Applies the same divider drawable and a divider height of 1 on TV and other devices alike.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (DeviceUtil.isAndroidTVDevice(requireContext())) {
            setDivider(
                ContextCompat.getDrawable(
                    requireContext(),
                    2131231652,
                ),
            )
            setDividerHeight(1)
        } else {
            setDivider(
                ContextCompat.getDrawable(
                    requireContext(),
                    2131231652,
                ),
            )
            setDividerHeight(1)
        }
    }
}
