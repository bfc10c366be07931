package app.minerel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import f1.a_2;

/**
 * View holder for a form built from two cards and an input layout; headerInclude is typed
 * NavFooterBinding.
 */
public final class CardFormBinding implements a_2 {
    public final MaterialCardView firstCard;
    public final View firstDivider;
    public final NavFooterBinding headerInclude;
    public final TextInputLayout inputLayout;
    public final LinearLayout contentLayout;
    public final TextView footerText;
    public final MaterialCardView secondCard;
    public final View secondDivider;
    public final View root;
    public final ConstraintLayout container;
    public final TextView titleText;

    /**
     * The root is a plain View rather than a layout. Both cards and both dividers share types, so
     * swapped arguments compile silently.
     */
    public CardFormBinding(final View root, final TextView titleText, final NavFooterBinding headerInclude, final LinearLayout contentLayout, final MaterialCardView firstCard, final MaterialCardView secondCard, final View firstDivider, final TextInputLayout inputLayout, final View secondDivider, final ConstraintLayout container, final TextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.headerInclude = headerInclude;
        this.contentLayout = contentLayout;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.firstDivider = firstDivider;
        this.inputLayout = inputLayout;
        this.secondDivider = secondDivider;
        this.container = container;
        this.footerText = footerText;
    }

    @Override
    public final View b() {
        return this.root;
    }
}
