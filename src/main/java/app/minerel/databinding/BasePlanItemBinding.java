/*
 * Keeps the card and text views of a store plan item, plus the plan they display, and leaves
 * setPlan to subclasses. Subclasses pass in the views found in their layout and may pass null for
 * any view they lack, as PlanItemBinding does for featureText.
 */
package app.minerel.databinding;

import android.view.View;
import android.widget.TextView;

import app.minerel.common.model.StorePlan;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BasePlanItemBinding extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final TextView discountText;
    public final TextView featureText;
    public final TextView nameText;
    public final TextView oldPriceText;
    /**
     * Set by setPlan and read when bindings execute. It may be null before a plan is given.
     */
    public StorePlan mPlan;
    public final TextView priceText;

    public abstract void setPlan(StorePlan planVO);

    public BasePlanItemBinding(DataBindingComponent bindingComponent, View view, MaterialCardView cardView,
                               TextView nameText, TextView priceText, TextView oldPriceText, TextView discountText, TextView featureText) {
        // The trailing 0 tells ViewDataBinding there are no observable fields to watch.
        super(bindingComponent, view, 0);
        this.cardView = cardView;
        this.nameText = nameText;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.discountText = discountText;
        this.featureText = featureText;
    }
}
