/*
 * Holds the views of the fragment_login layout: two text fields, each inside its own input layout,
 * four buttons, a content frame and a progress bar. inflate builds the view tree detached from any
 * parent, attaches it only on request, and hands the root to bind. bind resolves every child id
 * and either returns a complete binding or throws, naming the first id that is missing. The lookup
 * order in bind matches the constructor's parameter order, so keeping the two in step when a view
 * is added keeps references from being swapped.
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
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View holder for a form with two text inputs, several buttons and a progress bar.
 */
public final class FragmentLoginBinding implements ViewBinding {
    public final ConstraintLayout contentFrame;
    public final TextInputEditText authUsername;
    public final TextInputLayout firstInputLayout;
    public final MaterialButton tvForgotPassword;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;
    public final TextInputEditText authPassword;
    public final TextInputLayout secondInputLayout;
    public final MaterialButton tvSignIn;
    public final MaterialButton buttonSignIn;
    public final MaterialButton tvSignUp;

    /**
     * Three MaterialButton parameters come first and a fourth follows later; because the types
     * match, swapping any of them compiles and only shows up as wrong wiring at run time.
     */
    public FragmentLoginBinding(final ConstraintLayout root, final MaterialButton tvForgotPassword, final MaterialButton tvSignIn, final MaterialButton tvSignUp, final ConstraintLayout contentFrame, final MaterialButton buttonSignIn, final ProgressBar progressBar, final TextInputEditText authUsername, final TextInputLayout firstInputLayout, final TextInputEditText authPassword, final TextInputLayout secondInputLayout) {
        this.root = root;
        this.tvForgotPassword = tvForgotPassword;
        this.tvSignIn = tvSignIn;
        this.tvSignUp = tvSignUp;
        this.contentFrame = contentFrame;
        this.buttonSignIn = buttonSignIn;
        this.progressBar = progressBar;
        this.authUsername = authUsername;
        this.firstInputLayout = firstInputLayout;
        this.authPassword = authPassword;
        this.secondInputLayout = secondInputLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container; a caller that
        // attaches it later must supply its own.
        return inflate(inflater, null, false);
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater use parent for the root's layout params
        // without attaching it, so the root is never added twice.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            // parent must be non-null here; attachToParent set to true with a null parent fails at
            // this call.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLoginBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // There are eleven fields but only ten lookups, because the root itself is not searched
        // and is cast directly at the return. The first lookup that comes back null breaks out
        // with id still set to that view's resource id.
        missingId: {
            id = R.id.tv_forgot_password;
            MaterialButton tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgotPassword == null) {
                break missingId;
            }

            id = R.id.tv_sign_in;
            MaterialButton tvSignIn = ViewBindings.findChildViewById(rootView, id);
            if (tvSignIn == null) {
                break missingId;
            }

            id = R.id.tv_sign_up;
            MaterialButton tvSignUp = ViewBindings.findChildViewById(rootView, id);
            if (tvSignUp == null) {
                break missingId;
            }

            id = R.id.content_frame;
            ConstraintLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.button_sign_in;
            MaterialButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignIn == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.auth_username;
            // The typed assignment casts the found view, so an auth_username id placed on a view
            // that is not a TextInputEditText throws ClassCastException instead of the
            // missing-view error.
            TextInputEditText authUsername = ViewBindings.findChildViewById(rootView, id);
            if (authUsername == null) {
                break missingId;
            }

            id = R.id.first_input_layout;
            // The input layout is looked up apart from its edit text, so each of the two must
            // carry its own id in the layout.
            TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstInputLayout == null) {
                break missingId;
            }

            id = R.id.auth_password;
            TextInputEditText authPassword = ViewBindings.findChildViewById(rootView, id);
            if (authPassword == null) {
                break missingId;
            }

            id = R.id.second_input_layout;
            TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondInputLayout == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new FragmentLoginBinding((ConstraintLayout) rootView, tvForgotPassword, tvSignIn, tvSignUp, contentFrame, buttonSignIn, progressBar, authUsername, firstInputLayout, authPassword, secondInputLayout);
        }
        // Reached only by break. For example, when the username field was found but the password
        // field was not, id still holds R.id.auth_password.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
