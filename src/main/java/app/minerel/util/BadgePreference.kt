/*
 * Defines a preference row with an optional badge image and a badge text. The badge text serves as
 * the row's summary and decides whether dependent preferences are disabled. Both constructors use
 * the base_preference layout; the attribute constructor reads a drawable and a flag, and the flag
 * installs BadgeSummaryProvider. For a non-persistent preference, badgeText survives save and
 * restore inside BadgeSavedState, and restoring notifies dependents only if the disable decision
 * flips. onBindViewHolder restyles the title and summary, colors them by the row's enabled state
 * and picks a background depending on whether the device is Android TV.
 */
package app.minerel.util

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.AbsSavedState
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.minerel.R
import app.minerel.ResourceIds
import app.minerel.login.isAndroidTv
import androidx.core.content.ContextCompat

open class BadgePreference : Preference {
    /**
     * An empty value makes shouldDisableDependents return true. It also makes the summary provider
     * fall back to summary_text.
     */
    var badgeText: String = ""
    var badgeDrawable: Drawable? = null
    var titleView: TextView? = null
    var summaryView: TextView? = null

    constructor(context: Context) : super(context) {
        layoutResource = R.layout.base_preference
    }

    /**
     * Dependents are disabled while badgeText is empty, and also whenever the superclass would
     * disable them anyway.
     */
    override fun shouldDisableDependents(): Boolean {
        return TextUtils.isEmpty(this.badgeText) || super.shouldDisableDependents()
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // The class is compared exactly, so a null state or any other type goes straight to the
        // superclass.
        if (parcelable?.javaClass != BadgeSavedState::class.java) {
            super.onRestoreInstanceState(parcelable)
            return
        }
        val badgeSavedState = parcelable as BadgeSavedState
        super.onRestoreInstanceState(badgeSavedState.superState)
        val badgeText2 = badgeSavedState.badgeText ?: ""
        // The disable decision is taken before and after badgeText changes. For example, if the
        // superclass returns false, restoring "Pro" over "" turns true into false and notifies
        // dependents. Restoring "Pro" over "Pro" sends nothing.
        val shouldDisableDependents = shouldDisableDependents()
        badgeText = badgeText2
        persistString(badgeText2)
        val shouldDisableDependents2 = shouldDisableDependents()
        if (shouldDisableDependents2 != shouldDisableDependents) {
            notifyDependencyChange(shouldDisableDependents2)
        }
        // Triggers a rebind, so the summary provider reads the restored text.
        notifyChanged()
    }

    override fun onSaveInstanceState(): Parcelable {
        val absSavedState = super.onSaveInstanceState() as AbsSavedState
        // A persistent preference returns the superclass state without badgeText. Only a
        // non-persistent one is wrapped with its badge text.
        if (isPersistent) {
            return absSavedState
        }
        val badgeSavedState = BadgeSavedState(absSavedState)
        badgeSavedState.badgeText = this.badgeText
        return badgeSavedState
    }

