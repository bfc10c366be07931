/*
 * Binds the search screen's layout to typed fields for its content area, progress bar, scroll view
 * and list. inflate builds search_fragment and passes it to bind, which finds each child by id and
 * calls the public constructor. Any missing child aborts the bind with an exception naming it.
 * Unlike the footer and header bindings, the root is a public field as well as being returned by
 * getRoot.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a root layout with a scroll area, a list and a progress bar; the root is the first
 * constructor argument.
 */
public final class SearchFragmentBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootView;
    public final ScrollView scrollView;

    /**
     * The two ConstraintLayout parameters cannot be told apart by type. Swapping them still
     * compiles but makes rootView point at the content area, so getRoot would then return the
     * wrong view.
     */
    public SearchFragmentBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ProgressBar progressBar, ScrollView scrollView, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static SearchFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchFragmentBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookup order is content layout, progress bar, scroll view, list, which differs from the
        // field order. The exception names the first failure in this order; for example,
        // scroll_view is reported when both it and recycler_view are absent.
        missingId: {
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The constructor takes scrollView before recyclerView, matching this argument list,
            // and the root cast runs last.
            return new SearchFragmentBinding((ConstraintLayout) rootView, contentLayout, progressBar, scrollView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
