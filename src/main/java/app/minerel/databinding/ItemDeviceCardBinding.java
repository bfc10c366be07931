/*
 * Binds a device card layout of eleven ID-mapped views under a MaterialCardView root, with no
 * variables or expressions. The constructors map the tree into twelve slots through VIEW_IDS and
 * hand only the root card to AbstractCardBinding. The remaining slots are cast to their view types
 * inside the constructor. One bind is left pending, and running it only clears the dirty flag.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;

public final class ItemDeviceCardBinding extends AbstractCardBinding {
    /**
     * Maps eleven view IDs to slots 1 to 11. Slot 0 is the root card.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(2131362988, 1);
        VIEW_IDS.put(2131362955, 2);
        VIEW_IDS.put(2131362276, 3);
        VIEW_IDS.put(2131362956, 4);
        VIEW_IDS.put(2131362958, 5);
        VIEW_IDS.put(2131362957, 6);
        VIEW_IDS.put(2131362334, 7);
        VIEW_IDS.put(2131362277, 8);
        VIEW_IDS.put(2131361993, 9);
        VIEW_IDS.put(2131362169, 10);
        VIEW_IDS.put(2131361992, 11);
    }

    public ItemDeviceCardBinding(DataBindingComponent bindingComponent, View view) {
        // Twelve slots cover the root at 0 plus the eleven IDs above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, null, VIEW_IDS));
    }

    private ItemDeviceCardBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // Slot 0, the root, is the only view passed to the superclass.
        super(bindingComponent, view, (MaterialCardView) mapBindings[0]);
        this.dirtyFlags = -1L;
        // Each slot is cast to the type the layout must use there. A mismatch throws
        // ClassCastException during construction.
        MaterialCardView endCard = (MaterialCardView) mapBindings[11];
        MaterialCardView startCard = (MaterialCardView) mapBindings[9];
        AppCompatImageView startIcon = (AppCompatImageView) mapBindings[10];
        ImageView mainIcon = (ImageView) mapBindings[3];
        AppCompatImageView endIcon = (AppCompatImageView) mapBindings[8];
        LinearLayout detailsLayout = (LinearLayout) mapBindings[7];
        TextView titleText = (TextView) mapBindings[2];
        TextView subtitleText = (TextView) mapBindings[4];
        TextView detailText = (TextView) mapBindings[6];
        TextView extraText = (TextView) mapBindings[5];
        ConstraintLayout contentLayout = (ConstraintLayout) mapBindings[1];
        // The root's layout tag is cleared before setRootTag stores this binding on the view.
        this.cardView.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Marks a single pending bind, so hasPendingBindings reports true until it executes.
            this.dirtyFlags = 1L;
        }
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data, so execution only marks the binding clean.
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
        // This always returns false, because no variables are declared for this layout.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

}
