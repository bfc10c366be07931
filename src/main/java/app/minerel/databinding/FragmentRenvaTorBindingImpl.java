/*
 * Builds the default variant of the fragment_f_a_login binding. It maps the inflated tree into a
 * 16-slot array and passes selected slots to the base constructor. Slot 0 is the root
 * ConstraintLayout and slots 1 to 15 come from the id table. Because no expressions are bound, the
 * dirty-flag methods only set and clear one bit.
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
import androidx.databinding.DataBindingComponent;

import app.minerel.R;

/**
 * The default variant of fragment_f_a_login: no bound expressions, the views are only looked up.
 */
public class FragmentRenvaTorBindingImpl extends FragmentRenvaTorBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array, and slot numbers must stay below
        // the 16 passed to mapBindings. Some ids listed here are never passed to super, such as
        // tv_verify_manually; they are collected but not exposed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_verify_manually, 1);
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

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentRenvaTorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private FragmentRenvaTorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked by index, not by position in the table. For example, imgHex takes slot
        // 15 because img_hex maps to 15 above, so renumbering the table means updating these
        // indexes as well.
        super(bindingComponent, root, 0, (ImageView) bindings[15], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[8], (ProgressBar) bindings[12], (ProgressBar) bindings[3], (AppCompatImageView) bindings[5], (TextView) bindings[13], (TextView) bindings[14]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nothing observable is tracked, so this object's own dirty flags alone decide the
            // answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind, since no view property depends on a
            // variable.
            mDirtyFlags = 0;
        }
    }
}
