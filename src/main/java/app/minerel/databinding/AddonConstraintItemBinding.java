/*
 * Binds an ActiveAddon to a constraint-layout item: title text, detail text from
 * Preconditions2.bindAddonDetail, and an icon whose visibility depends on the status. setAddon
 * sets bit 0x1 and invalidateAll sets bit 0x2, each followed by requestRebind. executeBindings
 * clears the bits under the lock and rewrites all three views when either was set.
 */
package app.minerel.databinding;

import app.minerel.BR;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.minerel.common.model.ActiveAddon;

import app.minerel.common.util.extensions.ViewKt;
import bindings.Preconditions2;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AddonConstraintItemBinding extends AddonItemBinding {
    /**
     * 0x1 means a new addon is waiting to be bound, 0x2 means a full rebind, and zero means idle.
     */
    public long mDirtyFlags;
    public AddonConstraintItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four tagged slots: 0 the ConstraintLayout root, 1 title, 2 detail, 3 icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private AddonConstraintItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
                mDirtyFlags = -1;
        iconView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        titleView.setTag(null);
        detailView.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The first pass runs with bit 0x2 so the views are filled even without an addon.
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
            dirtyFlags = mDirtyFlags;
            // Atomic snapshot and reset, so setters called during binding schedule another pass.
            mDirtyFlags = 0;
        }
        app.minerel.common.model.ActiveAddon addon = this.mAddon;
        java.lang.String addonTitle = null;
        boolean addonStatusExpired = false;
        boolean addonStatusUnpaid = false;

        java.lang.String addonStatus = null;

        if ((dirtyFlags & 0x3L) != 0) {
            
                    // A null addon leaves the status null, which makes both status tests false and
                    // hides nothing extra.
                    if (addon != null) {
                        // read Addon.getTitle()
                        addonTitle = addon.getTitle();
                        // read Addon.getStatus()
                        addonStatus = addon.getStatus();
                    }

                    // read (Addon.getStatus()).equals("unpaid")
                    addonStatusUnpaid = (addonStatus != null) ? (addonStatus.equals("unpaid")) : (false);


            if((dirtyFlags & 0x3L) != 0) {
                if(addonStatusUnpaid) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read (Addon.getStatus()).equals("expired")
                addonStatusExpired = (addonStatus != null) ? (addonStatus.equals("expired")) : (false);
        }

        boolean addonStatusUnpaidOrExpired = false;
        // The status must be exactly "unpaid" or "expired", case-sensitive; "unpaid"
        // short-circuits without checking the expired result.
        if ((dirtyFlags & 0x3L) != 0) {
            if(addonStatusUnpaid) {
                addonStatusUnpaidOrExpired = true;
            } else {
                addonStatusUnpaidOrExpired = addonStatusExpired;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Passes true for an unpaid or expired addon and false otherwise, including for a null
            // addon.
            ViewKt.setVisible(this.iconView, addonStatusUnpaidOrExpired);
            TextViewBindingAdapter.setText(this.titleView, addonTitle);
            // Receives the addon even when it is null.
            Preconditions2.bindAddonDetail(this.detailView, addon);
        }
    }

    @Override
    public final void setAddon(@Nullable ActiveAddon addon) {
        this.mAddon = addon;
        synchronized(this) {
            // OR-ing preserves a pending 0x2, so an early setAddon does not shrink the first full
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.addon);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only the addon variable and returns false for any other id.
        if (BR.addon == variableId) {
            setAddon((ActiveAddon) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
