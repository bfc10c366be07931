/*
 * Card row binding that matches ServerCardItemBinding in id table, slot order and bind step, for
 * another layout variant. With no variables, it only tracks whether a pass is pending: the
 * constructor and invalidateAll set bit 1, and executeBindings clears it.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ServerCardItemBindingLarge extends AbstractCardItemBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // These slot numbers must agree with the casts in the constructor; slot 0 is the root and
        // has no id entry.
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

    public ServerCardItemBindingLarge(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 12, null, sViewsWithIds));
    }

    private ServerCardItemBindingLarge(DataBindingComponent component, View root, Object[] map) {
        // Fields are filled in the order cardRoot, cardAlert, iconView, alertIcon, arrowIcon,
        // contentLayout, cardBadge, titleView, subtitleView, countView, badgeView, from slots 11,
        // 9, 10, 3, 8, 7, 0, 2, 4, 6, 5.
        super(component, root, (MaterialCardView) map[11], (MaterialCardView) map[9], (AppCompatImageView) map[10], (ImageView) map[3], (AppCompatImageView) map[8], (LinearLayout) map[7], (MaterialCardView) map[0], (TextView) map[2], (TextView) map[4], (TextView) map[6], (TextView) map[5]);

        // Replaced by 1 below once the views are set up.
        this.mDirtyFlags = -1L;
        this.cardBadge.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
            // Assigns rather than ORs, since bit 1 is the only bit this class uses.
            mDirtyFlags = 1L;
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
