package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;

import app.minerel.common.model.AccountDetailsRowModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import adapters.BindingAdapters;
import bindings.Preconditions2;
import d0.DataBindingComponent;
import d0.ViewDataBinding;
import e0.TextViewBindingAdapter;

/**
 * Binds an account row with an action button, a proceed icon, a title and a subtitle. Bit 0x1
 * marks a new model and bit 0x2 the pending first bind.
 */
public final class AccountDetailsRowBinding extends AccountRowBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Position 5 has an id but no binding expression, so it is found by id rather than by tag.
        sViewsWithIds.put(2131361930, 5);
    }

    public AccountDetailsRowBinding(DataBindingComponent bindingComponent, View root) {
        Object[] bindings = ViewDataBinding.g0(root, 6, sViewsWithIds);
        Barrier barrier = (Barrier) bindings[5];
        super(bindingComponent, root, (MaterialButton) bindings[3], (ImageView) bindings[4], (TextView) bindings[1], (MaterialCardView) bindings[0], (TextView) bindings[2]);
        // All bits are set during wiring, then narrowed to the first-bind bit below.
        mDirtyFlags = -1;
        button.setTag(null);
        icon.setTag(null);
        titleText.setTag(null);
        cardView.setTag(null);
        subtitleText.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Leaves only the first-bind bit, so the first pass pushes every value once.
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
        // Taking and clearing the flags under one lock keeps a concurrent setModel from being
        // dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.minerel.common.model.AccountDetailsRowModel rowModel = this.mRowModel;
        java.lang.String rowModelActionTitle = null;
        boolean rowModelActionButtonProceedVisibility = false;
        boolean rowModelActionButtonVisibility = false;


        // A new model or the first bind refreshes all views. A null model gives null button text
        // and hides the button and icon.
        if ((dirtyFlags & 0x3L) != 0) {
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
            BindingAdapters.setVisible(this.button, rowModelActionButtonVisibility);
            BindingAdapters.setVisible(this.icon, rowModelActionButtonProceedVisibility);


                                    // The title and subtitle binders receive the model even when
                                    // it is null.
                                    Preconditions2.bindRowModel(this.titleText, rowModel);


            Preconditions2.bindSubtitle(this.subtitleText, rowModel);
            Preconditions2.bindSubtitleColor(this.subtitleText, rowModel);

        }
    }

    @Override
    public final void setModel(@Nullable AccountDetailsRowModel model) {
        this.mRowModel = model;
        synchronized(this) {
            // Sets only the model bit and leaves any pending first-bind bit intact.
            mDirtyFlags |= 0x1L;
        }
        F();
        requestRebind();
    }
}
