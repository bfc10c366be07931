/*
 * Only afterTextChanged acts. After each edit of the port field it clears the layout's error and
 * re-derives whether the dialog's positive button is enabled.
 */
package protocol.settings

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout

/**
 * Watches the port field of the port dialog: typing clears the error that PortSaveClickListener
 * set for a rejected port, and the save button is enabled only while the field holds text.
 */
class PortTextWatcher(
    private val inputLayout: TextInputLayout?,
    private val portInput: TextView?,
    private val dialog: AlertDialog,
    private val fragment: ProtocolFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        inputLayout?.error = null
        // A null portInput counts as empty and disables the button. getButton gives null before
        // the dialog has created its buttons, and then nothing changes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = !portInput?.text.isNullOrEmpty()
    }
}
