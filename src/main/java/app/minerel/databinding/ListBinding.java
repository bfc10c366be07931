/*
 * Minimal data binding for a list container layout. It maps one child id to slot 1 and keeps no
 * variables and no observed fields. Each binding pass only clears the dirty flag.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ListBinding extends BaseListBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362349, 1);
    }

    public ListBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // 2 is the slot count: slot 0 holds the root and slot 1 holds the one mapped child.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, null, ListBinding.sViewsWithIds));
    }

    private ListBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0);
        ((LinearLayout) array[0]).setTag(null);
        this.setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // With nothing to bind, a pass only clears the flag, so hasPendingBindings turns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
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
        variableSet = false;
        // Always false, so callers learn that this layout accepts no variables.
        return variableSet;
    }
}
