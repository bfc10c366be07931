package app.minerel.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View holder for a sheet with three checkable options and two lists inside a NestedScrollView.
 */
public final class FilterSheetBinding implements ViewBinding {
    public final View divider;
    public final CheckedTextView firstOption;
    public final RecyclerView firstList;
    public final ProgressBar progressBar;
    public final NestedScrollView root;
    public final RecyclerView secondList;
    public final CheckedTextView secondOption;
    public final CheckedTextView thirdOption;

    /**
     * The three options and the two lists each share a type; their order here is the only thing
     * telling them apart.
     */
    public FilterSheetBinding(final NestedScrollView root, final CheckedTextView firstOption, final CheckedTextView secondOption, final CheckedTextView thirdOption, final ProgressBar progressBar, final RecyclerView firstList, final RecyclerView secondList, final View divider) {
        this.root = root;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.progressBar = progressBar;
        this.firstList = firstList;
        this.secondList = secondList;
        this.divider = divider;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
