/*
 * Binds the activity_vpn_permission layout to typed fields. inflate builds the view tree, and bind
 * looks up the two buttons by id, failing with the resource name of the first missing id. The
 * fields are final and set once in the private constructor, so a binding either holds all its
 * views or is never made.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityVpnPermissionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton btnSkip;
    public final AppCompatButton fkHomeContent;

    private ActivityVpnPermissionBinding(ConstraintLayout rootView, MaterialButton btnSkip, AppCompatButton fkHomeContent) {
        this.rootView = rootView;
        this.btnSkip = btnSkip;
        this.fkHomeContent = fkHomeContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityVpnPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVpnPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated without attaching, so the layout's own root comes back; it is added to
        // the parent by hand when asked, and a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.activity_vpn_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVpnPermissionBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so after a break it names the view that was missing; the
        // views are checked in the order btn_skip, fk_home_content.
        missingId: {
            id = R.id.btn_skip;
            MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.fk_home_content;
            AppCompatButton fkHomeContent = ViewBindings.findChildViewById(rootView, id);
            if (fkHomeContent == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityVpnPermissionBinding((ConstraintLayout) rootView, btnSkip, fkHomeContent);
        }
        // getResourceName gives the full "package:id/name" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
