/*
 * Binds a fragment layout that has no data-binding variables or observable fields. The static
 * table gives fifteen view ids their slots in the bindings array, the public constructor resolves
 * those slots once, and the private one passes selected views to the base binding. mDirtyFlags is
 * the only state: construction and invalidateAll set it to 1 and request a rebind, executeBindings
 * clears it and hasPendingBindings reports it, each under a lock on this.
 */
package app.minerel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.minerel.R;
import androidx.databinding.DataBindingComponent;

public final class FragmentRenvaTorTvBinding extends FragmentRenvaTorBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so the object counts as dirty until the constructor sets the flag to 1.
     */
    public long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_verify_manually, 1);
        sViewsWithIds.put(R.id.tv_expiry_time, 2);
        sViewsWithIds.put(R.id.progress_circular, 3);
        sViewsWithIds.put(R.id.tv_try_again, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_subtitle, 6);
        sViewsWithIds.put(R.id.ll_btns, 7);
        sViewsWithIds.put(R.id.ln_left, 8);
        sViewsWithIds.put(R.id.iv_logo, 9);
        sViewsWithIds.put(R.id.iv_qr, 10);
        sViewsWithIds.put(R.id.cl, 11);
        sViewsWithIds.put(R.id.pb_loading, 12);
        sViewsWithIds.put(R.id.tv_user_code, 13);
        sViewsWithIds.put(R.id.tv_user_otp, 14);
        sViewsWithIds.put(R.id.img_hex, 15);
    }

    public FragmentRenvaTorTvBinding(DataBindingComponent dataBindingComponent, View view) {
        // Sixteen slots: the root plus the fifteen ids above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 16, null, sViewsWithIds));
    }

    // The views are looked up once and handed on from here.
    private FragmentRenvaTorTvBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots 8, 10, 3 and 5 are ln_left, iv_qr, progress_circular and tv_title from the table;
        // 15, 12, 13 and 14 the QR image, its progress, the link and the one-time code.
        super(dataBindingComponent, view, 0, (ImageView) bindings[15], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[8], (ProgressBar) bindings[12], (ProgressBar) bindings[3], (AppCompatImageView) bindings[5], (TextView) bindings[13], (TextView) bindings[14]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 0 is the layout root; its tag is cleared before setRootTag ties this binding to the
        // root view.
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // With no variables, no view is written here, so clearing the flag is all that a rebind
        // does.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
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
        // No observable fields are tracked, so a field change never leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call reports false.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

}
