/*
 * Concrete binding for a layout whose root is a MaterialCardView, stored through
 * AbstractCardBinding. It declares no variables. Bit 1 of mDirtyFlags marks a pending pass: the
 * constructor and invalidateAll set it, and executeBindings clears it.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class NavigationCardBinding2 extends AbstractCardBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Ten view ids map to slots 1 to 10 of the eleven-slot array; only slot 0, the root,
        // reaches a field.
        sViewsWithIds.put(2131362988, 1);
        sViewsWithIds.put(2131362955, 2);
        sViewsWithIds.put(2131362276, 3);
        sViewsWithIds.put(2131362956, 4);
        sViewsWithIds.put(2131362958, 5);
        sViewsWithIds.put(2131362957, 6);
        sViewsWithIds.put(2131362334, 7);
        sViewsWithIds.put(2131361993, 8);
        sViewsWithIds.put(2131362169, 9);
        sViewsWithIds.put(2131361992, 10);
    }

    public NavigationCardBinding2(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 11, null, sViewsWithIds));
    }

    private NavigationCardBinding2(DataBindingComponent component, View root, Object[] arr1) {
        // The root card becomes cardView, so the tag clearing below and setRootTag both act on the
        // same view.
        super(component, root, (MaterialCardView) arr1[0]);

        this.mDirtyFlags = -1L;
        this.cardView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // The button-card bindings use 2, but this class uses 1 as its only dirty bit.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        // Always false, since no variable id is recognised.
        variableSet = false;
        return variableSet;
    }

}
