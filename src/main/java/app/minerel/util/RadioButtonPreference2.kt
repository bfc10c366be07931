/*
 * Provides a radio-style checkbox preference that keeps its default layout. On bind it restyles
 * the title and summary text and colors both by the item view's enabled state. A checked entry
 * ignores clicks.
 */
package app.minerel.util

import androidx.preference.PreferenceViewHolder
import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.CheckBoxPreference
import app.minerel.R

class RadioButtonPreference2: CheckBoxPreference {
    private var titleView: TextView? = null
    private var summaryView: TextView? = null

    /**
     * Only this constructor exists, so the preference is built from inflated attributes or with
     * attrs passed as null.
     */
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The cast is non-null, so binding throws unless the layout has TextViews with the
        // platform title and summary ids.
        titleView = holder.findViewById(android.R.id.title) as TextView
        titleView?.textSize = 17f
        titleView?.setTextColor(context.resources.getColor(R.color.primary_text))

        val robotoMedium: Typeface? = ResourcesCompat.getFont(context, R.font.roboto_regular)
        val robotoRegular: Typeface? = ResourcesCompat.getFont(context, R.font.roboto_medium)
        titleView?.typeface = robotoRegular

        summaryView = holder.findViewById(android.R.id.summary) as TextView
        summaryView?.textSize = 15f

        val localisedActionButtonHolder = holder.itemView

        if (localisedActionButtonHolder.isEnabled) {
            titleView!!.setTextColor(context.resources.getColor(R.color.primary_text))
            summaryView!!.setTextColor(context.resources.getColor(R.color.server_text))
        } else {
            titleView!!.setTextColor(context.resources.getColor(R.color.disbled_primary_text))
            summaryView!!.setTextColor(context.resources.getColor(R.color.disbled_primary_text))

        }
        summaryView?.typeface = robotoMedium
    }

    override fun onClick() {
        // A checked entry stays checked. An unchecked one goes to super.onClick, which consults
        // the change listener and then checks it.
        if (isChecked) {
            return
        }
        super.onClick()
    }

}
