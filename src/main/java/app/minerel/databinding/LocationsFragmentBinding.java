/*
 * Maps the locations screen's layout to typed fields. inflate creates locations_fragment and bind
 * finds the back button, inner container, empty text, progress bar, list and refresh layout under
 * the root. The public constructor stores them for callers to use directly. A missing child stops
 * the bind with an exception naming its resource, and getRoot returns the outer ConstraintLayout.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View holder for a pull-to-refresh list with an empty-state text and a back button.
 */
public final class LocationsFragmentBinding implements ViewBinding {
    public final ImageButton backButton;
    public final ConstraintLayout container;
    public final TextView emptyText;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout refreshLayout;
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;

    /**
     * refreshLayout comes last in the parameters; emptyText and the progress bar are held here so
     * the caller can switch between list, empty and loading states.
     */
    public LocationsFragmentBinding(final ConstraintLayout root, final ImageButton backButton, final ConstraintLayout container, final TextView emptyText, final ProgressBar progressBar, final RecyclerView recyclerView, final SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.backButton = backButton;
        this.container = container;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static LocationsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LocationsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the parent must be non-null because the root is added to it
        // here. bind runs on the root the same way whether or not it was attached.
        View root = inflater.inflate(R.layout.locations_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LocationsFragmentBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in this order: back button, container, empty text, progress bar, list,
        // refresh layout. id is set before each one, so with both the list and the refresh layout
        // absent, the exception names recycler_view, the first of the two tried.
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.container;
            // This container is a child found by id, so it is a different ConstraintLayout from
            // the root that is passed first to the constructor.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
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

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, in which recyclerView comes before
            // refreshLayout even though the fields are declared the other way round. The root cast
            // runs only after all six lookups succeed.
            return new LocationsFragmentBinding((ConstraintLayout) rootView, backButton, container, emptyText, progressBar, recyclerView, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
