/*
 * Binds a StorePlan to a plan card layout through data binding: the constructor maps nine views
 * from the root, hands seven of them to BasePlanItemBinding and keeps the second card locally.
 * mDirtyFlags records pending work, with 0x1 set by setPlan and 0x2 by construction and
 * invalidateAll, always under the instance lock. executeBindings takes and clears those flags,
 * derives the discount text, visibility states and styles from the plan, and pushes them to the
 * views. The feature text also gets a formatted message with the discounted price struck through
 * and tinted.
 */
package app.minerel.databinding

import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import app.minerel.BR
import app.minerel.R
import app.minerel.common.model.StorePlan
import app.minerel.common.util.extensions.getColorResColor
import app.minerel.common.util.extensions.setVisibleOrGone
import planbinding.PlanViewBinder
import com.google.android.material.card.MaterialCardView

/**
 * Slot 0 is the root layout, slots 1, 2, 4, 5, 6 and 7 go to the base class, slot 3 is cardView2
 * and slot 8 is the Guideline.
 */
class PlanCardBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    boundViews: Array<Any?>
) : BasePlanItemBinding(
    bindingComponent, root,
    boundViews[1] as MaterialCardView?,
    boundViews[2] as TextView?,
    boundViews[5] as TextView?,
    boundViews[4] as TextView?,
    boundViews[6] as TextView?,
    boundViews[7] as TextView?
) {

    /**
     * mapBindings fills a nine-slot array from root; VIEW_IDS places group_holo in slot 8.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_IDS))

    /**
     * Starts with every bit set until init stores 0x2; bit 0x1 means the plan changed and 0x2
     * means everything must be rebound.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    @JvmField
    val cardView2: MaterialCardView

    init {
        boundViews[8] as Guideline?
        (boundViews[0] as ConstraintLayout).tag = null

        this.cardView2 = boundViews[3] as MaterialCardView
        this.cardView2.setTag(null)

        cardView.tag = null
        nameText.tag = null
        priceText.tag = null
        oldPriceText.tag = null
        discountText.tag = null
        featureText.tag = null

        setRootTag(root)
        synchronized(this) {
            // Marking a full rebind before requestRebind makes the first pass style every view
            // even if no plan is ever set.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    public override fun setPlan(plan: StorePlan?) {
        this.mPlan = plan
        synchronized(this) {
            // Bits are OR'ed in, so an earlier pending 0x2 survives a plan change.
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.plan)
        requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Any other variable id is refused with false and leaves the binding unchanged.
        if (BR.plan != variableId) return false
        setPlan(variable as StorePlan?)
        return true
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Snapshot and clear happen under one lock, so a setPlan arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val plan = this.mPlan

        var discPercent: String? = null
        var isExclusive = 0
        var price: String? = null
        var discText: String? = null
        var planIdEmpty: Boolean = false
        var isExclusiveBool: Boolean = false
        var featureVisibility: Int = 0
        var showDiscount: Boolean = false
        var planDescPerc: String? = null

        val dirtyFlagsForPlan = dirtyFlags and 0x3L
        if (dirtyFlagsForPlan != 0L) {

            // With a null plan every derived value keeps its default, and discPercent goes into
            // the format as null.
            if (plan != null) {
                discPercent = plan.discountPercentage
                isExclusive = plan.isExclusive
                price = plan.discount
                discText = plan.introductoryPrice
            }

            planDescPerc = String.format(discountText.resources.getString(2132017551), discPercent)
            isExclusiveBool = isExclusive == 1
            planIdEmpty = TextUtils.isEmpty(discText)
            if (dirtyFlagsForPlan != 0L) {
                if (planIdEmpty) {
                    dirtyFlags = dirtyFlags or 0x8L
                } else {
                    dirtyFlags = dirtyFlags or 0x4L
                }
            }
            // Only the exact string "0" hides the discount label: "0" hides it, while "0.00" or a
            // null price leaves it visible.
            val isZeroDiscount = if (price != null) price == "0" else false
            // featureText is hidden when the introductory price is null or empty.
            featureVisibility = if (planIdEmpty) View.GONE else View.VISIBLE
            showDiscount = !isZeroDiscount
        }

        if ((dirtyFlags and 0x3L) != 0L) {
            PlanViewBinder.applyPlanStyle(this.cardView2, plan)
            this.cardView2.setVisibleOrGone(isExclusiveBool)

            PlanViewBinder.applyPlanCardStyle(this.cardView, plan)
            PlanViewBinder.bindPlanTitle(this.nameText, plan)
            PlanViewBinder.applyPlanCardStyle(this.nameText, plan)

            PlanViewBinder.bindIntroductoryPrice(this.priceText, plan)
            PlanViewBinder.applyPlanCardStyle(this.priceText, plan)

            PlanViewBinder.applyPlanStyle(this.oldPriceText, plan)
            TextViewBindingAdapter.setText(this.discountText, planDescPerc)
            this.discountText.setVisibleOrGone(showDiscount)
            PlanViewBinder.applyPlanCardStyle(this.discountText, plan)

            this.featureText.visibility = featureVisibility

            // A null plan makes plan!! throw, and the catch only prints it, leaving featureText's
            // old text while its visibility was already set above.
            this.featureText.let { tv ->
                try {
                    val resources = tv.resources
                    val discountedPrice = plan!!.discountedPrice
                    val introductoryPrice = plan.introductoryPrice
                    // Resource 2132017758 is filled with the discounted price, the introductory
                    // price or "", the plan name, and the discounted price again.
                    val msg = resources.getString(
                        2132017758,
                        discountedPrice,
                        introductoryPrice ?: "",
                        plan.name,
                        plan.discountedPrice
                    )

                    // SPANNABLE makes the TextView keep a Spannable copy, so the cast below works
                    // and the spans change the displayed text in place.
                    tv.setText(msg, TextView.BufferType.SPANNABLE)
                    val spannable = tv.text as Spannable

                    // The discounted price is struck through and tinted inside the message.
                    val startIndex = msg.indexOf(plan.discountedPrice)
                    spannable.setSpan(
                        StrikethroughSpan(),
                        startIndex,
                        plan.discountedPrice.length + startIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // The color comes from attribute 2130968926 in the view's context theme and
                    // covers the same range as the strikethrough.
                    val colorKey = tv.context.getColorResColor(2130968926)
                    spannable.setSpan(
                        ForegroundColorSpan(colorKey),
                        startIndex,
                        plan.discountedPrice.length + startIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Unit
                }
            }
        }
    }

    companion object {

        /**
         * Maps view ids to binding slots for mapBindings; only the Guideline in slot 8 is listed
         * here.
         */
        @JvmField
        val VIEW_IDS = SparseIntArray()

        init {
            VIEW_IDS.put(R.id.group_holo, 8)
        }
    }
}
