/*
 * Abstract data-binding holder for a layout with an icon, a title and a material button. It keeps
 * direct references to those three views, so callers need no view lookups, and subclasses locate
 * the views and pass them in once.
 */
package app.minerel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractButtonBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleView;
    public static final int INCLUDE_COUNT = 0;

    public AbstractButtonBinding(
            DataBindingComponent dataBindingComponent,
            View root,
            AppCompatImageView iconView,
            MaterialButton actionButton,
            AppCompatTextView titleView
    ) {
        // Zero tells the base class that this binding observes no fields.
        super(dataBindingComponent, root, 0);
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.titleView = titleView;
    }
}
