/*
 * Concrete binding for a screen whose ConstraintLayout root holds a toolbar, a RecyclerView, a
 * progress bar and one more view, all passed up to ToolbarScreenBinding. It declares no variables,
 * so the bind cycle only raises a dirty flag at construction or invalidation and clears it in
 * executeBindings.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class DashboardContentBinding extends ToolbarScreenBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Six view ids map to slots 1 to 6 of the seven-slot array; the root is slot 0.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131361904, 1);
        sViewsWithIds.put(2131362833, 2);
        sViewsWithIds.put(2131362663, 3);
        sViewsWithIds.put(2131362384, 4);
        sViewsWithIds.put(2131362383, 5);
        sViewsWithIds.put(2131362617, 6);
    }

    public DashboardContentBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
    }

    private DashboardContentBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 5 is passed as a plain View, 6 as the ProgressBar, 3 as the RecyclerView and 2 as
        // the Toolbar; two superclass references receive null.
        super(component, root, null, (View) bindings[5], (ProgressBar) bindings[6], null, (RecyclerView) bindings[3], (Toolbar) bindings[2]);
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Requests one initial pass, so hasPendingBindings reports true until that pass runs.
            mDirtyFlags = 2L;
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
            mDirtyFlags = 2L;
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
