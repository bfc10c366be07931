/*
 * Binds a web screen layout, made of a toolbar, a progress bar and a web view, to its views, and
 * declares no variables. The constructors map the view tree into a five-slot array through
 * VIEW_IDS and pass the three views to BaseWebViewBinding. They leave one bind pending, and
 * running it only clears the dirty flag.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.minerel.common.util.LollipopFixedWebView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.DataBindingComponent;

public final class ActivityWebBinding extends BaseWebViewBinding {
    /**
     * Maps view IDs to slots 1 to 4. Slot 0 is the root LinearLayout.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(2131362835, 1);
        VIEW_IDS.put(2131362833, 2);
        VIEW_IDS.put(2131362616, 3);
        VIEW_IDS.put(2131363005, 4);
    }

    public ActivityWebBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots cover indexes 0 to 4, which is the full range the constructor reads.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, VIEW_IDS));
    }

    private ActivityWebBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // Slot 3 is the progress bar, slot 2 the toolbar and slot 4 the web view. The casts fail
        // at once if the layout uses different types.
        super(bindingComponent, view, (ProgressBar) mapBindings[3], (Toolbar) mapBindings[2], (LollipopFixedWebView) mapBindings[4]);
        this.dirtyFlags = -1L;
        AppBarLayout appBarLayout = (AppBarLayout) mapBindings[1];
        ((LinearLayout) mapBindings[0]).setTag(null);
        // The root's tag is cleared just above, and setRootTag then attaches this binding to the
        // root.
        setRootTag(view);
        // Marks one bind as pending, so hasPendingBindings stays true until executeBindings runs.
        synchronized (this) {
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id is rejected.
        return false;
    }
}
