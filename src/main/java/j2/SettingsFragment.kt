/*
 * Shows the app's settings list and keeps the summaries of the protocol and split tunnelling
 * entries in step with values kept in PersistenceStorage, which it reads through StorageViewModel.
 * refreshSummaries maps the stored strings to display text and runs when the view is created, on
 * each resume, and whenever a local "action_update_split_tunneling_status" broadcast arrives. The
 * receiver for that broadcast is registered in onAttach and unregistered in onDestroy. Taps on the
 * two entries open ProtocolActivity or BririRaActivity, except that freemium users get the expired
 * dialog instead and the Proxy protocol leads to a confirm dialog before split tunnelling.
 */
package j2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.Preference
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import app.minerel.ui.settings.SettingsActivity
import app.minerel.ui.settings.SettingsViewModel
import app.minerel.ui.settings.ui.advanced.protocol.ProtocolActivity
import app.minerel.ui.settings.ui.advanced.bririra.BririRaActivity
import app.minerel.util.BadgePreference
import dagger.hilt.android.AndroidEntryPoint
import app.minerel.login.showConfirmDialog

@AndroidEntryPoint
class SettingsFragment : BasePreferenceFragment() {
    private val protocolViewModel: StorageViewModel by viewModels()
    private lateinit var protocol: String
    private lateinit var bririRaStatus: String
    /**
     * Set true on a tap and cleared by a Handler callback 1000 ms later.
     */
    private var clickPending = false
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        if(!clickPending) {
            clickPending = true
            Handler().postDelayed({
                clickPending = false
            }, 1000)
        }

        // Keys not matched here, and every branch except the Proxy one, go on to the superclass
        // handling at the end.
        when(preference.key) {
            "preference_protocol" -> {
                // Freemium users see the expired dialog instead of the protocol screen; an
                // exception while casting the host or showing the dialog is caught and dropped.
                if(settingsViewModel.userManager.isFreemiumOrPremium() == "freemium")
                    try {
                        (requireActivity() as SettingsActivity).showUserExpiredDialog{}
                    } catch (e: Exception) {
                        // Errors while showing the dialog are ignored.
                    }
                else
                    startActivity(Intent(activity, ProtocolActivity::class.java))
            }

            "preference_split_tunnelling" -> {
                if(settingsViewModel.userManager.isFreemiumOrPremium() == "freemium")
                    try {
                        (requireActivity() as SettingsActivity).showUserExpiredDialog{}
                    } catch (e: Exception) {
                        // Errors while showing the dialog are ignored.
                    }
                else
                if("Proxy" == protocolViewModel.storage.protocol) {
                    showConfirmDialog(
                        requireContext(),
                        getString(R.string.proxy),
                        getString(R.string.split_tunnelling_proxy_text),
                        getString(R.string.change),
                        {
                            activity?.let { act ->
                                act.startActivity(Intent(act, ProtocolActivity :: class.java))
                            }
                        },
                        getString(R.string.cancel)
                    ) {

                    }
                    // Returning true reports the click as handled, so the superclass handler is
                    // skipped for this case.
                    return true
                }
                else {
                    startActivity(Intent(activity, BririRaActivity :: class.java))
                }
            }
        }
        return super.onPreferenceTreeClick(preference)
    }
    /**
     * Writes to storage as well as reading it, since the Proxy protocol resets the split tunnel
     * status.
     */
    fun refreshSummaries() {
        protocol = protocolViewModel.storage.protocol

        // Known protocol names are shown as stored; any other value, such as an unset one, becomes
        // the localized auto label.
        when(protocol) {
            "TCP",
            "UDP",
            "IKEV",
            "Proxy",
            "WireGuard" -> {

            }
            else -> {
                protocol = getString(R.string.auto)
            }
        }

        // Runs after the mapping, but "Proxy" is a known name, so a stored "Proxy" still matches
        // here and turns split tunnelling off before the status is read below.
        if ("Proxy" == protocol) {
            protocolViewModel.storage.splitTunnelStatus = "split_tunnel_status_off"
        }
        bririRaStatus = protocolViewModel.storage.splitTunnelStatus

        // For example, "split_tunnel_allowed_apps" shows the connect list label, while
        // "split_tunnel_status_off" or any unknown value shows inactive.
        bririRaStatus = when(bririRaStatus) {
            "split_tunnel_allowed_apps" -> getString(R.string.connect_list)
            "split_tunnel_do_not_allowed_apps" -> getString(R.string.excluded_list)
            else-> getString(R.string.inactive)
        }

        if(protocol == "IKEV") {
            findPreference<BadgePreference>("preference_protocol")?.summary = "IKEV"
        } else {
            findPreference<BadgePreference>("preference_protocol")?.summary = protocol
        }
        findPreference<BadgePreference>("preference_split_tunnelling")?.summary = bririRaStatus
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registers only when an activity is present; the receiver is removed again in onDestroy.
        getActivity()?.let {
            val intentFilter = IntentFilter("action_update_split_tunneling_status")
            LocalBroadcastManager
                .getInstance(it)
                .registerReceiver(statusReceiver, intentFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregister the status receiver.
        LocalBroadcastManager
            .getInstance(requireContext())
            .unregisterReceiver(statusReceiver)
    }
    /**
     * Ignores the intent's contents and simply re-reads storage for both summaries.
     */
    private val statusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshSummaries()
        }
    }
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)

        findPreference<Preference>("preference_protocol") as BadgePreference?
        findPreference<Preference>("preference_split_tunnelling") as BadgePreference?
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on resume picks up changes made in ProtocolActivity or BririRaActivity after
        // returning.
        refreshSummaries()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshSummaries()

        if( DeviceUtil.isAndroidTVDevice(requireContext())) {
            setDivider(requireContext().getDrawable(R.drawable.line_divider))
            setDividerHeight(1)
        } else {
            setDivider(requireContext().getDrawable(R.drawable.line_divider))
            setDividerHeight(1)
        }
    }
    private val settingsViewModel: SettingsViewModel by viewModels()
}
