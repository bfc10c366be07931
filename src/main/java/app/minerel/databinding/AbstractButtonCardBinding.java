/*
 * Abstract data-binding holder for a card layout with an icon, a card, a button, a title and a
 * subtitle. A concrete subclass maps the inflated views into slots and hands them to the
 * constructor, which stores them in final fields.
 */
package app.minerel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractButtonCardBinding extends ViewDataBinding {
    public static final int INCLUDE_COUNT = 0;
    public final AppCompatImageView iconView;
    public final MaterialCardView cardView;
    public final MaterialButton actionButton;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    /**
     * cardView and actionButton may arrive as null, since ButtonCardBinding passes null for both,
     * so callers must check them before use.
     */
    public AbstractButtonCardBinding(DataBindingComponent component, View root, AppCompatImageView iconView, MaterialCardView cardView, MaterialButton actionButton, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(component, root, 0);
        this.iconView = iconView;
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
