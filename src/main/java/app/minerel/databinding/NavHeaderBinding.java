/*
 * Gives typed access to the navigation header's focus_frame view. inflate creates the header
 * layout and calls bind, which requires focus_frame among the root's descendants. If it is absent,
 * bind throws a NullPointerException carrying the resource's full name. The binding keeps the
 * LinearLayout root private behind getRoot.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;

public final class NavHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final View focusFrame;

    private NavHeaderBinding(LinearLayout rootView, View focusFrame) {
        this.rootView = rootView;
        this.focusFrame = focusFrame;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NavHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_nav_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavHeaderBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.focus_frame;
            // The frame is typed as a plain View, so any widget with this id passes the lookup.
            // The search covers the root's children and their subtrees, never the root itself.
            View focusFrame = ViewBindings.findChildViewById(rootView, id);
            if (focusFrame == null) {
                break missingId;
            }

            return new NavHeaderBinding((LinearLayout) rootView, focusFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
