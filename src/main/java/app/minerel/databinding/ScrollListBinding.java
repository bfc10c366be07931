package app.minerel.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import layoutbind.LayoutBinding;

/**
 * Holds a root layout with a scroll area, a list and a progress bar; the root is the first
 * constructor argument.
 */
public final class ScrollListBinding implements LayoutBinding {
    public final ConstraintLayout contentLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootView;
    public final ScrollView scrollView;

    public ScrollListBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ProgressBar progressBar, ScrollView scrollView, RecyclerView recyclerView) {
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
}
