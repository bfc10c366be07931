/*
 * Binds an action button item layout, made of an icon, a text and a MaterialButton, to its views,
 * and declares no variables. The constructors map the tree into four slots through VIEW_IDS and
 * pass the three views to AbstractButtonBinding. They leave one bind pending, and running it only
 * clears the flag.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;

public final class ItemActionButtonBinding extends AbstractButtonBinding {
    /**
     * Maps view IDs to slots 1 to 3. Slot 0 is the root FrameLayout.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(2131361928, 1);
        VIEW_IDS.put(2131362096, 2);
        VIEW_IDS.put(2131361953, 3);
    }

    public ItemActionButtonBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots cover the root at 0 and the three IDs above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, VIEW_IDS));
    }

    private ItemActionButtonBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // Slot 1 is the icon, slot 3 the button and slot 2 the text, in the order the superclass
        // constructor takes them.
        super(bindingComponent, view, (AppCompatImageView) mapBindings[1], (MaterialButton) mapBindings[3], (AppCompatTextView) mapBindings[2]);
        this.dirtyFlags = -1L;
        ((FrameLayout) mapBindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // The pending value here is 2 rather than 1. Any nonzero value keeps
            // hasPendingBindings true.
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
        // This always returns false, because the layout declares no variables.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

}
