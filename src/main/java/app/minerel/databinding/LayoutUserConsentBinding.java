/*
 * Turns the consent layout into typed button fields. inflate creates the view and delegates to
 * bind, which looks up the primary button, the divider and the two Material buttons under the root
 * and passes them to the public constructor. If any of them is missing, bind aborts with a
 * NullPointerException that names its resource. The one-argument inflate builds the view detached,
 * with no parent.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * View holder for a panel with one AppCompat button and two Material buttons split by a divider.
 */
public final class LayoutUserConsentBinding implements ViewBinding {
    public final View divider;
    public final MaterialButton firstButton;
    public final AppCompatButton primaryButton;
    public final ConstraintLayout root;
    public final MaterialButton secondButton;

    /**
     * firstButton and secondButton share a type, so their order is the only thing distinguishing
     * them.
     */
    public LayoutUserConsentBinding(final ConstraintLayout root, final AppCompatButton primaryButton, final View divider, final MaterialButton firstButton, final MaterialButton secondButton) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.divider = divider;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static LayoutUserConsentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutUserConsentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching, so the inflated root gets layout params
        // suited to that parent. Attaching is done by hand afterwards, and it needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_user_consent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutUserConsentBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores its id before the lookup, so breaking out of the labelled block leaves
        // id at the first view not found. For example, with the divider absent the report names
        // divider, and the two Material buttons are never searched.
        missingId: {
            id = R.id.primary_button;
            AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.first_button;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // The ConstraintLayout cast of the root runs only after all four children have been
            // found.
            return new LayoutUserConsentBinding((ConstraintLayout) rootView, primaryButton, divider, firstButton, secondButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
