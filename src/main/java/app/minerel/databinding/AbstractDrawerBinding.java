package app.minerel.databinding;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.ui.dashboard.DashboardViewModel;

import d0.b_2;
import d0.d_2;

/**
 * Base for the drawer layouts. It holds the header and footer bindings, the drawer, the list and
 * the view model that feeds the list.
 */
public abstract class AbstractDrawerBinding extends d_2 {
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

    public AbstractDrawerBinding(b_2 component, View root, NavHeaderBinding header, DrawerLayout drawerLayout, NavFooterBinding footer, RecyclerView recyclerView) {
        super(0, root, component);
        this.headerBinding = header;
        this.drawerLayout = drawerLayout;
        this.footerBinding = footer;
        this.recyclerView = recyclerView;
    }
}
