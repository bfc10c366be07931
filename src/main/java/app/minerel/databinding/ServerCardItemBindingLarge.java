package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;

import d0.b_2;
import d0.d_2;

/**
 * Large-screen server card. It uses the same id map and slot order as the other server card
 * variants.
 */
public final class ServerCardItemBindingLarge extends AbstractCardItemBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362988, 1);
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

    public ServerCardItemBindingLarge(b_2 component, View root) {
        // Twelve slots: the root at 0 and the eleven ids mapped to slots 1 to 11.
        this(component, root, d_2.g0(root, 12, sViewsWithIds));
    }

    private ServerCardItemBindingLarge(b_2 component, View root, Object[] map) {
        // The root card from slot 0 becomes cardBadge. The argument order must match the base
        // constructor's parameters.
        super(component, root, (MaterialCardView) map[11], (MaterialCardView) map[9], (AppCompatImageView) map[10], (ImageView) map[3], (AppCompatImageView) map[8], (LinearLayout) map[7], (MaterialCardView) map[0], (TextView) map[2], (TextView) map[4], (TextView) map[6], (TextView) map[5]);

        this.mDirtyFlags = -1L;
        this.cardBadge.setTag(null);
        i0(root);
        synchronized (this) {
            // Bit 1 marks the first pass. With no bound variables, that is the only bit.
            this.mDirtyFlags = 1L;
        }
        h0();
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
}
