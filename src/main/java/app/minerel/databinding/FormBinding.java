package app.minerel.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import f1.a_2;

/**
 * View holder for a form with two text inputs, several buttons and a progress bar.
 */
public final class FormBinding implements a_2 {
    public final ConstraintLayout container;
    public final TextInputEditText firstInput;
    public final TextInputLayout firstInputLayout;
    public final MaterialButton primaryButton;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;
    public final TextInputEditText secondInput;
    public final TextInputLayout secondInputLayout;
    public final MaterialButton secondaryButton;
    public final MaterialButton submitButton;
    public final MaterialButton tertiaryButton;

    /**
     * Three MaterialButton parameters come first and a fourth follows later; because the types
     * match, swapping any of them compiles and only shows up as wrong wiring at run time.
     */
    public FormBinding(final ConstraintLayout root, final MaterialButton primaryButton, final MaterialButton secondaryButton, final MaterialButton tertiaryButton, final ConstraintLayout container, final MaterialButton submitButton, final ProgressBar progressBar, final TextInputEditText firstInput, final TextInputLayout firstInputLayout, final TextInputEditText secondInput, final TextInputLayout secondInputLayout) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.container = container;
        this.submitButton = submitButton;
        this.progressBar = progressBar;
        this.firstInput = firstInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
    }

    @Override
    public final View b() {
        return this.root;
    }
}
