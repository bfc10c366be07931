/*
 * Abstract data-binding holder for a card row that exposes its cards, icons, content layout and
 * four text views as final fields. Subclasses map the inflated views to slots and pass them to the
 * constructor. The static inflate method inflates the row_location layout and returns whichever
 * subclass DataBindingUtil builds for it, typed as this base class.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCardItemBinding extends ViewDataBinding {

    public final MaterialCardView cardRoot;
    public final MaterialCardView cardAlert;
    public final AppCompatImageView iconView;
    public final ImageView alertIcon;
    public final AppCompatImageView arrowIcon;
    public final LinearLayout contentLayout;
    /**
     * In each subclass shown, cardBadge receives the layout root (slot 0) and cardRoot receives
     * slot 11, so cardBadge is the outermost view.
     */
    public final MaterialCardView cardBadge;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView countView;
    public final TextView badgeView;
    public static final int INCLUDE_COUNT = 0;

    public AbstractCardItemBinding(
            DataBindingComponent dataBindingComponent,
            View root,
            MaterialCardView cardRoot,
            MaterialCardView cardAlert,
            AppCompatImageView iconView,
            ImageView alertIcon,
            AppCompatImageView arrowIcon,
            LinearLayout contentLayout,
            MaterialCardView cardBadge,
            TextView titleView,
            TextView subtitleView,
            TextView countView,
            TextView badgeView) {
        // Zero local fields, so nothing in the row is observed for changes.
        super(dataBindingComponent, root, 0);

        this.cardRoot = cardRoot;
        this.cardAlert = cardAlert;
        this.iconView = iconView;
        this.alertIcon = alertIcon;
        this.arrowIcon = arrowIcon;
        this.contentLayout = contentLayout;
        this.cardBadge = cardBadge;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.badgeView = badgeView;

    }

    /**
     * Inflates row_location; DataBindingUtil picks the variant binding (default, xlarge or
     * television) from the root's layout tag.
     */
    public static AbstractCardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The return type is inferred from the generic DataBindingUtil.inflate, so a binding that
        // is not an AbstractCardItemBinding would fail here with ClassCastException. When
        // attachToRoot is false, root only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, app.minerel.R.layout.row_location, root, attachToRoot);
    }
}
