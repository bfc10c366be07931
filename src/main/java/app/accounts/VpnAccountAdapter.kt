/*
 * Binds a list of VPN accounts to single-choice rows, reusing recycled rows through a ViewHolder
 * kept in each row's tag. getView shows the username, shows a status label only for "expired" or
 * "disabled" accounts, and sets the check mark from the account's checked flag.
 */
package app.accounts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import app.minerel.R
import app.minerel.common.model.UserResponse
import app.minerel.common.util.extensions.getColorResColor
import app.minerel.common.util.extensions.setVisibleOrGone

class VpnAccountAdapter(
    private val context: Context,
    @JvmField var accounts: ArrayList<UserResponse.VpnAccount>
) : ArrayAdapter<UserResponse.VpnAccount>(context, R.layout.single_choice_item, accounts) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        // A new row is inflated and tagged with its holder. A recycled row is assumed to come from
        // this method, so its tag is cast straight to ViewHolder.
        val rowView = if (convertView == null) {
            val rowView = LayoutInflater.from(context).inflate(R.layout.single_choice_item, parent, false)
            viewHolder = ViewHolder(rowView)
            rowView.tag = viewHolder
            rowView
        } else {
            viewHolder = convertView.tag as ViewHolder
            convertView
        }

        val vpnAccount = accounts[position]
        viewHolder.titleView.text = vpnAccount.username
        val showStatus = vpnAccount.status == "expired" || vpnAccount.status == "disabled"
        viewHolder.statusView.apply {
            setVisibleOrGone(showStatus)
            // Color and text are set on every bind, because a recycled row still holds the
            // previous account's values. An "expired" status gets colorError and the expired text.
            // Any other status gets colorSecondary and the disabled text, which stays hidden
            // unless the status is "disabled".
            setTextColor(this@VpnAccountAdapter.context.getColorResColor(if (vpnAccount.status == "expired") R.attr.colorError else R.attr.colorSecondary))
            text = if (vpnAccount.status == "expired") {
                this@VpnAccountAdapter.context.getString(R.string.expired)
            } else {
                this@VpnAccountAdapter.context.getString(R.string.disabled)
            }
        }
        // This is reset on every bind so that a reused row never keeps another account's check
        // state.
        viewHolder.checkBox.isChecked = vpnAccount.checked
        return rowView
    }

    /**
     * Finds the three child views once per inflated row, so rebinding does not search the view
     * tree again.
     */
    class ViewHolder(view: View) {
        val titleView: TextView = view.findViewById(R.id.titleView)
        val checkBox: CheckedTextView = view.findViewById(R.id.checkBox)
        val statusView: TextView = view.findViewById(R.id.statusView)
    }
}
