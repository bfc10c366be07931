/*
 * Displays one StorePlan on a card: its title, introductory price, old price and discount, with
 * styling applied through PlanViewBinder. setPlan, or setVariable with BR.plan, stores the plan
 * and schedules a rebind. executeBindings copies and clears the dirty flags under the lock and,
 * when bit 0 or 1 is set, restyles every bound view and fills in the texts. A null plan is still
 * styled, but its title and price texts are left as they were.
 */
package app.minerel.databinding;

import app.minerel.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import app.minerel.common.model.StorePlan;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;

import kotlin.jvm.internal.Intrinsics;

import planbinding.PlanViewBinder;

public final class PlanItemBinding extends BasePlanItemBinding {
    /**
     * The inner card from slot 2. It is set here rather than by the base class and is styled with
     * applyPlanStyle.
     */
    public final MaterialCardView cardRoot;

    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Only slot 6 comes from a view ID. Slots 0 to 5 are filled by mapBindings from the
        // layout's binding tags.
        sparseIntArray.put(2131362206, 6);
    }

    public PlanItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, VIEW_IDS));
    }

    private PlanItemBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // Slot 0 is the outer card, slot 1 the name, slot 4 the price, slot 3 the old price and
        // slot 5 the discount. null is passed for featureText.
        super(bindingComponent, view, (MaterialCardView) mapBindings[0], (TextView) mapBindings[1], (TextView) mapBindings[4],
                (TextView) mapBindings[3], (TextView) mapBindings[5], null);
        // All bits stay set until the constructor marks the single pending bind below.
        this.dirtyFlags = 0xffffffffffffffffL;
        Guideline guideline = (Guideline) mapBindings[6];

        MaterialCardView cardView = (MaterialCardView) mapBindings[2];
        this.cardRoot = cardView;
        cardRoot.setTag(null);

        // Once mapping has read the binding tags, they are cleared from each bound view.
        this.cardView.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.oldPriceText.setTag(null);
        this.discountText.setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void setPlan(StorePlan v) {
        this.mPlan = v;
        synchronized (this) {
            // Bit 0 marks the plan change, and invalidateAll then sets the flags to 2, which still
            // passes the 3 mask in executeBindings.
            this.dirtyFlags |= 1;
        }
        requestRebind();
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            // Clearing inside the lock lets a setPlan call made during binding set the flags again
            // and queue another pass.
            this.dirtyFlags = 0;
        }
        StorePlan storePlan = this.mPlan;
        // Example: flags of 2 after invalidateAll give 2 & 3 = 2, so all views are rebound. Flags
        // of 0 skip the block.
        if ((j & 3) != 0) {
            PlanViewBinder.applyPlanStyle(this.cardRoot, storePlan);

            PlanViewBinder.applyPlanCardStyle(this.cardView, storePlan);

            // The title and introductory price are written only for a non-null plan, while the
            // style calls run even when the plan is null.
            if (storePlan != null) PlanViewBinder.bindPlanTitle(this.nameText, storePlan);

            PlanViewBinder.applyPlanCardStyle(this.nameText, storePlan);

            if (storePlan != null) PlanViewBinder.bindIntroductoryPrice(this.priceText, storePlan);

            PlanViewBinder.applyPlanCardStyle(this.priceText, storePlan);

            PlanViewBinder.applyPlanStyle(this.oldPriceText, storePlan);

            TextView textView = this.discountText;
            // Fails at once if discountText is null, before any text is set.
            Intrinsics.checkNotNullParameter(textView, "view");
            // A plan whose actual price is the string "0" shows an empty discount; any other value
            // shows its percentage. A null plan shows an empty discount.
            textView.setText(storePlan != null && Intrinsics.areEqual(storePlan.getActualPrice(), "0") ^ true ? storePlan.getDiscountPercentage() : "");
            PlanViewBinder.applyPlanCardStyle(this.discountText, storePlan);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.plan is accepted. Any other variable id returns false and leaves mPlan
        // unchanged.
        if (BR.plan == variableId) {
            setPlan((StorePlan) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
