/*
 * Defines a preference row with an optional badge image and a badge text that acts as its summary
 * and decides whether dependents are disabled. The attribute constructor reads a drawable and a
 * flag; the flag installs BadgeSupportSummaryProvider. When the preference is not persistent,
 * badgeText survives save and restore through BadgeSupportSavedState. onBindViewHolder restyles
 * the title and summary, colors them by the row's enabled state and always applies the same
 * layer-list background, with no device-type check.
 */
package app.minerel.util

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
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
import androidx.core.content.ContextCompat

open class BadgePreferenceSupport : Preference {
    /**
     * While this is empty, dependents are disabled and the summary provider falls back to
     * summary_text.
     */
    var badgeText: String = ""
    var badgeDrawable: Drawable? = null
    var titleView: TextView? = null
    var summaryView: TextView? = null

    constructor(context: Context) : super(context) {
        layoutResource = R.layout.base_preference
    }

    /**
     * Dependents are disabled when badgeText is empty, or whenever the superclass would disable
     * them.
     */
    override fun shouldDisableDependents(): Boolean {
        return TextUtils.isEmpty(this.badgeText) || super.shouldDisableDependents()
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // The class is compared exactly, so a null state or a state from another class is handed
        // to the superclass unchanged.
        if (parcelable?.javaClass != BadgeSupportSavedState::class.java) {
            super.onRestoreInstanceState(parcelable)
            return
        }
        val badgeSavedState = parcelable as BadgeSupportSavedState
        super.onRestoreInstanceState(badgeSavedState.superState)
        val b = badgeSavedState.badgeText ?: ""
        // The disable decision is compared before and after the change. With a false superclass
        // result, restoring "Pro" over "" flips true to false and notifies dependents once.
        val shouldDisableDependents = shouldDisableDependents()
        this.badgeText = b
        persistString(b)
        val shouldDisableDependents2 = shouldDisableDependents()
        if (shouldDisableDependents2 != shouldDisableDependents) {
            notifyDependencyChange(shouldDisableDependents2)
        }
        // Triggers a rebind so the summary provider shows the restored text.
        notifyChanged()
    }

    override fun onSaveInstanceState(): Parcelable {
        val absSavedState = super.onSaveInstanceState() as AbsSavedState
        // Persistent preferences keep only the superclass state. badgeText is carried only when
        // the preference is not persistent.
        if (isPersistent) {
            return absSavedState
        }
        val badgeSavedState = BadgeSupportSavedState(absSavedState)
        badgeSavedState.badgeText = this.badgeText
        return badgeSavedState
    }

    /**
     * Empty, so no stored or default value reaches badgeText on attach.
     */
    override fun onSetInitialValue(obj: Any?) {}

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        layoutResource = R.layout.base_preference
        // Indexes 0 and 1 of this array correspond to the entries of ResourceIds.resourceIds in
        // order.
        val obtainStyledAttributes: TypedArray = context.theme.obtainStyledAttributes(
            attributeSet,
            ResourceIds.resourceIds, 0, 0)
        try {
            // A missing resource yields -1, and the lookup throws. The exception is printed and
            // badgeDrawable stays null.
            this.badgeDrawable = ContextCompat.getDrawable(context, obtainStyledAttributes.getResourceId(0, -1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val z = obtainStyledAttributes.getBoolean(1, false)
            // Both reads return the attribute's value, so the provider is set only when it is
            // true. The finally block recycles the array on every path.
            val b2 = obtainStyledAttributes.getBoolean(1, z)
            if (b2) {
                summaryProvider = BadgeSupportSummaryProvider
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        } finally {
            obtainStyledAttributes.recycle()
        }
    }

    override fun onBindViewHolder(preferenceViewHolder: PreferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder)
        // Both text views are cast without a null check, so the bound layout must contain both
        // ids.
        this.titleView = preferenceViewHolder.findViewById(16908310) as TextView
        val context: Context = this.context
        val rubikReg: Typeface? = ResourcesCompat.getFont(context, R.font.rubik_regular)
        this.titleView?.setTypeface(rubikReg)
        this.titleView?.setTextSize(17.0f)
        this.summaryView = preferenceViewHolder.findViewById(16908304) as TextView
        this.summaryView?.setTextSize(15.0f)
        val view = preferenceViewHolder.itemView
        // Enabled rows use the primary and secondary colors. Disabled rows use divider_color for
        // both.
        if (view.isEnabled) {
            titleView!!.setTextColor(context.getColor(R.color.primaryTextColor))
            summaryView!!.setTextColor(context.getColor(R.color.secondaryTextColor))
        } else {
            titleView!!.setTextColor(context.getColor(R.color.divider_color))
            summaryView!!.setTextColor(context.getColor(R.color.divider_color))
        }
        this.summaryView?.setTypeface(rubikReg)
        val drawable: Drawable? = badgeDrawable
        // The badge image is set only when a drawable was loaded.
        if (drawable != null) {
            (preferenceViewHolder.findViewById(R.id.badge_image_view) as ImageView).setImageDrawable(drawable)
        }
        // Every row except "FAQ" allows a divider above. For "FAQ", the value set by the
        // superclass bind stays in place.
        if (this.key != "FAQ") {
            preferenceViewHolder.isDividerAllowedAbove = true
        }
        val layerDrawable: LayerDrawable = ContextCompat.getDrawable(context, R.drawable.bg_sidebar_generic_default) as LayerDrawable
        view.setBackground(layerDrawable)
    }

    /**
     * Casts the preference to BadgePreferenceSupport, so it serves only that class. An empty
     * badgeText yields summary_text.
     */
    object BadgeSupportSummaryProvider : Preference.SummaryProvider<Preference> {
        override fun provideSummary(preference: Preference): CharSequence {
            preference as BadgePreferenceSupport
            return if (TextUtils.isEmpty(preference.badgeText)) {
                preference.context.getString(R.string.summary_text)
            } else {
                preference.badgeText
            }
        }
    }

    /**
     * Writes badgeText after the superclass fields. CREATOR rebuilds the state through the Parcel
     * constructor, which reads in the same order.
     */
    class BadgeSupportSavedState : Preference.BaseSavedState {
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
            val CREATOR = object : Parcelable.Creator<BadgeSupportSavedState> {
                override fun createFromParcel(parcel: Parcel) = BadgeSupportSavedState(parcel)
                override fun newArray(size: Int) = arrayOfNulls<BadgeSupportSavedState>(size)
            }
        }
    }
}
