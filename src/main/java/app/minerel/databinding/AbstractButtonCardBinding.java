package app.minerel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import d0.b_2;
import d0.d_2;

/**
 * Base for cards with an icon, a title, a subtitle and an optional action button.
 */
public abstract class AbstractButtonCardBinding extends d_2 {
    public static final int INCLUDE_COUNT = 0;
    public final AppCompatImageView iconView;
    /**
     * Null in layouts that pass no card view.
     */
    public final MaterialCardView cardView;
    public final MaterialButton actionButton;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    /**
     * The first argument to the superclass is 0, matching INCLUDE_COUNT.
     */
    public AbstractButtonCardBinding(b_2 component, View root, AppCompatImageView iconView, MaterialCardView cardView, MaterialButton actionButton, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(0, root, component);
        this.iconView = iconView;
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
