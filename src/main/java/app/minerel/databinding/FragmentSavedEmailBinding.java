/*
 * Gives typed access to the fragment_saved_email layout, whose ConstraintLayout root holds a
 * content container and a progress bar. inflate creates the tree without attaching it, adds it to
 * parent only on request, then calls bind. bind looks up both children by id and throws if either
 * is missing, so the fields are never null.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View holder for a layout with a progress bar over its content.
 */
public final class FragmentSavedEmailBinding implements ViewBinding {
    public final ConstraintLayout content;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;

    public FragmentSavedEmailBinding(final ConstraintLayout root, final ConstraintLayout content, final ProgressBar progressBar) {
        this.root = root;
        this.content = content;
        this.progressBar = progressBar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FragmentSavedEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSavedEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so addView alone attaches and the view is never
        // added twice. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_saved_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSavedEmailBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If content is missing, the break leaves id at R.id.content and progress_bar is never
        // searched.
        missingId: {
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so it must be a ConstraintLayout or this
            // throws ClassCastException.
            return new FragmentSavedEmailBinding((ConstraintLayout) rootView, content, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
