package app.minerel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.minerel.common.model.OtherDevice;

import binding.BindingComponent;
import binding.ViewBindingBase;

/**
 * Holds an icon and a title for a device row; subclasses fill them from mDevice in setDevice.
 */
public abstract class BaseDeviceItemBinding extends ViewBindingBase {
    public final ImageView icon;
    public OtherDevice mDevice;
    public final TextView title;

    public abstract void setDevice(OtherDevice v);

    public BaseDeviceItemBinding(BindingComponent bindingComponent, View view, ImageView imageView, TextView textView) {
        // Passes 0 as the first argument to the base constructor.
        super(0, view, bindingComponent);
        this.icon = imageView;
        this.title = textView;
    }
}
