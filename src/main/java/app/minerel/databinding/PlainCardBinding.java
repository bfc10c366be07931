/*
 * Concrete binding for a layout whose root is a MaterialCardView, with no variables. The
 * two-argument constructor maps the views, clears the root's tag, links the root to this binding
 * and calls invalidateAll, which sets dirty bit 1 and requests a pass. executeBindings just clears
 * the bit.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;

public final class PlainCardBinding extends AbstractCardBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Eleven ids map to slots 1 to 11; slot 0 is the root card.
        sparseIntArray.put(2131362988, 1);
        sViewsWithIds.put(2131362955, 2);
        sViewsWithIds.put(2131362276, 3);
        sViewsWithIds.put(2131362956, 4);
        sViewsWithIds.put(2131362958, 5);
        sViewsWithIds.put(2131362957, 6);
        sViewsWithIds.put(2131362334, 7);
        sViewsWithIds.put(2131362277, 8);
        sViewsWithIds.put(2131361993, 9);
        sViewsWithIds.put(2131362169, 10);
        sViewsWithIds.put(2131361992, 11);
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

    public PlainCardBinding(DataBindingComponent component, View root, MaterialCardView cardView) {
        // Called on its own, this constructor neither tags the root nor schedules a pass, so
        // mDirtyFlags stays 0 and hasPendingBindings reports false.
        super(component, root, cardView);
    }

    public PlainCardBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 12, null, sViewsWithIds));
    }

    private PlainCardBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Resolves to the public MaterialCardView constructor because the argument is cast to that
        // type; the Object[] overload is reached only from the two-argument constructor.
        this(component, root, (MaterialCardView) bindings[0]);
        this.mDirtyFlags = -1L;
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        variableSet = false;
        return variableSet;
    }
}
