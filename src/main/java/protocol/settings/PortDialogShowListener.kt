/*
 * Sets up the port dialog once it is shown. It loads the stored port for the current protocol into
 * a one-line field, puts the allowed range from the view model into the hint, and attaches a text
 * watcher and a save handler. The positive button's click listener is set here rather than through
 * the builder, so the dialog closes only when PortSaveClickListener dismisses it.
 */
package protocol.settings

import android.content.DialogInterface
import android.text.InputFilter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.minerel.R
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref

class PortDialogShowListener(
    private val dialog: AlertDialog,
    private val fragment: ProtocolFragment,
    private val minRange: Ref.IntRef,
    private val maxRange: Ref.IntRef
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val file = dialog.findViewById<TextView>(R.id.port_input_id)
        file?.inputType = 2
        file?.maxLines = 1
        file?.setSingleLine()
        // Input is capped at six characters while typing; the range itself is checked only on
        // save.
        file?.filters = arrayOf(InputFilter.LengthFilter(6))
        file?.text =
            fragment.viewModel.persistenceStorage.getProtocolPortRange(
                fragment.viewModel.persistenceStorage.protocol
            ).orEmpty()
        val input = (di as AlertDialog).findViewById<TextInputLayout>(R.id.port_layout_id)
        // The hint gets an empty range when the view model's protocol list has not loaded yet.
        input?.hint = fragment.getString(R.string.port_hint, fragment.viewModel.getPortRange())
        file?.addTextChangedListener(PortTextWatcher(input, file, dialog, fragment))
        di.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener(PortSaveClickListener(file, minRange, maxRange, fragment, di, input))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(fragment.requireContext().getColor(R.color.colorBlue))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(fragment.requireContext().getColor(R.color.colorBlue))
    }
}
