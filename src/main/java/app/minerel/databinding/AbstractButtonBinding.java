package app.minerel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import d0.b_2;
import d0.d_2;

/**
 * Base for layouts with an icon, a title and a button.
 */
public abstract class AbstractButtonBinding extends d_2 {
    public final MaterialButton actionButton;
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleView;
    public static final int INCLUDE_COUNT = 0;

    /**
     * The first argument to the superclass is 0, matching INCLUDE_COUNT.
     */
    public AbstractButtonBinding(
            b_2 dataBindingComponent,
            View root,
            AppCompatImageView iconView,
            MaterialButton actionButton,
            AppCompatTextView titleView
    ) {
        super(0, root, dataBindingComponent);
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.titleView = titleView;
    }
}
