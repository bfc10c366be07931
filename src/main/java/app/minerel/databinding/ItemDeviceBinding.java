/*
 * Shows one OtherDevice as an icon and a title. setDevice, or setVariable with BR.device, stores
 * the device and schedules a rebind. executeBindings then copies and clears the flags under the
 * lock and applies the device's icon resource and title. Bit 0 of dirtyFlags marks a device change
 * and bit 1 a full invalidation, and either bit triggers the update.
 */
package app.minerel.databinding;

import app.minerel.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import app.minerel.common.model.OtherDevice;

import androidx.databinding.DataBindingComponent;

import kotlin.jvm.internal.Intrinsics;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ItemDeviceBinding extends BaseDeviceItemBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * Bit 0 means the device changed and bit 1 means invalidateAll was called. The field is
     * guarded by the instance lock.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Only slot 3 comes from a view ID. Slots 1 and 2, the icon and the title, are filled by
        // mapBindings from the layout's binding tags.
        sparseIntArray.put(2131362207, 3);
    }

    public ItemDeviceBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, VIEW_IDS));
    }

    private ItemDeviceBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (ImageView) mapBindings[1], (TextView) mapBindings[2]);
        this.dirtyFlags = -1L;
        Guideline guideline = (Guideline) mapBindings[3];
        // Once mapping has read the binding tags, they are cleared from the icon, the root and the
        // title.
        this.icon.setTag(null);
        ((LinearLayout) mapBindings[0]).setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        invalidateAll();
    }

    @Override
    public void setDevice(OtherDevice otherDevice) {
        this.mDevice = otherDevice;
        synchronized (this) {
            // Bit 0 records the change, then invalidateAll below replaces the flags with 2. Since
            // 2 & 3 is still nonzero, the next executeBindings updates the views either way.
            this.dirtyFlags |= 1;
        }
        requestRebind();
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        String str;
        long j;
        synchronized (this) {
            // Copying and clearing under the lock means a setDevice call made while the views
            // update sets the flags again and schedules another pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        OtherDevice otherDevice = this.mDevice;
        // Example: after setDevice the flags are 2, so j2 = 2 & 3 = 2 and the views update. With
        // flags at 0, j2 is 0 and nothing changes.
        long j2 = j & 3;
        // No title is read when nothing is dirty or no device is set, so str stays null.
        if (j2 == 0 || otherDevice == null) {
            str = null;
        } else {
            str = otherDevice.getTitle();
        }
        if (j2 != 0) {
            ImageView imageView = this.icon;
            // Fails if the icon view is null, before any view is changed.
            Intrinsics.checkNotNullParameter(imageView, "imageView");
            // The icon is only set once a device is present, e.g. not on the first bind before
            // setDevice is called.
            if (otherDevice != null) {
                imageView.setImageResource(otherDevice.getIconId());
            }
            // With no device, str is null and the title is set to no text.
            TextViewBindingAdapter.setText(this.title, str);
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
            dirtyFlags = 2L;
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
        // Only BR.device is accepted. The value is cast to OtherDevice, so a value of another type
        // throws ClassCastException.
        if (BR.device == variableId) {
            setDevice((OtherDevice) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
