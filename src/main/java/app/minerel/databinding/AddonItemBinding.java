/*
 * Abstract base for addon items that holds the icon, title and detail views plus the current
 * ActiveAddon; subclasses store the addon in setAddon and read it in executeBindings.
 */
package app.minerel.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.annotation.Nullable;

import app.minerel.common.model.ActiveAddon;

import androidx.databinding.DataBindingComponent;

public abstract class AddonItemBinding extends ViewDataBinding {
    public final android.widget.ImageView iconView;

    public final android.widget.TextView titleView;

    /**
     * Null until a subclass's setAddon stores a value.
     */
    public app.minerel.common.model.ActiveAddon mAddon;
    public AddonItemBinding(DataBindingComponent bindingComponent, View root
        , android.widget.ImageView iconView
        , android.widget.TextView titleView
        , android.widget.TextView detailView
        ) {
        // Zero observed fields: the addon is pushed in through setAddon rather than observed.
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.titleView = titleView;
        this.detailView = detailView;
    }

    /**
     * Sets the variable value for {@code addon}
     * @param addon - variable to set
     */
    public abstract void setAddon(@Nullable ActiveAddon addon);

    public final android.widget.TextView detailView;
}
