/*
 * Resolves the fragment_signup layout into typed fields: a text input with a confirm button, a
 * container, two divider views and a progress bar. Creation goes through inflate, which inflates
 * detached and attaches only on request, and then through bind. bind finds each child by id in
 * constructor order and throws a NullPointerException naming the first missing id. A returned
 * binding therefore holds no null field. The dividers are plain Views, so any view type with the
 * right id is accepted for them.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

/**
 * View holder for a single input field with a confirm button and progress bar.
 */
public final class FragmentSignupBinding implements ViewBinding {
    public final MaterialButton confirmButton;
    public final ConstraintLayout container;
    public final View firstDivider;
    public final TextInputEditText inputField;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;
    public final View secondDivider;

    /**
     * The two divider Views share a type, so passing them in the wrong order compiles without
     * complaint.
     */
    public FragmentSignupBinding(final ConstraintLayout root, final MaterialButton confirmButton, final ConstraintLayout container, final ProgressBar progressBar, final View firstDivider, final View secondDivider, final TextInputEditText inputField) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.container = container;
        this.progressBar = progressBar;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.inputField = inputField;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FragmentSignupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSignupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument is false, so the inflater only borrows parent for layout params;
        // attaching happens once, through addView.
        View root = inflater.inflate(R.layout.fragment_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSignupBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step assigns id before searching, so a failed lookup exits with that id still set.
        // For example, with confirm_button and container present but progress_bar absent, id is
        // R.id.progress_bar, and the dividers and input field are never searched.
        missingId: {
            id = R.id.confirm_button;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.first_divider;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.second_divider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.input_field;
            // The assignment casts, so an input_field id placed on a view that is not a
            // TextInputEditText throws ClassCastException rather than reaching the missing-view
            // path.
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            // The arguments follow lookup order, which is also the constructor's parameter order.
            // The first divider is passed before the second.
            return new FragmentSignupBinding((ConstraintLayout) rootView, confirmButton, container, progressBar, firstDivider, secondDivider, inputField);
        }
        // Only the break path reaches here; the resource name turns the number into a readable
        // identifier for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
