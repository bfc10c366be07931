/*
 * Provides a checkbox preference that acts like a radio button, since a checked entry ignores
 * further clicks. On bind it restyles the title and summary text by enabled state. It also picks a
 * ripple background from the key and from whether isAndroidTv reports a TV.
 */
package app.minerel.util

import androidx.preference.PreferenceViewHolder
import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.CheckBoxPreference
import app.minerel.R
import androidx.core.content.ContextCompat
import app.minerel.login.isAndroidTv

class RadioButtonPreference : CheckBoxPreference {
    private var titleView: TextView? = null
    private var summaryView: TextView? = null

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        // The one-argument constructor delegates here, so every constructor installs this layout.
        layoutResource = R.layout.radio_button_preference
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        layoutResource = R.layout.radio_button_preference
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The cast is non-null, so the layout must hold TextViews with the platform title and
        // summary ids or binding throws.
        titleView = holder.findViewById(android.R.id.title) as TextView
        titleView?.textSize = 17f
        titleView?.setTextColor(context.resources.getColor(R.color.primary_text))

        val robotoMedium: Typeface? = ResourcesCompat.getFont(context, 2131296258)
        val robotoRegular: Typeface? = ResourcesCompat.getFont(context, 2131296258)
        titleView?.typeface = robotoRegular

        summaryView = holder.findViewById(android.R.id.summary) as TextView
        summaryView?.textSize = 15f

        val localisedActionButtonHolder = holder.itemView

        // Enabled state is read from the item view that super has just bound.
        if (localisedActionButtonHolder.isEnabled) {
            titleView!!.setTextColor(context.resources.getColor(R.color.primary_text))
            summaryView!!.setTextColor(context.resources.getColor(R.color.server_text))
        } else {
            titleView!!.setTextColor(context.resources.getColor(R.color.disbled_primary_text))
            summaryView!!.setTextColor(context.resources.getColor(R.color.disbled_primary_text))

        }

        // An exact match on one of these four keys uses colored_ripple_white on a TV and
        // colored_ripple elsewhere. Any other key, null included, uses colored_ripple on a TV and
        // a layer drawable elsewhere.
        if (key=="IKEV"||key=="WireGuard"||key=="OpenVPN - UDP"||key=="OpenVPN - TCP"){
            if (isAndroidTv(context)) {
                localisedActionButtonHolder.background = context.getDrawable(R.drawable.colored_ripple_white) as RippleDrawable?
            } else {
                localisedActionButtonHolder.background = context.getDrawable(R.drawable.colored_ripple) as RippleDrawable?
            }
        }else{
            if (isAndroidTv(context)) {
                localisedActionButtonHolder.background = context.getDrawable(R.drawable.colored_ripple) as RippleDrawable
            } else {
                localisedActionButtonHolder.background = ContextCompat.getDrawable(context,2131230912) as LayerDrawable?
            }
        }

        summaryView?.typeface = robotoMedium
    }

    override fun onClick() {
        // Returning early keeps a checked entry checked. Only an unchecked entry reaches
        // super.onClick, which asks the change listener before checking it.
        if (isChecked) {
            return
        }
        super.onClick()
    }
}
