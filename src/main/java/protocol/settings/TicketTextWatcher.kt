/*
 * After each edit, re-derives the dialog's positive button from the whole description. The button
 * is enabled when the text holds a non-whitespace character, and it receives the watcher's
 * typeface every time.
 */
package protocol.settings

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import support.SupportFragment

/**
 * Watches the description of the support-ticket dialog: the submit (positive) button, disabled
 * when the dialog is shown, is enabled only while the description holds non-blank text, so an
 * empty ticket cannot be sent.
 */
class TicketTextWatcher(
    private val description: TextView,
    private val dialog: AlertDialog,
    private val typeface: Typeface?,
    private val owner: SupportFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Returns early while the dialog has not yet created its buttons.
        val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE) ?: return
        // Reads the view's text rather than s; for example, "  " leaves the button disabled and "
        // a" enables it.
        button.isEnabled = description.text.isNotBlank()
        button.typeface = typeface
    }
}
