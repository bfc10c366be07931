/*
 * Binds an AccountDetailsRowModel to a card row that has an action button, a proceed icon, a title
 * and a subtitle, and also colours the title by account status. setModel and invalidateAll set
 * bits in mDirtyFlags and call requestRebind. executeBindings later takes and clears those bits
 * under the object lock. If bit 0x1 (model changed) or 0x2 (full rebind) was set, it rewrites the
 * button, icon, title and subtitle from the current model. The view references live in the
 * AccountRowBinding base, which the private constructor fills from the array that mapBindings
 * returns.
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
import kotlin.text.StringsKt;
import java.util.Locale;
import styles.TextViewStyles;

public final class AccountDetailsExpirableRowBinding extends AccountRowBinding {
    /**
     * Maps the one view id that has no binding expression to its slot in the mapBindings array,
     * slot 5, which holds the barrier.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 means the model changed, bit 0x2 means everything must be rebound, and zero means
     * nothing is pending; the field is read and written inside synchronized(this).
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131361930, 5);
    }

    public AccountDetailsExpirableRowBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 6-slot array: slots 0 to 4 hold the card, title, subtitle, button
        // and icon, found by their binding tags, and slot 5 holds the view listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private AccountDetailsExpirableRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MaterialButton) bindings[3], (ImageView) bindings[4], (TextView) bindings[1], (MaterialCardView) bindings[0], (TextView) bindings[2]);
                Barrier barrier = (Barrier) bindings[5];
        mDirtyFlags = -1;
        // Clears the tags that mapBindings used to locate each bound view.
        button.setTag(null);
        icon.setTag(null);
        titleText.setTag(null);
        card.setTag(null);
        subtitleText.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Requests a full first pass, so executeBindings writes every bound view even before
            // any model is set.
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
            // Taking and clearing the flags in one locked step means a setModel call made during
            // this pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.minerel.common.model.AccountDetailsRowModel rowModel = this.mRowModel;
        java.lang.String rowModelActionTitle = null;
        boolean rowModelActionButtonProceedVisibility = false;
        boolean rowModelActionButtonVisibility = false;


        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the action title stays null and both visibility values stay
                // false, so the button gets null text and both views are passed false.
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


                                    Preconditions2.bindRowModel(this.titleText, rowModel);

            // title colour depends on whether the account can expire and has expired
            if (rowModel != null && rowModel.getExpirable()) {
                java.lang.String accountStatus = rowModel.getAccountStatus();
                boolean expired = false;
                if (accountStatus != null) {
                    // Trimming and lowercasing make the check tolerant: " Expired " becomes
                    // "expired" and takes the first colour pair, while "expiring" or a null status
                    // takes the fixed colour.
                    java.lang.String trimmedStatus = StringsKt.trim(accountStatus).toString();
                    Locale locale = Locale.getDefault();
                    java.lang.String lowerStatus = trimmedStatus.toLowerCase(locale);
                    expired = lowerStatus.equals("expired");
                }
                if (expired) {
                    TextViewStyles.setTextColor(this.titleText, 2131100865, 2130968853);
                } else {
                    TextViewStyles.setTextColor(this.titleText, 2131100809, 2131100809);
                }
            } else {
                // A row that cannot expire, or has no model, always gets one fixed colour, passed
                // in both colour slots.
                TextViewStyles.setTextColor(this.titleText, 2131100809, 2131100809);
            }

            Preconditions2.bindSubtitle(this.subtitleText, rowModel);
            Preconditions2.bindSubtitleColor(this.subtitleText, rowModel);

        }
    }

    @Override
    public final void setModel(@Nullable AccountDetailsRowModel model) {
        this.mRowModel = model;
        synchronized(this) {
            // OR-ing keeps any bit already pending, such as 0x2 from the constructor, so a model
            // set before the first pass still gets the full rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x2; executeBindings tests 0x3, so this bit alone rewrites
            // all bound views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; model changes arrive only
        // through setModel.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the model variable is accepted; any other id returns false and changes nothing.
        if (BR.model == variableId) {
            setModel((AccountDetailsRowModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
