/*
 * Handles the dialog's positive button. It checks the typed port against the bounds and, when the
 * port is accepted, shows a snackbar, stores the port, closes the dialog and offers a protocol
 * switch if the VPN is connected. The bounds are read from the Ref.IntRef holders at click time,
 * so any later change by the caller is seen. For example, with bounds 1..65535, "443" is saved,
 * while "70000" or "abc" puts the error on the layout and keeps the dialog open.
 */
package protocol.settings

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.minerel.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref

class PortSaveClickListener(
    private val portInput: TextView?,
    private val minRange: Ref.IntRef,
    private val maxRange: Ref.IntRef,
    private val fragment: ProtocolFragment,
    private val dialog: DialogInterface,
    private val inputLayout: TextInputLayout?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null field gives the text "null", which is not empty, so it reaches the numeric check
        // and shows the error.
        val port = portInput?.text.toString()
        // Both range bounds are inclusive; non-numeric text that passes isNotEmpty shows the
        // error.
        if (port.isNotEmpty() && port.toIntOrNull()?.let { it in minRange.element..maxRange.element } == true) {
            // The snackbar is anchored to the activity's content view rather than the dialog, so
            // it stays visible after the dialog is dismissed below.
            val snackbarView = fragment.requireActivity().findViewById(android.R.id.content) as View
            Snackbar.make(
                snackbarView,
                fragment.getString(
                    R.string.network_protocol_port_changed_reconnect_will_happen,
                    port,
                    fragment.viewModel.persistenceStorage.protocol
                ), Snackbar.LENGTH_LONG
            ).show()

            fragment.updateMultiportRange(port, null)
            (dialog as AlertDialog).dismiss()
            // The switch prompt appears only when the status string equals "CONNECTED" exactly;
            // any other status just saves.
            val currentConnectionStatus = fragment.viewModel.atom.getCurrentVpnStatus()
            if (currentConnectionStatus == "CONNECTED") {
                fragment.showSwitchProtocolDialog(
                    ProtocolFragment.protocolToKey(fragment.viewModel.persistenceStorage.protocol)
                )
            }
        } else {
            inputLayout?.error = fragment.getString(R.string.network_error_invalid_port)
        }
    }
}
