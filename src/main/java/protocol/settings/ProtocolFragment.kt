/*
 * Builds a protocol settings screen where the user picks either automatic protocol choice or one
 * manual protocol, toggles a fallback connection, and sets an automatic or manual port range for
 * UDP and TCP. onCreatePreferences loads the layout. onViewCreated looks up each preference by key
 * and restores checks and visibility from the stored protocol. onPreferenceTreeClick then routes
 * each tap to on-screen selection updates, to stored settings through the view model, or to a
 * confirmation dialog. The automaticMode flag, the cached preference fields and lastClickTime are
 * shared across these paths. The fields are found in onViewCreated; until then every use through
 * them does nothing. The companion maps protocol names to preference keys and back, using an empty
 * string for anything unknown.
 */
package protocol.settings

import accountdetails.DismissClickListener
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.minerel.R
import app.minerel.login.isAndroidTv
import app.minerel.login.showConfirmDialog
import app.minerel.util.BadgePreference
import app.minerel.util.CustomSwitchPreference
import app.minerel.util.RadioButtonPreference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProtocolFragment : HiltBaseFragment() {
    /**
     * Cached in onViewCreated from the loaded layout. Each one is null when its key is absent from
     * that layout, and every use goes through ?., so a missing preference just skips that step.
     */
    private var proxyPreference: CheckBoxPreference? = null
    private var tcpPreference: CheckBoxPreference? = null
    private var udpPreference: CheckBoxPreference? = null
    private var ikevPreference: CheckBoxPreference? = null
    private var wireGuardPreference: CheckBoxPreference? = null
    private var connectToFallBackPreference: CustomSwitchPreference? = null
    private var selectProtocolCategory: PreferenceCategory? = null
    private var automaticProtocolPreference: RadioButtonPreference? = null
    private var manualProtocolPreference: RadioButtonPreference? = null
    private var automaticPortStatusPreference: CustomSwitchPreference? = null
    private var multiportRangePreference: BadgePreference? = null
    private var multiportCategory: PreferenceCategory? = null
    /**
     * Shared by the WireGuard and fallback click handlers. A tap on one within clickDebounceMillis
     * of a handled tap on the other is therefore also ignored.
     */
    private var lastClickTime: Long = 0
    private val clickDebounceMillis: Long = 500
    /**
     * True while the automatic radio option is the active choice. It is set from the stored
     * protocol in onViewCreated and changed by the automatic and manual radio handlers. While it
     * is false and the VPN is connected, taps on most rows go through the switch-protocol dialog
     * first.
     */
    private var automaticMode = true

    val viewModel: ProtocolViewModel by viewModels()

    /**
     * Picks one of two preference layout resources depending on whether the device is a TV. Any
     * key that the chosen layout lacks leaves the matching field null in onViewCreated.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Each creation, including a recreation from saved state, has a new preference manager,
        // so the TV or the phone screen is loaded every time.
        if (isAndroidTv(requireContext())) {
            setPreferencesFromResource(2132213774, rootKey)
        } else {
            setPreferencesFromResource(2132213773, rootKey)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDivider(requireContext().getDrawable(2131231652))
        setDividerHeight(1)
        // Read once on entry. The when below therefore branches on the protocol stored when the
        // view was created, not on anything the calls in between may write.
        val protocol = viewModel.persistenceStorage.protocol
        // Each lookup is cast to the expected subclass. A missing key yields null, but a
        // preference of another type under that key throws ClassCastException here.
        tcpPreference = findPreference<Preference>("key_protocol_tcp") as CheckBoxPreference?
        proxyPreference = findPreference<Preference>("key_protocol_proxy") as CheckBoxPreference?
        udpPreference = findPreference<Preference>("key_protocol_udp") as CheckBoxPreference?
        ikevPreference = findPreference<Preference>("key_protocol_ikev") as CheckBoxPreference?
        wireGuardPreference = findPreference<Preference>("key_protocol_wireguard") as CheckBoxPreference?
        connectToFallBackPreference =
            findPreference<Preference>("key_connect_to_fall_back") as CustomSwitchPreference?
        selectProtocolCategory = findPreference<Preference>("key_select_protocol") as PreferenceCategory?
        automaticProtocolPreference =
            findPreference<Preference>("key_automatic_protocol") as RadioButtonPreference?
        manualProtocolPreference = findPreference<Preference>("key_manual_protocol") as RadioButtonPreference?
        multiportRangePreference = findPreference<Preference>("key_multiport_range") as BadgePreference?
        automaticPortStatusPreference =
            findPreference<Preference>("key_automatic_port_status") as CustomSwitchPreference?
        multiportCategory = findPreference<Preference>("key_multiport_category") as PreferenceCategory?

        automaticProtocolPreference?.setChecked(false)
        // Restores the fallback switch from storage before the protocol branch; the Proxy branch
        // then forces it off again.
        connectToFallBackPreference?.setChecked(viewModel.persistenceStorage.connectToFallbackStatus)
        // Null makes refreshPortSettings fall back to the stored protocol. The multiport category
        // and auto-port switch then match the saved choice even when no branch below applies, such
        // as for an unrecognised stored value.
        refreshPortSettings(null)

        // A stored value other than the six listed leaves automaticMode at its initial true, while
        // both radio options stay unchecked.
        when (protocol) {
            "Automatic" -> {
                // With "Automatic" stored, the earlier refresh hid the multiport category because
                // "Automatic" is neither UDP nor TCP. This call refreshes again for "UDP" and
                // shows it, and also reads and re-saves the UDP port range.
                updateProtocolSelection("UDP")
                automaticMode = true
                selectProtocolCategory?.setVisible(false)
                manualProtocolPreference?.setChecked(false)
                automaticProtocolPreference?.setChecked(true)
                activity
            }

            "TCP" -> {
                // Each manual branch sets the radio pair and shows the protocol list.
                // updateProtocolSelection then checks the single matching row and refreshes ports
                // for that protocol.
                automaticMode = false
                manualProtocolPreference?.setChecked(true)
                selectProtocolCategory?.setVisible(true)
                automaticProtocolPreference?.setChecked(false)
                updateProtocolSelection("TCP")
            }

            "UDP" -> {
                automaticMode = false
                manualProtocolPreference?.setChecked(true)
                selectProtocolCategory?.setVisible(true)
                automaticProtocolPreference?.setChecked(false)
                updateProtocolSelection("UDP")
            }

            "IKEV" -> {
                automaticMode = false
                manualProtocolPreference?.setChecked(true)
                selectProtocolCategory?.setVisible(true)
                automaticProtocolPreference?.setChecked(false)
                updateProtocolSelection("IKEV")
            }

            "Proxy" -> {
                automaticMode = false
                manualProtocolPreference?.setChecked(true)
                selectProtocolCategory?.setVisible(true)
                automaticProtocolPreference?.setChecked(false)
                updateProtocolSelection("Proxy")
                // Proxy forces the stored fallback flag off. The switch is then set from the
                // re-read stored value rather than from an assumed false.
                viewModel.setConnectToFallback(false)
                connectToFallBackPreference?.setChecked(viewModel.persistenceStorage.connectToFallbackStatus)
            }

            "WireGuard" -> {
                automaticMode = false
                manualProtocolPreference?.setChecked(true)
                selectProtocolCategory?.setVisible(true)
                automaticProtocolPreference?.setChecked(false)
                updateProtocolSelection("WireGuard")
            }
        }
    }

    /**
     * The multiport category is shown only for UDP or TCP, using the given name or, when it is
     * null, the stored protocol. The range and auto-port switch are read for that same name. For
     * example, refreshPortSettings("Automatic") hides the category and reads the port range and
     * auto-port status stored under "Automatic".
     */
    fun refreshPortSettings(protocolName: String?) {
        val protocol = protocolName ?: viewModel.persistenceStorage.protocol
        val supportsMultiport = protocol == "UDP" || protocol == "TCP"
        multiportCategory?.setVisible(supportsMultiport)

        // Passes the original, possibly null, name along. updateMultiportRange resolves null to
        // the stored protocol the same way, so the range is written back under the protocol it was
        // read for.
        updateMultiportRange(
            viewModel.persistenceStorage.getProtocolPortRange(
                protocolName ?: viewModel.persistenceStorage.protocol
            ), protocolName
        )

        val isAutoPort: Boolean = viewModel.persistenceStorage.getAutomaticPortStatus(
            protocolName ?: viewModel.persistenceStorage.protocol
        )
        // With automatic ports on, the manual range row is hidden, so the range dialog can only be
        // reached while automatic ports are off.
        automaticPortStatusPreference?.setChecked(isAutoPort)
        multiportRangePreference?.setVisible(!isAutoPort)
    }

    /**
     * Uses the given range or, when it is null, the first comma-separated entry of the
     * multiportRange that the view model lists for the protocol. It falls back to "0" when the
     * protocol is not listed or has no range. For example, a listed value "1000-2000,3000-4000"
     * gives "1000-2000". The value is formatted into the row title and written back to storage, so
     * a range taken from the list is persisted the first time it is shown.
     */
    fun updateMultiportRange(range: String?, protocolName: String?) {
        var value = range
        val protocol = protocolName ?: viewModel.persistenceStorage.protocol

        if (value == null) {
            val rawRange = viewModel.protocols
                ?.firstOrNull { it.protocol == protocol }
                ?.multiportRange

            // The "0" fallback covers both a missing entry and any failure while splitting.
            value = try {
                rawRange?.split(",")?.firstOrNull() ?: "0"
            } catch (e: Exception) {
                "0"
            }
        }

        // Show the range on the multiport preference
        multiportRangePreference?.let { pref ->
            val expectedSummary = getString(2132018800, value)
            // The title is reassigned only when the formatted text differs. TextUtils.equals also
            // treats a null title as different from that text.
            if (!TextUtils.equals(expectedSummary, pref.title)) {
                pref.title = expectedSummary
            }
        }

        multiportRangePreference?.setSummary(getString(2132017504))

        // Save the updated range (only if we have something)
        if (value!!.isNotEmpty()) {
            viewModel.persistenceStorage.setProtocolPortRange(protocol, value)
        }
    }

    /**
     * Refreshes port settings for the named protocol, then checks the matching protocol row and
     * unchecks the other four. Any other name, including null or "Automatic", leaves the rows as
     * they were but still refreshes the port settings. Only the screen changes; storing the
     * protocol is left to callers through viewModel.setProtocol.
     */
    fun updateProtocolSelection(protocol: String?) {
        refreshPortSettings(protocol)
        when (protocol) {
            "TCP" -> {
                tcpPreference?.setChecked(true)
                udpPreference?.setChecked(false)
                ikevPreference?.setChecked(false)
                proxyPreference?.setChecked(false)
                wireGuardPreference?.setChecked(false)
                // TCP supports multiport like UDP, so the category refreshPortSettings just showed
                // stays shown.
                multiportCategory?.setVisible(true)
            }

            "UDP" -> {
                tcpPreference?.setChecked(false)
                udpPreference?.setChecked(true)
                ikevPreference?.setChecked(false)
                proxyPreference?.setChecked(false)
                wireGuardPreference?.setChecked(false)
            }

            "IKEV" -> {
                tcpPreference?.setChecked(false)
                udpPreference?.setChecked(false)
                proxyPreference?.setChecked(false)
                ikevPreference?.setChecked(true)
                wireGuardPreference?.setChecked(false)
            }

            "Proxy" -> {
                proxyPreference?.setChecked(true)
                tcpPreference?.setChecked(false)
                udpPreference?.setChecked(false)
                ikevPreference?.setChecked(false)
                wireGuardPreference?.setChecked(false)
            }

            "WireGuard" -> {
                tcpPreference?.setChecked(false)
                udpPreference?.setChecked(false)
                ikevPreference?.setChecked(false)
                wireGuardPreference?.setChecked(true)
                proxyPreference?.setChecked(false)
            }
        }
    }

    /**
     * The flag is written into the same bundle after the superclass has saved its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks the saved state as written by this fragment.
        outState.putBoolean("flag_restore_state", true)
    }

    /**
     * While the VPN reports CONNECTED and manual mode is active, a tap on an enabled row other
     * than the manual radio and the fallback switch opens the switch-protocol dialog instead of
     * acting directly. Every other tap goes to the key handlers below. The method returns the
     * superclass's result in all cases.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        if (viewModel.atom.getCurrentVpnStatus() == "CONNECTED") {
            // When this check fails, the tap falls through to the normal handlers below even while
            // connected. Examples are the row of the stored protocol, since isPreferenceEnabled
            // reports it disabled, and the range row, which is always reported disabled.
            if (isPreferenceEnabled(preference.key) && (preference.key != "key_manual_protocol") && !automaticMode && (preference.key != "key_connect_to_fall_back")) {
                val alreadySelectedKey = protocolToKey(viewModel.persistenceStorage.protocol)
                if (alreadySelectedKey == preference.key) {
                    // Already selected protocol - do nothing
                    return super.onPreferenceTreeClick(preference)
                }
                // No handler below runs for this tap; the tapped key is handed to the dialog's
                // button and cancel listeners.
                showSwitchProtocolDialog(preference.key)
                return super.onPreferenceTreeClick(preference)
            }
        }

        when (preference.key) {
            "key_protocol_tcp" -> {
                updateProtocolSelection("TCP")
                // The screen is updated before the protocol is stored. refreshPortSettings inside
                // updateProtocolSelection therefore reads the TCP range and auto-port status by
                // name rather than from storage.
                viewModel.setProtocol("TCP")
                // Repeated after the protocol is saved, so the TCP selection ends with the
                // multiport category shown.
                multiportCategory?.setVisible(true)
            }

            "key_protocol_udp" -> {
                updateProtocolSelection("UDP")
                viewModel.setProtocol("UDP")
            }

            "key_protocol_proxy" -> {
                // Switching to Proxy goes through a warning dialog keyed by this row. When Proxy
                // is already stored, nothing happens here.
                val currentProtocol = viewModel.persistenceStorage.protocol
                if (currentProtocol != "Proxy") {
                    showWarningDialog(
                        2132017521,
                        getString(2132018646), "key_protocol_proxy"
                    )
                }
            }

            "key_protocol_ikev" -> {
                updateProtocolSelection("IKEV")
                viewModel.setProtocol("IKEV")
            }

            "key_protocol_wireguard" -> {
                // A tap less than clickDebounceMillis after the previous handled tap is ignored,
                // so a quick double tap opens at most one warning dialog.
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime < clickDebounceMillis) {
                    return super.onPreferenceTreeClick(preference)
                }
                lastClickTime = currentTime
                val currentProtocol = viewModel.persistenceStorage.protocol
                if (currentProtocol != "WireGuard") {
                    showWarningDialog(
                        2132017542,
                        getString(2132018646), "key_protocol_wireguard"
                    )
                }
            }

            "key_multiport_range" -> {
                // Parses the view model's range as "start-end". With fewer than two parts, both
                // bounds stay 0. A non-numeric part throws, is caught below, and no dialog opens.
                // For example, "1000-2000" gives bounds 1000 and 2000, which prefill the two
                // fields.
                try {
                    var startPort = 0
                    var endPort = 0
                    viewModel.getPortRange().split("-").let {
                        if (it.size > 1) {
                            startPort = it[0].trim().toInt()
                            endPort = it[1].trim().toInt()
                        }
                    }
                    val dialogBuilder = MaterialAlertDialogBuilder(activity as FragmentActivity, 0)
                    dialogBuilder.setTitle(2132018689)
                    dialogBuilder.setView(2131558458)
                    dialogBuilder.setCancelable(false)
                    dialogBuilder.setNegativeButton(
                        getString(2132017824), DismissClickListener(1)
                    )
                    // The positive button gets a null listener here, and its real handler is
                    // attached in the show listener. Replacing the button's click listener after
                    // showing keeps the dialog open when the input is rejected.
                    dialogBuilder.setPositiveButton(
                        getString(2132018533),
                        null
                    )
                    val alertDialog = dialogBuilder.create()
                    alertDialog.setOnShowListener {
                        val startPortEditText =
                            alertDialog.findViewById<EditText>(R.id.min_port_edit_text)
                        val endPortEditText =
                            alertDialog.findViewById<EditText>(R.id.max_port_edit_text)
                        startPortEditText?.setText(startPort.toString())
                        endPortEditText?.setText(endPort.toString())
                        alertDialog.findViewById<Button>(android.R.id.button1)?.setOnClickListener {
                            try {
                                // Empty or non-numeric input throws NumberFormatException, which
                                // is caught below, so the dialog stays open with nothing saved.
                                val newStartPort = startPortEditText?.text.toString().toInt()
                                val newEndPort = endPortEditText?.text.toString().toInt()
                                // Accept only a range inside the ports offered for the protocol
                                if (newStartPort in startPort..endPort && newEndPort in newStartPort..endPort) {
                                    // With bounds 1000 and 2000, entering 1200 and 1500 is
                                    // accepted and saved as "1200-1500". Entering 900 and 1500, or
                                    // 1500 and 1200, keeps the dialog open. The null name makes
                                    // the range save under the stored protocol.
                                    updateMultiportRange("$newStartPort-$newEndPort", null)
                                    alertDialog.dismiss()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    alertDialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "key_automatic_protocol" -> {
                // Ignored when already automatic. Otherwise it flips the radio pair, hides the
                // manual protocol list, and calls applyAutomaticProtocol, which stores "Automatic"
                // and turns fallback on.
                if (!automaticMode) {
                    automaticMode = true
                    automaticProtocolPreference?.setChecked(true)
                    manualProtocolPreference?.setChecked(false)
                    selectProtocolCategory?.setVisible(false)
                    requireContext()
                    applyAutomaticProtocol(true)
                }
            }

            "key_automatic_port_status" -> {
                // Hides the manual range row when the switch reads checked, then stores the switch
                // state for the stored protocol.
                val isAutomatic = automaticPortStatusPreference?.isChecked ?: false
                multiportRangePreference?.setVisible(!isAutomatic)
                val protocol = viewModel.persistenceStorage.protocol
                viewModel.persistenceStorage.getAutomaticPortStatus(protocol)
                viewModel.persistenceStorage.setAutomaticPortStatus(isAutomatic, protocol)
            }

            "key_connect_to_fall_back" -> {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime < clickDebounceMillis) {
                    return super.onPreferenceTreeClick(preference)
                }
                lastClickTime = currentTime
                connectToFallBackPreference?.let {
                    // When the switch reads unchecked, the change goes through a warning dialog
                    // keyed by this row. When it reads checked, the state is stored directly,
                    // except with Proxy stored. In that case a confirm dialog is shown whose two
                    // actions are both empty lambdas, and nothing is stored.
                    if (!it.isChecked) {
                        showWarningDialog(
                            2132018878,
                            getString(2132018877), "key_connect_to_fall_back"
                        )
                    } else {
                        val currentProtocol = viewModel.persistenceStorage.protocol
                        if ("Proxy" == currentProtocol) {
                            showConfirmDialog(
                                requireContext(),
                                getString(2132017238),
                                getString(2132017394),
                                getString(2132018579),
                                {},
                                getString(2132018594),
                                {})
                        } else {
                            viewModel.setConnectToFallback(it.isChecked)
                        }
                    }
                }
            }

            "key_manual_protocol" -> {
                // Acts only while automaticMode is true, and flips the radio pair before the
                // dialog appears. Confirming clears automaticMode, selects and stores UDP, shows
                // the protocol list and turns fallback on. The negative button only checks the TCP
                // row on screen and cancels, without storing anything or changing automaticMode.
                if (automaticMode) {
                    automaticProtocolPreference?.setChecked(false)
                    manualProtocolPreference?.setChecked(true)
                    activity?.let { parent ->
                        val alertDialogBuilder =
                            MaterialAlertDialogBuilder(parent, 0)
                        alertDialogBuilder.setTitle(
                            2132017328
                        )
                        alertDialogBuilder.setMessage(getString(2132017500))
                        alertDialogBuilder.setPositiveButton(
                            getString(2132018258),
                        ) { dialog, _ ->
                            automaticMode = false
                            updateProtocolSelection("UDP")
                            selectProtocolCategory?.setVisible(true)
                            manualProtocolPreference?.setChecked(true)
                            automaticProtocolPreference?.setChecked(false)
                            viewModel.setProtocol("UDP")
                            connectToFallBackPreference?.setChecked(true)
                            viewModel.setConnectToFallback(true)
                            dialog.dismiss()
                        }
                        alertDialogBuilder.setNegativeButton(
                            getString(2132017824), { dialog, _ ->
                                updateProtocolSelection("TCP")
                                dialog.cancel()
                            }
                        )
                        // Not cancelable, so the dialog ends only through one of its two buttons.
                        alertDialogBuilder.setCancelable(false)
                        val alertDialog = alertDialogBuilder.create()
                        // Once shown, the positive button is stretched and centred in its row, and
                        // both buttons get the secondary text colour. The cast expects the
                        // button's layout params to be LinearLayout.LayoutParams.
                        alertDialog.setOnShowListener {
                            val button: Button =
                                alertDialog.findViewById(android.R.id.button1)
                                    ?: return@setOnShowListener
                            val layoutParams: LinearLayout.LayoutParams =
                                button.layoutParams as LinearLayout.LayoutParams
                            layoutParams.weight = 1.0f
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                            button.layoutParams = layoutParams
                            parent.resources.let {
                                button.setTextColor(
                                    it.getColor(R.color.secondary_text)
                                )
                                alertDialog.findViewById<Button>(android.R.id.button2)
                                    ?.setTextColor(
                                        it.getColor(R.color.secondary_text)
                                    )
                            }
                        }
                        alertDialog.show()
                    }
                }
            }

            else -> super.onPreferenceTreeClick(preference)
        }
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Builds the confirmation shown when changing protocol while connected. Both buttons carry the
     * key, with codes 2 and 3, distinct from the 0 and 1 that showWarningDialog uses. A null key
     * becomes an empty string for the buttons but is passed to the cancel listener unchanged.
     */
    fun showSwitchProtocolDialog(preferenceKey: String?) {
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        builder.setTitle(2132018877)
        builder.setMessage(getString(2132017523))
        builder.setPositiveButton(
            getString(2132017439),
            PreferenceClickListener(this, preferenceKey.orEmpty(), 2)
        )
        builder.setNegativeButton(
            getString(2132017824),
            PreferenceClickListener(this, preferenceKey.orEmpty(), 3)
        )
        builder.setOnCancelListener(PreferenceCancelListener(this, preferenceKey))
        val dialog = builder.create()
        dialog.setOnShowListener(AlertDialogShowListener(dialog, this, 0))
        dialog.show()
    }

    /**
     * Applies a change for a key: fallback off, the auto-port state, automatic mode, Proxy with
     * fallback forced off, or, for any other key, selecting and storing the protocol that
     * keyToProtocol maps it to. An unknown key maps to an empty name. updateProtocolSelection
     * checks no row for it, the port refresh hides the multiport category, and the empty name is
     * then stored.
     */
    fun handlePreferenceKey(preferenceKey: String) {
        when (preferenceKey) {
            "key_connect_to_fall_back" -> {
                viewModel.setConnectToFallback(false)
            }

            "key_automatic_port_status" -> {
                val isAutomatic = automaticPortStatusPreference?.isChecked ?: false
                multiportRangePreference?.setVisible(!isAutomatic)
                val protocol = viewModel.persistenceStorage.protocol
                viewModel.persistenceStorage.getAutomaticPortStatus(protocol)
                viewModel.persistenceStorage.setAutomaticPortStatus(isAutomatic, protocol)
            }

            "key_automatic_protocol" -> {
                // Both branches call applyAutomaticProtocol with the box's current state. The
                // protocol list is enabled only when automatic is off.
                val isAutoMode = automaticProtocolPreference?.isChecked ?: false
                if (isAutoMode) {
                    selectProtocolCategory?.setEnabled(!isAutoMode)
                    requireContext()
                    applyAutomaticProtocol(isAutoMode)
                } else {
                    selectProtocolCategory?.setEnabled(true)
                    requireContext()
                    applyAutomaticProtocol(false)
                }
            }

            "key_protocol_proxy" -> {
                updateProtocolSelection("Proxy")
                viewModel.setProtocol("Proxy")
                viewModel.setConnectToFallback(false)
                val fallbackStatus = viewModel.persistenceStorage.connectToFallbackStatus
                connectToFallBackPreference?.setChecked(fallbackStatus)
            }

            else -> {
                updateProtocolSelection(keyToProtocol(preferenceKey))
                viewModel.setProtocol(keyToProtocol(preferenceKey))
            }
        }
    }

    /**
     * Builds a non-cancelable warning whose title is passed as text and whose message is a
     * resource. Both buttons carry the key, with codes 0 and 1. The show listener gets code 1,
     * where showSwitchProtocolDialog uses 0.
     */
    fun showWarningDialog(
        messageResId: Int,
        title: String,
        preferenceKey: String?
    ) {
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        builder.setTitle(title)
        builder.setMessage(getString(messageResId))
        builder.setPositiveButton(getString(2132018258),
            PreferenceClickListener(this, preferenceKey.orEmpty(), 0))
        builder.setNegativeButton(getString(2132017824),
            PreferenceClickListener(this, preferenceKey.orEmpty(), 1))
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.setOnShowListener(AlertDialogShowListener(dialog, this, 1))
        dialog.show()
    }

    /**
     * For keys that isPreferenceEnabled accepts, flips the three switch-like rows and unchecks a
     * protocol row. For example, while UDP is stored, key_protocol_udp is left checked because
     * that key is reported disabled.
     */
    fun toggleTogglePreference(key: String) {
        if (!isPreferenceEnabled(key)) return
        when (key) {
            "key_connect_to_fall_back" -> {
                connectToFallBackPreference?.let {
                    it.setChecked(!it.isChecked)
                }
            }

            "key_automatic_port_status" -> {
                automaticPortStatusPreference?.let {
                    it.setChecked(!it.isChecked)
                }
            }

            "key_automatic_protocol" -> {
                automaticProtocolPreference?.let {
                    it.setChecked(!it.isChecked)
                }
            }

            "key_protocol_tcp" -> {
                tcpPreference?.setChecked(false)
            }

            "key_protocol_udp" -> {
                udpPreference?.setChecked(false)
            }

            "key_protocol_proxy" -> {
                proxyPreference?.setChecked(false)
            }

            "key_protocol_ikev" -> {
                ikevPreference?.setChecked(false)
            }

            "key_protocol_wireguard" -> {
                wireGuardPreference?.setChecked(false)
            }
        }
    }

    /**
     * With true, it stores "Automatic", checks the UDP row, and then refreshes ports for
     * "Automatic", hiding the multiport category that the UDP refresh had just shown. With false,
     * it stores the view model's protocol label while connected; otherwise it stores TCP if that
     * row is checked and UDP if not. The TCP row is read before any selection change. Either way,
     * fallback ends on: an unchecked switch is checked and stored.
     */
    fun applyAutomaticProtocol(shouldAutomate: Boolean) {
        val currentTcpStatus = tcpPreference?.isChecked ?: false
        var nextProtocolForManual = if (currentTcpStatus) "TCP" else "UDP"
        if (shouldAutomate) {
            viewModel.setProtocol("Automatic")
            updateProtocolSelection("UDP")
            refreshPortSettings("Automatic")
        } else {
            if (viewModel.atom.getCurrentVpnStatus() == "CONNECTED") {
                viewModel.setProtocol(viewModel.getProtocolLabel())
            } else {
                viewModel.setProtocol(nextProtocolForManual)
            }
        }
        connectToFallBackPreference?.let { pref ->
            if (!pref.isChecked) {
                pref.setChecked(true)
                viewModel.setConnectToFallback(true)
            }
        }
    }

    /**
     * Fallback is enabled unless Proxy is stored, and the range row is always reported disabled.
     * Any other key is enabled when it does not map to the stored protocol. For example, with TCP
     * stored, key_protocol_tcp gives false and key_protocol_udp gives true. A non-protocol key
     * such as key_automatic_protocol maps to "" and so is enabled unless the stored protocol is
     * itself empty.
     */
    fun isPreferenceEnabled(key: String): Boolean {
        if (key == "key_connect_to_fall_back") {
            return viewModel.persistenceStorage.protocol != "Proxy"
        }
        if (key == "key_multiport_range") {
            return false
        }
        var currentKey = keyToProtocol(key) != viewModel.persistenceStorage.protocol
        return currentKey
    }

    companion object {
        @JvmStatic
        fun protocolToKey(protocol: String?): String {
            return when (protocol) {
                "TCP" -> "key_protocol_tcp"
                "UDP" -> "key_protocol_udp"
                "IKEV" -> "key_protocol_ikev"
                "Proxy" -> "key_protocol_proxy"
                "WireGuard" -> "key_protocol_wireguard"
                else -> ""
            }
        }

        @JvmStatic
        fun keyToProtocol(key: String?): String {
            return when (key) {
                "key_protocol_tcp" -> "TCP"
                "key_protocol_udp" -> "UDP"
                "key_protocol_proxy" -> "Proxy"
                "key_protocol_ikev" -> "IKEV"
                "key_protocol_wireguard" -> "WireGuard"
                else -> ""
            }
        }
    }
}
