/*
 * Gives typed access to the navigation footer's version text. inflate builds the footer layout and
 * hands it to bind, which finds footer_version_text under the root and stores it with the root
 * through the private constructor. getRoot returns the root typed as a LinearLayout, so callers
 * can add it to a parent without casting.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;

public final class NavFooterBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView footerVersionText;

    private NavFooterBinding(LinearLayout rootView, TextView footerVersionText) {
        this.rootView = rootView;
        this.footerVersionText = footerVersionText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NavFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation, but the view is attached only here,
        // by addView, and only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.layout_nav_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavFooterBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.footer_version_text;
            TextView footerVersionText = ViewBindings.findChildViewById(rootView, id);
            if (footerVersionText == null) {
                break missingId;
            }

            // This cast requires the footer layout's root to be a LinearLayout; any other root
            // type throws ClassCastException here, after the text has been found.
            return new NavFooterBinding((LinearLayout) rootView, footerVersionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