    /**
     * Empty, so no stored or default value is applied to badgeText when the preference is
     * attached.
     */
    override fun onSetInitialValue(obj: Any?) {}

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        layoutResource = R.layout.base_preference
        // Indexes 0 and 1 of the returned array follow the order of the entries in
        // ResourceIds.resourceIds.
        val obtainStyledAttributes = context.theme.obtainStyledAttributes(attributeSet, ResourceIds.resourceIds, 0, 0)
        try {
            // With no resource given, getResourceId returns -1 and the lookup throws. The
            // exception is printed and badgeDrawable stays null.
            badgeDrawable = ContextCompat.getDrawable(context, obtainStyledAttributes.getResourceId(0, -1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Reading index 1 twice gives the same value, so the provider is installed only when
            // that attribute is true. The finally block recycles the array on every path.
            val z = obtainStyledAttributes.getBoolean(1, false)
            if (obtainStyledAttributes.getBoolean(1, z)) {
                summaryProvider = BadgeSummaryProvider
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        } finally {
            obtainStyledAttributes.recycle()
        }
    }

    override fun onBindViewHolder(preferenceViewHolder: PreferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder)
        // Both this view and the summary view are cast without a null check, so the bound layout
        // must contain both ids.
        val ss: TextView = preferenceViewHolder.findViewById(16908310) as TextView
        titleView = ss
        ss.setTextSize(17.0f)
        context.let {
            titleView?.setTextColor(it.resources.getColor(R.color.primaryTextColor))
            val rubikReg: Typeface? = ResourcesCompat.getFont(it, R.font.rubik_regular)
            // rubikMed also loads rubik_regular, so the title and the summary end up with the same
            // font.
            val rubikMed: Typeface? = ResourcesCompat.getFont(it, R.font.rubik_regular)
            titleView?.setTypeface(rubikMed)
            val ss2: TextView = preferenceViewHolder.findViewById(16908304) as TextView
            summaryView = ss2
            ss2.setTextSize(15.0f)
            val view = preferenceViewHolder.itemView
            // Enabled rows use the primary and secondary text colors. Disabled rows use
            // divider_color for both.
            if (view.isEnabled) {
                titleView!!.setTextColor(it.resources.getColor(R.color.primaryTextColor))
                summaryView!!.setTextColor(it.resources.getColor(R.color.secondaryTextColor))
            } else {
                titleView!!.setTextColor(it.resources.getColor(R.color.divider_color))
                summaryView!!.setTextColor(it.resources.getColor(R.color.divider_color))
            }
            // The key check below runs afterwards and re-allows the divider above for every key
            // except "FAQ". For this key, only the divider below stays off.
            if (!isAndroidTv(it) && this.key == "VPN Per App") {
                preferenceViewHolder.isDividerAllowedAbove = false
                preferenceViewHolder.isDividerAllowedBelow = false
            }
            summaryView?.setTypeface(rubikReg)
            val drawable: Drawable? = badgeDrawable
            // The image view is set only when a drawable was loaded, so rows without one keep the
            // layout's own image.
            if (drawable != null) {
                (preferenceViewHolder.findViewById(R.id.badge_image_view) as ImageView).setImageDrawable(drawable)
            }
            if (this.key != "FAQ") {
                preferenceViewHolder.isDividerAllowedAbove = true
            }
            // Android TV rows get the chip drawable, cast to RippleDrawable. Other devices get the
            // layer-list drawable.
            if (isAndroidTv(it)) {
                view.setBackground(it.getDrawable(R.drawable.background_medium_light_chip) as RippleDrawable)
            } else {
                val layerDrawable = ContextCompat.getDrawable(it, R.drawable.bg_sidebar_generic_default) as LayerDrawable
                view.background = layerDrawable
            }
        }
    }

    /**
     * Casts the preference to BadgePreference, so it can only serve that class. An empty badgeText
     * shows summary_text instead.
     */
    object BadgeSummaryProvider : Preference.SummaryProvider<Preference> {
        override fun provideSummary(preference: Preference): CharSequence {
            preference as BadgePreference
            return if (TextUtils.isEmpty(preference.badgeText)) {
                preference.context.getString(R.string.summary_text)
            } else {
                preference.badgeText
            }
        }
    }

    /**
     * Writes badgeText after the superclass fields. CREATOR rebuilds the state through the Parcel
     * constructor, which reads the text back in the same order.
     */
    class BadgeSavedState : Preference.BaseSavedState {
        var badgeText: String? = null

        override fun writeToParcel(parcel: Parcel, i: Int) {
            super.writeToParcel(parcel, i)
            parcel.writeString(badgeText)
        }

        /**
         * Used by onSaveInstanceState to wrap the superclass state.
         */
        constructor(superState: AbsSavedState) : super(superState)

        // Reads badgeText after the superclass fields, in the order writeToParcel wrote them.
        constructor(parcel: Parcel) : super(parcel) {
            badgeText = parcel.readString()
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BadgeSavedState> {
                override fun createFromParcel(parcel: Parcel) = BadgeSavedState(parcel)
                override fun newArray(size: Int) = arrayOfNulls<BadgeSavedState>(size)
            }
        }
    }
}
