/*
 * Binding for a screen with a toolbar, two lists, an action button, a divider and a progress bar.
 * It has no variables and no binding expressions, so its only work is to locate views and hand six
 * of them to ToolbarScreenBinding. executeBindings only clears the pending flag, and setVariable
 * refuses every id.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ToolbarListScreenBinding extends ToolbarScreenBinding {
    /**
     * Maps ten view ids to slots 1 to 10 of the mapBindings array; slot 0 is the root, found by
     * its tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means a pass is pending; the constructor narrows it to 0x2 and executeBindings
     * resets it to zero.
     */
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(2131361904, 1);
        sViewsWithIds.put(2131362833, 2);
        sViewsWithIds.put(2131362663, 3);
        sViewsWithIds.put(2131361886, 4);
        sViewsWithIds.put(2131361885, 5);
        sViewsWithIds.put(2131362659, 6);
        sViewsWithIds.put(2131362385, 7);
        sViewsWithIds.put(2131362383, 8);
        sViewsWithIds.put(2131362092, 9);
        sViewsWithIds.put(2131362617, 10);
    }

    public ToolbarListScreenBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root plus the ten views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ToolbarListScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order to base fields: 9 action button, 8 divider, 10 progress bar, 6 primary list,
        // 3 secondary list, 2 toolbar.
        super(bindingComponent, root, (AppCompatButton) bindings[9], (View) bindings[8], (ProgressBar) bindings[10], (RecyclerView) bindings[6],
                (RecyclerView) bindings[3], (Toolbar) bindings[2]);
        TextView textView = (TextView) bindings[5];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[4];
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        AppCompatButton button = (AppCompatButton) bindings[9];
        View dividerView = (View) bindings[8];
        LinearLayoutCompat linearLayout = (LinearLayoutCompat) bindings[7];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Marks a pass as pending so hasPendingBindings reports true until executeBindings
                // runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to write, so a pass only clears the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only marks a pass as pending; the pass itself changes no view.
            mDirtyFlags = 0x2L;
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
        // No variables exist, so every id is refused with false.
        variableSet = false;
        return variableSet;
    }

}
