package app.minerel.databinding;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.ui.dashboard.DashboardViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the drawer layouts. It holds the header and footer bindings, the drawer, the list and
 * the view model that feeds the list.
 */
public abstract class AbstractDrawerBinding extends ViewDataBinding {
    public static final int INCLUDE_COUNT = 0;
    /**
     * Null when the layout has no header view in its slot.
     */
    public final NavHeaderBinding headerBinding;
    public final DrawerLayout drawerLayout;
    public final NavFooterBinding footerBinding;
    public final RecyclerView recyclerView;
    public DashboardViewModel viewModel;

    /**
     * Each layout variant tracks its own dirty bits when the view model changes.
     */
    public abstract void setViewModel(DashboardViewModel dashboardViewModel);

    public AbstractDrawerBinding(DataBindingComponent component, View root, NavHeaderBinding header, DrawerLayout drawerLayout, NavFooterBinding footer, RecyclerView recyclerView) {
        super(component, root, 0);
        this.headerBinding = header;
        this.drawerLayout = drawerLayout;
        this.footerBinding = footer;
        this.recyclerView = recyclerView;
    }
}
