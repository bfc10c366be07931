/*
 * Concrete binding for a card layout with an icon, a title, a subtitle and an action button inside
 * a FrameLayout root. It declares no variables, so its bind cycle only marks itself dirty on
 * creation or invalidation and clears the flag when executeBindings runs. All view work is left to
 * callers through the inherited fields.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ActionButtonCardBinding extends AbstractButtonCardBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns; the root fills slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131361990, 1);
        sViewsWithIds.put(2131362102, 2);
        sViewsWithIds.put(2131361928, 3);
        sViewsWithIds.put(2131362096, 4);
        sViewsWithIds.put(2131361958, 5);
    }

    public ActionButtonCardBinding(DataBindingComponent component, View root) {
        // Six slots: the root plus the five ids in sViewsWithIds.
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private ActionButtonCardBinding(DataBindingComponent component, View root, Object[] map) {
        // Slots go to the superclass as icon 3, card 1, button 5, title 4 and subtitle 2, so a
        // change to the id table means updating these indices.
        super(component, root, (AppCompatImageView) map[3], (MaterialCardView) map[1], (MaterialButton) map[5], (AppCompatTextView) map[4], (AppCompatTextView) map[2]);
        this.mDirtyFlags = -1L;
        ((FrameLayout) map[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 marks a full rebind; requestRebind then schedules executeBindings, which
            // clears it.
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
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

}
