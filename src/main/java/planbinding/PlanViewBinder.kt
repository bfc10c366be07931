/*
 * Static helpers that colour a plan's TextView or MaterialCardView by its selection state and fill
 * in its price and title text. The two styling methods branch on plan?.isSelected. A null plan
 * leaves the view untouched, and a view that is neither a TextView nor a MaterialCardView is
 * ignored. The text binders read only plan fields and string resources.
 */
package planbinding

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import app.minerel.R
import app.minerel.common.model.StorePlan
import app.minerel.common.util.extensions.getColorResColor
import com.google.android.material.card.MaterialCardView
import textstyles.styleAsTextView

object PlanViewBinder {

    @JvmStatic
    fun applyPlanStyle(view: View, plan: StorePlan?) {
        // In the unselected branch, text gets a colorPrimary background and cards get
        // colorOnPrimary. The selected branch swaps these two attributes.
        when (plan?.isSelected) {
            false -> {
                if (view is TextView) {
                    view.styleAsTextView(
                        colorResId = R.color.white,
                        backgroundColorResId = R.attr.colorPrimary
                    )
                } else if (view is MaterialCardView) {
                    view.setCardBackgroundColor(view.context.getColorResColor(R.attr.colorOnPrimary))
                }
            }

            true -> {
                if (view is TextView) {
                    view.styleAsTextView(
                        colorResId = R.color.colorSurface,
                        backgroundColorResId = R.attr.colorOnPrimary
                    )
                } else if (view is MaterialCardView) {
                    view.setCardBackgroundColor(view.context.getColorResColor(R.attr.colorPrimary))
                }
            }

            else -> Unit
        }
    }


    @JvmStatic
    fun bindIntroductoryPrice(view: TextView, plan: StorePlan) {
        // A null or empty introductory price falls back to the discounted price. For example, an
        // introductoryPrice of "" shows discountedPrice instead.
        val text = if (plan.introductoryPrice.isNullOrEmpty()) {
            plan.discountedPrice
        } else {
            plan.introductoryPrice ?: ""
        }
        view.text = text
    }

    @JvmStatic
    fun bindPlanTitle(view: TextView, plan: StorePlan) {
        val resources: Resources = view.resources
        // An empty name shows the generic plan string. Otherwise the name is formatted into
        // line_plan_x, and only the first character of the whole formatted result is uppercased.
        // For example, "plan pro" would become "Plan pro", with the name's own casing otherwise
        // untouched.
        val text = if (plan.name.isEmpty()) {
            resources.getString(R.string.semantic_plan)
        } else {
            val formatted = resources.getString(R.string.line_plan_x, plan.name)
            formatted.replaceFirstChar { it.uppercaseChar() }
        }
        view.text = text
    }

    @JvmStatic
    fun applyPlanCardStyle(view: View, plan: StorePlan?) {
        // Unlike applyPlanStyle, cards here use fixed colour resources and also set the stroke. A
        // selected card gets the same colour for both background and stroke, so its border matches
        // its fill. An unselected card gets a colorPrimary border.
        when (plan?.isSelected) {
            true -> {
                if (view is TextView) {
                    view.styleAsTextView(
                        colorResId = R.color.color_header_text,
                        backgroundColorResId = R.attr.colorPrimary
                    )
                } else if (view is MaterialCardView) {
                    view.setCardBackgroundColor(view.context.getColor(R.color.color_plan_bg_selected))
                    view.setStrokeColor(view.context.getColor(R.color.color_plan_bg_selected))
                }
            }

            false -> {
                if (view is TextView) {
                    view.styleAsTextView(
                        colorResId = R.color.color_header_subtext,
                        backgroundColorResId = R.attr.colorOnPrimary
                    )
                } else if (view is MaterialCardView) {
                    view.setCardBackgroundColor(view.context.resources.getColor(R.color.color_plan_bg_unselected))
                    view.setStrokeColor(view.context.getColor(R.color.colorPrimary))
                }
            }

            else -> Unit
        }
    }
}
