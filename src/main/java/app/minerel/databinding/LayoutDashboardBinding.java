/*
 * Wraps a FrameLayout root and its one required child, the freemium card. bind finds the card by
 * id and either builds the binding or throws with the missing id's full resource name. The root
 * stays private and is reached only through getRoot.
 */
package app.minerel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;
import com.google.android.material.card.MaterialCardView;

/** The dashboard's content included in activity_dashboard (layout_dashboard), with the freemium card. */
public final class LayoutDashboardBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final MaterialCardView cvFreemium;

    private LayoutDashboardBinding(FrameLayout rootView, MaterialCardView cvFreemium) {
        this.rootView = rootView;
        this.cvFreemium = cvFreemium;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * This single lookup checks for null directly. The FrameLayout cast runs only once the card
     * has been found, so a wrong root type is reported after a missing card.
     */
    public static LayoutDashboardBinding bind(View rootView) {
        int id = R.id.cv_freemium;
        MaterialCardView cvFreemium = ViewBindings.findChildViewById(rootView, id);
        if (cvFreemium == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LayoutDashboardBinding((FrameLayout) rootView, cvFreemium);
    }
}
