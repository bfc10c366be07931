/*
 * Binds an icon button item layout, made of a text, an image and an image button inside a
 * FrameLayout, and declares no variables. The constructors map the tree into four slots through
 * VIEW_IDS and cast the three child views to check their types. The superclass receives only the
 * component, the root and 0. One bind is left pending, and running it only clears the dirty flag.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class ItemIconButtonBinding extends BaseIconButtonBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * Nonzero while a bind is pending. The field is guarded by the instance lock.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(2131362955, 1);
        VIEW_IDS.put(2131362258, 2);
        VIEW_IDS.put(2131361986, 3);
    }

    public ItemIconButtonBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots cover the root at 0 and the three IDs in VIEW_IDS.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, VIEW_IDS));
    }

    private ItemIconButtonBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, 0);
        this.dirtyFlags = -1L;
        // These casts check that slots 3, 2 and 1 hold an image button, an image and a text view.
        // A different type throws ClassCastException.
        ImageButton imageButton = (ImageButton) mapBindings[3];
        ImageView imageView = (ImageView) mapBindings[2];
        TextView textView = (TextView) mapBindings[1];
        ((FrameLayout) mapBindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Leaves one bind pending until executeBindings runs.
            this.dirtyFlags = 1L;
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
            dirtyFlags = 1L;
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
