/*
 * RecyclerView adapter that shows each ActiveAddon in a data-bound item view. onCreateViewHolder
 * inflates the item and wraps its binding, together with linkClickListener, in an AddonViewHolder.
 * onBindViewHolder sets the addon on the binding and attaches a ViewClickHandler, built from the
 * holder, 0 and the addon, to the whole item view. The list is kept by reference, so its current
 * size and order decide what is shown.
 */
package app.ui.accountlist;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import accountdetails.AccountRowListener;

import app.minerel.common.model.ActiveAddon;

import app.minerel.databinding.AddonItemBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ActiveAddonAdapter extends RecyclerView.Adapter {

    public final List<ActiveAddon> addons;
    /**
     * Passed to every AddonViewHolder. The holder constructor rejects null, so a null listener
     * fails when the first view is created, not when the adapter is built.
     */
    public final AccountRowListener linkClickListener;

    public ActiveAddonAdapter(List<ActiveAddon> dataList, final AccountRowListener linkClickListener) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.addons = dataList;
        this.linkClickListener = linkClickListener;
    }

    @Override
    public final int getItemCount() {
        return this.addons.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddonViewHolder addOnViewHolder = (AddonViewHolder) holder;
        ActiveAddon addOn = this.addons.get(position);
        // Throws if the list holds null at this position, before the binding is touched.
        Intrinsics.checkNotNullParameter(addOn, "addOn");
        AddonItemBinding addonItemBinding = addOnViewHolder.binding;
        // No executePendingBindings call follows, so the views update on the binding's next
        // scheduled pass.
        addonItemBinding.setAddon(addOn);
        // A new handler on each bind replaces the one left by the addon that a recycled view
        // showed before.
        addOnViewHolder.itemView.setOnClickListener(new ViewClickHandler(addOnViewHolder, 0, addOn));
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i9) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates the item layout; attachToParent is false because RecyclerView attaches the view
        // itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), 2131558628, parent, false, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new AddonViewHolder((AddonItemBinding) inflate, this.linkClickListener);
    }

    /**
     * Both the binding and the listener are set once in the constructor and never change.
     */
    public static final class AddonViewHolder extends RecyclerView.ViewHolder {

        public final AccountRowListener linkClickListener;

        public final AddonItemBinding binding;

        public AddonViewHolder(AddonItemBinding binding, AccountRowListener linkClickListener) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(linkClickListener, "linkClickListener");
            this.linkClickListener = linkClickListener;
            this.binding = binding;
        }
    }
}
