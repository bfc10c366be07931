/*
 * Binds the cities_fragment layout. inflate builds the views, and bind resolves the nested
 * container, progress bar, list and title by id into final fields. A binding exists only when all
 * four views are found; otherwise bind throws, naming the first missing id.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;

public final class CitiesFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * A child layout separate from rootView, although both are ConstraintLayouts.
     */
    public final ConstraintLayout container;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    private CitiesFragmentBinding(ConstraintLayout rootView, ConstraintLayout container, ProgressBar progressBar, RecyclerView recyclerView, TextView titleText) {
        this.rootView = rootView;
        this.container = container;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CitiesFragmentBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, so the root stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    public static CitiesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater, so inflate returns the layout root rather
        // than the parent; addView then attaches it when asked.
        View root = inflater.inflate(R.layout.cities_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CitiesFragmentBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in the order container, progress_bar, recycler_view, title_text, and each
        // sets id first, so the id left after a break is the first missing one.
        missingId: {
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new CitiesFragmentBinding((ConstraintLayout) rootView, container, progressBar, recyclerView, titleText);
        }
        // Resolved to its full resource name, with package and type included, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
