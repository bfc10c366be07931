/*
 * Holds typed references to the views of a card-style form screen and builds them from a layout.
 * Callers either use inflate, which inflates the layout and hands its root to bind, or call bind
 * on a view that already exists. bind looks up each required child by id in a fixed order. It
 * either returns a binding with every field set or throws at the first child it cannot find, so no
 * field is ever left null. The included header is wrapped in its own NavFooterBinding.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and set once in the constructor, and the instance keeps no other state.
 */
public final class CardFormBinding implements ViewBinding {
    public final MaterialCardView firstCard;
    public final EditText firstDivider;
    public final NavFooterBinding headerInclude;
    public final TextInputLayout inputLayout;
    public final LinearLayout contentLayout;
    public final TextView footerText;
    public final MaterialCardView secondCard;
    public final View secondDivider;
    public final View root;
    public final ConstraintLayout container;
    public final TextView titleText;

    public CardFormBinding(final View root, final TextView titleText, final NavFooterBinding headerInclude, final LinearLayout contentLayout, final MaterialCardView firstCard, final MaterialCardView secondCard, final EditText firstDivider, final TextInputLayout inputLayout, final View secondDivider, final ConstraintLayout container, final TextView footerText) {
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
    public final View getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent, so the root takes no layout params from a container and is attached
     * nowhere.
     */
    public static CardFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root take layout params from it. The false keeps inflate from
        // attaching, so inflate returns the root itself rather than the parent, and that root is
        // what bind needs.
        View root = inflater.inflate(R.layout.activity_locations, parent, false);
        // When attachToParent is true, a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardFormBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so when a lookup returns null and breaks out, id still
        // names the missing view. For example, if first_card is absent, the break leaves id equal
        // to R.id.first_card and the message below names that view.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.header_include;
            View headerInclude = ViewBindings.findChildViewById(rootView, id);
            if (headerInclude == null) {
                break missingId;
            }
            // The include is wrapped at once, so the constructor receives a binding rather than
            // the raw view.
            NavFooterBinding binding_headerInclude = NavFooterBinding.bind(headerInclude);

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.first_card;
            MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = R.id.second_card;
            MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = R.id.first_divider;
            EditText firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.second_divider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all ten lookups have succeeded.
            return new CardFormBinding((View) rootView, titleText, binding_headerInclude, contentLayout, firstCard, secondCard, firstDivider, inputLayout, secondDivider, container, footerText);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name so the error message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
