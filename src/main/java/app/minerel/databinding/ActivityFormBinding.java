/*
 * Binds a form layout that holds a button and a text input to its view objects, and declares no
 * variables. The constructors map the inflated view tree into a six-slot array through VIEW_IDS
 * and hand the button and the input to BaseFormBinding. Construction leaves one bind pending, but
 * executeBindings only clears the dirty flag, so running that bind changes no view.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.databinding.DataBindingComponent;

public final class ActivityFormBinding extends BaseFormBinding {
    /**
     * Keys are view IDs and values are slots in the array that mapBindings returns. Slot 0, the
     * root layout cast in the constructor, has no entry here.
     */
    public static final SparseIntArray VIEW_IDS;
    /**
     * Any nonzero value means a bind is pending. The field is read and written only under the
     * instance lock.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(2131361904, 1);
        VIEW_IDS.put(2131362833, 2);
        VIEW_IDS.put(2131362475, 3);
        VIEW_IDS.put(2131362161, 4);
        VIEW_IDS.put(2131361999, 5);
    }

    public ActivityFormBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots cover the root at index 0 and the highest slot in VIEW_IDS, 5. A smaller count
        // would make the read of index 5 in the constructor go out of bounds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, VIEW_IDS));
    }

    private ActivityFormBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // Slot 5 becomes the button and slot 4 the input. Each cast throws ClassCastException if
        // the layout puts a different view type in that slot.
        super(bindingComponent, view, (AppCompatButton) mapBindings[5], (EditText) mapBindings[4]);
        this.dirtyFlags = -1L;
        AppBarLayout appBarLayout = (AppBarLayout) mapBindings[1];
        TextView labelText = (TextView) mapBindings[3];
        MaterialToolbar toolbar = (MaterialToolbar) mapBindings[2];
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        // The root's layout tag is cleared just above, and setRootTag then stores this binding on
        // the root view.
        setRootTag(view);
        // Setting the flag under the lock keeps hasPendingBindings true until the first
        // executeBindings runs.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so executing only marks the binding clean.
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
        // requestRebind schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This always returns false, because the layout declares no variables and every variableId
        // is rejected.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

}
