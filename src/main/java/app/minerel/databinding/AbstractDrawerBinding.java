/*
 * Abstract binding for the dashboard screen's drawer layout, holding a RecyclerView and the
 * bindings of its included header, footer and dashboard content. A DashboardViewModel comes in
 * through setViewModel, which subclasses implement to store the model and schedule a rebind that
 * reads it.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.ui.dashboard.DashboardViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractDrawerBinding extends ViewDataBinding {
    public static final int INCLUDE_COUNT = 0;
    public final NavHeaderBinding headerBinding;
    public final DrawerLayout drawerLayout;
    public final NavFooterBinding footerBinding;
    public final RecyclerView recyclerView;
    public final LayoutDashboardBinding layoutDashboard;
    /**
     * Stays null until setViewModel runs; subclasses read it during executeBindings.
     */
    protected DashboardViewModel viewModel;

    public abstract void setViewModel(DashboardViewModel dashboardViewModel);

    public DashboardViewModel getViewModel() {
        return viewModel;
    }

    public AbstractDrawerBinding(DataBindingComponent component, View root, NavHeaderBinding header, DrawerLayout drawerLayout, NavFooterBinding footer, RecyclerView recyclerView, LayoutDashboardBinding layoutDashboard) {
        super(component, root, 0);
        this.headerBinding = header;
        this.drawerLayout = drawerLayout;
        this.footerBinding = footer;
        this.recyclerView = recyclerView;
        this.layoutDashboard = layoutDashboard;
    }

    public static AbstractDrawerBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and left unattached, so the caller must place the root view
        // itself, for example with setContentView.
        return DataBindingUtil.inflate(inflater, app.minerel.R.layout.activity_dashboard, null, false);
    }
}
