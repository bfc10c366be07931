package app.minerel.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import f1.a_2;

/**
 * View holder for a pull-to-refresh list with an empty-state text and a back button.
 */
public final class RefreshListBinding implements a_2 {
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
    public RefreshListBinding(final ConstraintLayout root, final ImageButton backButton, final ConstraintLayout container, final TextView emptyText, final ProgressBar progressBar, final RecyclerView recyclerView, final SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.backButton = backButton;
        this.container = container;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final View b() {
        return this.root;
    }
}
