/*
 * Concrete binding for a card row with icons, a content layout and four text views, exposed
 * through AbstractCardItemBinding. It declares no variables: the constructor and invalidateAll set
 * dirty bit 1 and request a pass, and executeBindings only clears it. Texts and images are
 * therefore set by callers through the fields.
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

public final class ServerCardItemBinding extends AbstractCardItemBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Eleven ids fill slots 1 to 11 of a twelve-slot array; slot 0 is the root.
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

    public ServerCardItemBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 12, null, sViewsWithIds));
    }

    private ServerCardItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots map to fields as cardRoot 11, cardAlert 9, iconView 10, alertIcon 3, arrowIcon 8,
        // contentLayout 7, cardBadge 0 (the root), titleView 2, subtitleView 4, countView 6 and
        // badgeView 5.
        super(component, root, (MaterialCardView) bindings[11], (MaterialCardView) bindings[9], (AppCompatImageView) bindings[10], (ImageView) bindings[3], (AppCompatImageView) bindings[8], (LinearLayout) bindings[7], (MaterialCardView) bindings[0], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[5]);
        mDirtyFlags = -1L;
        // cardBadge holds the root, so this clears the root's tag before setRootTag links the root
        // to the binding.
        this.cardBadge.setTag(null);
        setRootTag(root);
        synchronized (this) {
            mDirtyFlags = 1L;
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
        // Rejects every id, since the layout declares no variables to set.
        variableSet = false;
        return variableSet;
    }

}
