/*
 * Abstract base that holds six views of a toolbar list screen, an action button, a divider, a
 * progress bar, two RecyclerViews and a toolbar, as final fields set once from references a
 * subclass supplies.
 */
package app.minerel.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public abstract class ToolbarScreenBinding extends ViewDataBinding {
    public static final int NO_FLAGS;
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    public final android.view.View divider;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView primaryList;
    public final androidx.recyclerview.widget.RecyclerView secondaryList;
    public final androidx.appcompat.widget.Toolbar toolbar;

    static {
        NO_FLAGS = 0;
    }

    public ToolbarScreenBinding(DataBindingComponent bindingComponent, View root
        , androidx.appcompat.widget.AppCompatButton actionButton
        , android.view.View divider
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView primaryList
        , androidx.recyclerview.widget.RecyclerView secondaryList
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        // Zero observed fields: nothing here is observed, and the subclass only supplies view
        // references.
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.divider = divider;
        this.progressBar = progressBar;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.toolbar = toolbar;
    }
}
