/*
 * Binds an already inflated start-button panel to typed fields. bind looks up the label, caption
 * and value texts under the given root, and the private constructor only stores them. The root
 * itself is used as both rootView and rlContainer, and getRoot returns it. If any text is missing,
 * the bind fails with an exception that names the missing view's resource.
 */
package app.minerel.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.minerel.R;

/**
 * View binding of home_start_button, the start button panel included in fragment_home as iv_start:
 * its container and the label, upload (caption) and download (value) texts.
 */
public final class HomeStartButtonBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout rlContainer;
    public final TextView labelView;
    public final TextView captionView;
    public final TextView valueView;

    private HomeStartButtonBinding(RelativeLayout rootView, RelativeLayout rlContainer, TextView labelView, TextView captionView, TextView valueView) {
        this.rootView = rootView;
        this.rlContainer = rlContainer;
        this.labelView = labelView;
        this.captionView = captionView;
        this.valueView = valueView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in label, caption, value order, and id is reassigned before each one. When a
     * lookup fails, id still holds the first missing view, and the exception reports it. The root
     * must be a RelativeLayout, or the casts throw ClassCastException after all three texts have
     * been found.
     */
    public static HomeStartButtonBinding bind(View rootView) {
        int id = R.id.label_view;
        TextView labelView = ViewBindings.findChildViewById(rootView, id);
        if (labelView != null) {
            id = R.id.caption_view;
            TextView captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView != null) {
                id = R.id.value_view;
                TextView valueView = ViewBindings.findChildViewById(rootView, id);
                if (valueView != null) {
                    // findChildViewById searches only below the root, so the container is taken
                    // from the root itself rather than looked up; both fields refer to the same
                    // object.
                    RelativeLayout rlContainer = (RelativeLayout) rootView;
                    return new HomeStartButtonBinding((RelativeLayout) rootView, rlContainer, labelView, captionView, valueView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
