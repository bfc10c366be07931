package app.minerel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import layoutbind.LayoutBinding;

/**
 * Holds a root layout and its list; getRoot returns the layout given to the constructor.
 */
public final class ListContentBinding implements LayoutBinding {
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootView;

    public ListContentBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
