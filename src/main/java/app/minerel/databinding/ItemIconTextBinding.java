/*
 * Binds an icon-and-text item layout inside a FrameLayout, with no variables, and reuses
 * AbstractButtonBinding without a button. The constructors map the tree into three slots through
 * VIEW_IDS and pass the icon and the text to the superclass. A bind is left pending, and running
 * it only clears the flag.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.DataBindingComponent;

public final class ItemIconTextBinding extends AbstractButtonBinding {
    /**
     * Holds the same two IDs and slots as ItemActionButtonBinding, without its button entry.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(2131361928, 1);
        VIEW_IDS.put(2131362096, 2);
    }

    public ItemIconTextBinding(DataBindingComponent bindingComponent, View view) {
        // Three slots: the root at 0, the icon at 1 and the text at 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, VIEW_IDS));
    }

    private ItemIconTextBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // null is passed for the MaterialButton argument, so the superclass receives no button.
        super(bindingComponent, view, (AppCompatImageView) mapBindings[1], null, (AppCompatTextView) mapBindings[2]);
        this.dirtyFlags = -1L;
        ((FrameLayout) mapBindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // The pending value is 2. Any nonzero value marks a bind as pending.
            this.dirtyFlags = 2L;
        }
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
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
        // This always returns false, because the layout has no variables.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

}
