/*
 * Abstract binding for one account row. It holds the row's card, icon, two text views and button,
 * and leaves the binding of an AccountDetailsRowModel to subclasses through setModel. The views
 * are fixed at construction, while mRowModel can change from row to row.
 */
package app.minerel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.minerel.common.model.AccountDetailsRowModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for an account row binding; subclasses write the model to mRowModel through setModel.
 */
public abstract class AccountRowBinding extends ViewDataBinding {

    public AccountDetailsRowModel mRowModel;

    public final MaterialButton button;

    public final ImageView icon;

    public final TextView titleText;

    public final MaterialCardView card;

    public final TextView subtitleText;

    public AccountRowBinding(final DataBindingComponent dataBindingComponent, final View view, final MaterialButton button, final ImageView icon, final TextView titleText, final MaterialCardView card, final TextView subtitleText) {
        // The 0 tells ViewDataBinding that this row has no observable fields to track.
        super(dataBindingComponent, view, 0);

        this.button = button;
        this.icon = icon;
        this.titleText = titleText;
        this.card = card;
        this.subtitleText = subtitleText;
    }

    public abstract void setModel(final AccountDetailsRowModel accountDetailsRowModel);
}
