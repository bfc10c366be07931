package app.minerel.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import f1.a_2;

/**
 * View holder for a single input field with a confirm button and progress bar.
 */
public final class PinEntryBinding implements a_2 {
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
    public PinEntryBinding(final ConstraintLayout root, final MaterialButton confirmButton, final ConstraintLayout container, final ProgressBar progressBar, final View firstDivider, final View secondDivider, final TextInputEditText inputField) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.container = container;
        this.progressBar = progressBar;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.inputField = inputField;
    }

    @Override
    public final View b() {
        return this.root;
    }
}
