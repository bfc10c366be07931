/*
 * RecyclerView adapter that shows navigation entries as data-bound cards. onCreateViewHolder
 * inflates a card binding and wraps it in a holder. onBindViewHolder gives that binding the entry
 * at the position together with the shared dashboard view model, so the card's layout expressions
 * can read the entry and call into the view model. The list starts empty and the item count always
 * equals its size.
 */
package app.dashboard.listeners;

import app.minerel.common.model.navigation.NavigationModel;
import app.minerel.ui.dashboard.DashboardViewModel;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;

import app.minerel.databinding.NavigationCardBinding;

import java.util.ArrayList;
import java.util.List;

public final class NavigationAdapter extends RecyclerView.Adapter {

    /**
     * The same view model instance is set on every card the adapter binds.
     */
    public final DashboardViewModel host;

    /**
     * Public and mutable; nothing in this adapter calls a notify method when it changes.
     */
    public List<NavigationModel> items;

    public final class NavigationViewHolder extends RecyclerView.ViewHolder {

        public final NavigationCardBinding binding;

        public NavigationViewHolder(NavigationCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public NavigationAdapter(DashboardViewModel host) {
        this.host = host;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NavigationViewHolder holder = (NavigationViewHolder) viewHolder;
        // Throws IndexOutOfBoundsException if the position is outside the list.
        NavigationModel navigation = this.items.get(i);
        NavigationCardBinding navigationCardBinding = holder.binding;
        navigationCardBinding.setNavigationModel(navigation);
        navigationCardBinding.setDashboardViewModel(this.host);
        // Applies the new variables right away instead of on the next frame, so a reused card does
        // not briefly show the previous entry.
        navigationCardBinding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // 2131558630 is the navigation item layout
        ViewBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), 2131558630, parent, false, null);
        // attachToParent is false because RecyclerView attaches the row itself; the cast relies on
        // this layout producing a NavigationCardBinding.
        NavigationCardBinding binding = (NavigationCardBinding) inflate;
        return new NavigationViewHolder(binding);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        NavigationViewHolder holder = (NavigationViewHolder) viewHolder;
    }
}
