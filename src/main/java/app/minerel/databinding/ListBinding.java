package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import d0.b_2;
import d0.d_2;

/**
 * Data binding for a list layout with no bound variables; flags only track whether the first pass
 * has run.
 */
public final class ListBinding extends BaseListBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362349, 1);
    }

    public ListBinding(final b_2 dataBindingComponent, final View view) {
        // 2 slots: slot 0 is the root LinearLayout, slot 1 the one id mapped above.
        this(dataBindingComponent, view, d_2.g0(view, 2, ListBinding.sViewsWithIds));
    }

    private ListBinding(final b_2 dataBindingComponent, final View view, final Object[] array) {
        super(0, view, dataBindingComponent);
        ((LinearLayout) array[0]).setTag(null);
        this.i0(view);
        synchronized (this) {
            // A single pending bit, so e0 reports work until the first c0 clears it.
            this.mDirtyFlags = 1L;
        }
        this.h0();
    }

    @Override
    public final void c0() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean e0() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
