package app.minerel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import f1.a_2;

/**
 * View holder for a panel with one AppCompat button and two Material buttons split by a divider.
 */
public final class ButtonPanelBinding implements a_2 {
    public final View divider;
    public final MaterialButton firstButton;
    public final AppCompatButton primaryButton;
    public final ConstraintLayout root;
    public final MaterialButton secondButton;

    /**
     * firstButton and secondButton share a type, so their order is the only thing distinguishing
     * them.
     */
    public ButtonPanelBinding(final ConstraintLayout root, final AppCompatButton primaryButton, final View divider, final MaterialButton firstButton, final MaterialButton secondButton) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.divider = divider;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final View b() {
        return this.root;
    }
}
