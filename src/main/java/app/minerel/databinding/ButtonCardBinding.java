/*
 * Concrete binding for a card layout that shows only an icon, a title and a subtitle in a
 * FrameLayout root. With no variables, binding just sets and clears a dirty flag, and the
 * inherited card and button fields stay null.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ButtonCardBinding extends AbstractButtonCardBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Three ids map to slots 1 to 3; slot 0 is the root.
        sViewsWithIds.put(2131362102, 1);
        sViewsWithIds.put(2131361928, 2);
        sViewsWithIds.put(2131362096, 3);
    }

    public ButtonCardBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private ButtonCardBinding(DataBindingComponent component, View root, Object[] map) {
        // The icon comes from slot 2, the title from 3 and the subtitle from 1. Because card and
        // button are null, code written against AbstractButtonCardBinding must null-check those
        // fields for this class.
        super(component, root, (AppCompatImageView) map[2], null, null, (AppCompatTextView) map[3], (AppCompatTextView) map[1]);
        this.mDirtyFlags = -1L;
        ((FrameLayout) map[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 2L;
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
        // Returns false for every id, since the layout declares no variables.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

}
