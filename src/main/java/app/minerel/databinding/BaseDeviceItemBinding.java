/*
 * Holds the icon and title views of a device list item and the device they show. setDevice is left
 * to subclasses, which also schedule the rebind.
 */
package app.minerel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.minerel.common.model.OtherDevice;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDeviceItemBinding extends ViewDataBinding {
    public final ImageView icon;
    /**
     * Written by setDevice and read on the next executeBindings.
     */
    public OtherDevice mDevice;
    public final TextView title;

    public abstract void setDevice(OtherDevice v);

    public BaseDeviceItemBinding(DataBindingComponent bindingComponent, View view, ImageView imageView, TextView textView) {
        // The trailing 0 tells ViewDataBinding that no observable fields are tracked for this
        // binding.
        super(bindingComponent, view, 0);
        this.icon = imageView;
        this.title = textView;
    }
}
