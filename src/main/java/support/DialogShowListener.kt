/*
 * Styles an AlertDialog's buttons from an OnShowListener, once the dialog is shown. Kind 0 is the
 * ticket dialog: gray positive text, a positive button that starts disabled, and a
 * TicketTextWatcher, given the dialog and typeface, attached to the ticket_description field. Any
 * other kind gets a brand-colored positive button and no watcher. Both branches put gray_600 on
 * the negative button, one typeface on both buttons and a 24-pixel right margin on the positive
 * button.
 */
package support

import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.minerel.R
import androidx.core.content.res.ResourcesCompat
import protocol.settings.TicketTextWatcher

class DialogShowListener(
    val dialog: AlertDialog,
    val owner: SupportFragment,
    val kind: Int
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        when (kind) {
            0 -> {
                val positiveButtonTextColor =
                    owner.resources.getColor(R.color.gray_50)
                val negativeButtonTextColor =
                    owner.resources.getColor(R.color.gray_600)
                // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
                dialog.getButton(-2).setTextColor(negativeButtonTextColor)
                dialog.getButton(-1).setTextColor(positiveButtonTextColor)
                val mediumTypeface = ResourcesCompat.getFont(
                    owner.requireContext(),
                    2131296257
                )
                ResourcesCompat.getFont(
                    owner.requireContext(),
                    2131296256
                )
                dialog.getButton(-2).setTypeface(mediumTypeface)
                dialog.getButton(-1).setTypeface(mediumTypeface)
                (di as AlertDialog).getButton(-1).isEnabled = false
                // findViewById returns null when the dialog's view has no such id; the safe call
                // then skips attaching the watcher.
                val ticketDescription = dialog.findViewById<TextView>(R.id.ticket_description)
                ticketDescription?.addTextChangedListener(
                    TicketTextWatcher(
                        ticketDescription,
                        dialog,
                        mediumTypeface,
                        owner
                    )
                )
                // Height -2 equals LayoutParams.WRAP_CONTENT, so the button wraps in both
                // dimensions. setMargins takes pixels, not dp.
                val positiveButtonLayoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, -2)
                positiveButtonLayoutParams.setMargins(0, 0, 24, 0)
                dialog.getButton(-1).layoutParams = positiveButtonLayoutParams
            }

            else -> {
                // The text colors are read through the plain Resources.getColor(int) overload,
                // which takes no theme.
                val positiveButtonTextColor =
                    owner.resources.getColor(R.color.brand_primary_500)
                val negativeButtonTextColor =
                    owner.resources.getColor(R.color.gray_600)
                dialog.getButton(-2).setTextColor(negativeButtonTextColor)
                dialog.getButton(-1).setTextColor(positiveButtonTextColor)
                val mediumTypeface = ResourcesCompat.getFont(
                    owner.requireContext(),
                    2131296257
                )
                dialog.getButton(-2).setTypeface(mediumTypeface)
                dialog.getButton(-1).setTypeface(mediumTypeface)
                // Same layout as kind 0: wrap content with a 24-pixel right margin on the positive
                // button.
                val positiveButtonLayoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, -2)
                positiveButtonLayoutParams.setMargins(0, 0, 24, 0)
                dialog.getButton(-1).layoutParams = positiveButtonLayoutParams
            }
        }
    }
}
