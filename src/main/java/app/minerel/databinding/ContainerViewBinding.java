package app.minerel.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

/**
 * One binding class serves two layouts whose root classes differ.
 */
public final class ContainerViewBinding implements ViewBinding {
    // Selects which layout this binding was created for
    public final int variant;
    public final ViewGroup rootView;
    public final Object tag;
    public final View container;

    public ContainerViewBinding(ViewGroup rootView, Object tag, View container, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.tag = tag;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        // Variants 0 and any unknown value cast to ConstraintLayout, only 1 to CoordinatorLayout;
        // a mismatched root throws ClassCastException.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (CoordinatorLayout) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }
}
