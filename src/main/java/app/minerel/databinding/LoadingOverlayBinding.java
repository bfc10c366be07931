package app.minerel.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import f1.a_2;

/**
 * View holder for a layout with a progress bar over its content.
 */
public final class LoadingOverlayBinding implements a_2 {
    public final ConstraintLayout content;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;

    public LoadingOverlayBinding(final ConstraintLayout root, final ConstraintLayout content, final ProgressBar progressBar) {
        this.root = root;
        this.content = content;
        this.progressBar = progressBar;
    }

    @Override
    public final View b() {
        return this.root;
    }
}
