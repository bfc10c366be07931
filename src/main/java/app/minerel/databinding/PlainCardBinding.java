package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import d0.b_2;

/**
 * Card binding built from a card view passed in directly rather than from a slot array.
 */
public final class PlainCardBinding extends AbstractCardBinding {
    public long mDirtyFlags;
    /**
     * Holds the same eleven id-to-slot entries as the server cards. This class's constructor does
     * not read the map.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362988, 1);
        sViewsWithIds.put(2131362955, 2);
        sViewsWithIds.put(2131362276, 3);
        sViewsWithIds.put(2131362956, 4);
        sViewsWithIds.put(2131362958, 5);
        sViewsWithIds.put(2131362957, 6);
        sViewsWithIds.put(2131362334, 7);
        sViewsWithIds.put(2131362277, 8);
        sViewsWithIds.put(2131361993, 9);
        sViewsWithIds.put(2131362169, 10);
        sViewsWithIds.put(2131361992, 11);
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
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The dirty bits start at 0 here, so e0 reports false until something sets them.
     */
    public PlainCardBinding(b_2 component, View root, MaterialCardView cardView) {
        super(component, root, cardView);
    }
}
