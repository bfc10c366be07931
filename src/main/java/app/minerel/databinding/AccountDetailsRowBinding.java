/*
 * Binds an AccountDetailsRowModel to a card row with an action button, a proceed icon, a title and
 * a subtitle. setModel sets bit 0x1 and invalidateAll or the constructor set bit 0x2, each
 * followed by requestRebind. executeBindings takes and clears those bits under the lock and, when
 * either bit is set, rewrites all four views from the model. The views themselves are held in the
 * AccountRowBinding base.
 */
package app.minerel.databinding;

import app.minerel.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;

import app.minerel.common.model.AccountDetailsRowModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.minerel.common.util.extensions.ViewKt;
import bindings.Preconditions2;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AccountDetailsRowBinding extends AccountRowBinding {
    /**
     * Maps the single untagged view id to slot 5 of the mapBindings array, the barrier.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-work bits: 0x1 for a new model, 0x2 for a full rebind; zero means the views are
     * current.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131361930, 5);
    }

    public AccountDetailsRowBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 card, 1 title, 2 subtitle, 3 button, 4 icon, all located by binding tags,
        // plus slot 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private AccountDetailsRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MaterialButton) bindings[3], (ImageView) bindings[4], (TextView) bindings[1], (MaterialCardView) bindings[0], (TextView) bindings[2]);
                Barrier barrier = (Barrier) bindings[5];
        mDirtyFlags = -1;
        button.setTag(null);
        icon.setTag(null);
        titleText.setTag(null);
        card.setTag(null);
        subtitleText.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Forces a full first pass so the views are written even if no model is ever set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear in one locked step, so a setter racing with this pass leaves its
            // own bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.minerel.common.model.AccountDetailsRowModel rowModel = this.mRowModel;
        java.lang.String rowModelActionTitle = null;
        boolean rowModelActionButtonProceedVisibility = false;
        boolean rowModelActionButtonVisibility = false;


        if ((dirtyFlags & 0x3L) != 0) {
                // A null model keeps the title null and both booleans false, so the button text is
                // cleared and both views are passed false.
                if (rowModel != null) {
                    // read rowModel.actionButtonVisibility
                    rowModelActionButtonVisibility = rowModel.getActionButtonVisibility();
                    // read rowModel.actionButtonProceedVisibility
                    rowModelActionButtonProceedVisibility = rowModel.getActionButtonProceedVisibility();
                    // read rowModel.actionTitle
                    rowModelActionTitle = rowModel.getActionTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.button, rowModelActionTitle);
            ViewKt.setVisible(this.button, rowModelActionButtonVisibility);
            ViewKt.setVisible(this.icon, rowModelActionButtonProceedVisibility);


                                    // The whole model, possibly null, goes to Preconditions2 for
                                    // the title.
                                    Preconditions2.bindRowModel(this.titleText, rowModel);


            Preconditions2.bindSubtitle(this.subtitleText, rowModel);
            Preconditions2.bindSubtitleColor(this.subtitleText, rowModel);

        }
    }

    @Override
    public final void setModel(@Nullable AccountDetailsRowModel model) {
        this.mRowModel = model;
        synchronized(this) {
            // OR keeps an earlier pending 0x2, so setting a model before the first pass does not
            // narrow it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask that executeBindings tests, so every bound view is
            // rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for the model id; other ids are refused without side effects.
        if (BR.model == variableId) {
            setModel((AccountDetailsRowModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
