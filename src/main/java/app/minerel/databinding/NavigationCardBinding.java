package app.minerel.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.annotation.Nullable;

import app.minerel.common.model.navigation.NavigationModel;
import app.minerel.ui.dashboard.DashboardViewModel;

import androidx.databinding.DataBindingComponent;

/**
 * Base holder for a dashboard navigation card. It carries the item's model and the view model that
 * receives its clicks.
 */
public abstract class NavigationCardBinding extends ViewDataBinding {
    public final com.google.android.material.card.MaterialCardView cardView;

    public app.minerel.common.model.navigation.NavigationModel mNavigationModel;
    public NavigationCardBinding(DataBindingComponent bindingComponent, View root
        , com.google.android.material.card.MaterialCardView cardView
        ) {
        // This binding observes no fields, so the count passed up is 0.
        super(bindingComponent, root, 0);
        this.cardView = cardView;
    }

    /**
     * Sets the variable value for {@code navigationModel}
     * @param navigationModel - variable to set
     */
    public abstract void setNavigationModel(@Nullable NavigationModel navigationModel);

    /**
     * Read at click time to post navigation events. Setting it does not change any view.
     */
    public app.minerel.ui.dashboard.DashboardViewModel mDashboardViewModel;

    /**
     * Sets the variable value for {@code dashboardViewModel}
     * @param dashboardViewModel - variable to set
     */
    public abstract void setDashboardViewModel(@Nullable DashboardViewModel dashboardViewModel);
}
