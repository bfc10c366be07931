/*
 * Checks that a title bar root holds a required TextView, then wraps the root and keeps no other
 * view.
 */
package app.minerel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class TitleBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public TitleBarBinding(final ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static TitleBarBinding bind(final View root) {
        // The cast runs before the child check, so a root that is not a ConstraintLayout fails
        // with ClassCastException rather than the missing-view error.
        final ConstraintLayout rootView = (ConstraintLayout) root;
        if ((TextView) ViewBindings.findChildViewById(root, 2131362933) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131362933)));
        }
        return new TitleBarBinding(rootView);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
