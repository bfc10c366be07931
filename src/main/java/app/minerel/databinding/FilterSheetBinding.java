/*
 * Binds a scrollable filter sheet made of checked options, two lists, an apps section and a search
 * button. inflate inflates the filter_sheet layout and passes its root to bind. bind resolves the
 * eleven required children by id. It either returns a binding with every field set or throws an
 * exception naming the first child it did not find. The root itself is kept as a NestedScrollView.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.minerel.R;

/**
 * All fields are final and assigned only by the constructor, which bind calls once every child has
 * been found.
 */
public final class FilterSheetBinding implements ViewBinding {
    public final View divider;
    public final CheckedTextView checkOff;
    public final RecyclerView firstList;
    public final ProgressBar progressBar;
    public final NestedScrollView root;
    public final RecyclerView secondList;
    public final CheckedTextView checkAllowedApps;
    public final CheckedTextView checkDisallowedApps;
    public final LinearLayout appsContainer;
    public final TextView appsHeader;
    public final FrameLayout appsList;
    public final Button searchButton;

    public FilterSheetBinding(final NestedScrollView root, final CheckedTextView checkOff, final CheckedTextView checkAllowedApps, final CheckedTextView checkDisallowedApps, final ProgressBar progressBar, final RecyclerView firstList, final RecyclerView secondList, final View divider, final LinearLayout appsContainer, final TextView appsHeader, final FrameLayout appsList, final Button searchButton) {
        this.root = root;
        this.checkOff = checkOff;
        this.checkAllowedApps = checkAllowedApps;
        this.checkDisallowedApps = checkDisallowedApps;
        this.progressBar = progressBar;
        this.firstList = firstList;
        this.secondList = secondList;
        this.divider = divider;
        this.appsContainer = appsContainer;
        this.appsHeader = appsHeader;
        this.appsList = appsList;
        this.searchButton = searchButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * This is the only factory that inflates. parent may be null only when attachToParent is
     * false, since attaching calls parent.addView.
     */
    public static FilterSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the sheet's own root rather than the parent, which is what
        // bind expects. A non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.filter_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FilterSheetBinding bind(View rootView) {
        int id;
        // Each lookup first records its id. A missing child breaks out of the block with id still
        // holding that value, so one error path serves all eleven checks. Lookups run in the order
        // written, so when several children are missing only the first is reported.
        missingId: {
            id = R.id.check_off;
            CheckedTextView checkOff = ViewBindings.findChildViewById(rootView, id);
            if (checkOff == null) {
                break missingId;
            }
            id = R.id.check_allowed_apps;
            CheckedTextView checkAllowedApps = ViewBindings.findChildViewById(rootView, id);
            if (checkAllowedApps == null) {
                break missingId;
            }
            id = R.id.check_disallowed_apps;
            CheckedTextView checkDisallowedApps = ViewBindings.findChildViewById(rootView, id);
            if (checkDisallowedApps == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.first_list;
            RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }
            id = R.id.second_list;
            RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }
            id = R.id.divider;
            // divider is fetched as a plain View, so any view type under that id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.apps_container;
            LinearLayout appsContainer = ViewBindings.findChildViewById(rootView, id);
            if (appsContainer == null) {
                break missingId;
            }
            id = R.id.apps_header;
            TextView appsHeader = ViewBindings.findChildViewById(rootView, id);
            if (appsHeader == null) {
                break missingId;
            }
            id = R.id.apps_list;
            FrameLayout appsList = ViewBindings.findChildViewById(rootView, id);
            if (appsList == null) {
                break missingId;
            }
            id = R.id.search_button;
            Button searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a NestedScrollView. Any other root fails
            // here with a ClassCastException even though every child was found.
            return new FilterSheetBinding((NestedScrollView) rootView, checkOff, checkAllowedApps, checkDisallowedApps, progressBar, firstList, secondList, divider, appsContainer, appsHeader, appsList, searchButton);
        }
        // Resolves the failing id to its resource name so the exception names the missing view
        // instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
