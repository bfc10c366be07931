/*
 * Each adapter accepts a null model: the text becomes null and the colour falls back to the plain
 * value colour. JvmStatic gives the generated binding code static methods to call on the object.
 */
package bindings

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.minerel.R
import app.minerel.common.model.AccountDetailsRowModel
import app.minerel.common.model.ActiveAddon
import java.util.Locale

/**
 * Binding adapters of the account rows and add-on rows (the data-binding classes call them).
 */
object Preconditions2 {

    /** The row's title. */
    @JvmStatic
    fun bindRowModel(view: TextView, model: AccountDetailsRowModel?) {
        view.text = model?.title
    }

    /** The row's value, first letter upper-cased when the row asks for it. */
    @JvmStatic
    fun bindSubtitle(view: TextView, model: AccountDetailsRowModel?) {
        val value = model?.value
        // Example: the value 'monthly' with capitalize set shows 'Monthly'; titlecase follows the
        // device's default locale.
        view.text = if (model != null && model.capitalize && value != null) {
            value.replaceFirstChar { it.titlecase(Locale.getDefault()) }
        } else {
            value
        }
    }

    /**
     * A warning row shows its value in the expired colour, a row in its grace period in the grace
     * colour, any other row in the plain value colour.
     */
    @JvmStatic
    fun bindSubtitleColor(view: TextView, model: AccountDetailsRowModel?) {
        val color = when {
            // The warning flag is tested first, so a warning row that is also in its grace period
            // still shows the expired colour.
            model?.warning == true -> R.color.expired_text
            model != null && model.gracePeriod > 0 -> R.color.grace_period_text
            else -> R.color.account_row_value_text
        }
        // The colour is resolved through the view's context, so it follows that context's theme
        // and configuration.
        view.setTextColor(ContextCompat.getColor(view.context, color))
    }

    /** The add-on's subtitle, or its expiry when it has none. */
    @JvmStatic
    fun bindAddonDetail(view: TextView, addon: ActiveAddon?) {
        // An empty subtitle is replaced by the expiry; a null subtitle or a null add-on leaves the
        // text null.
        view.text = addon?.subTitle?.ifEmpty { addon.expiry }
    }
}
