/*
 * Handles taps on a location row or on its cities card, with the type field, fixed at
 * construction, picking the behaviour. Variant 0 either reports the location to the adapter's
 * cityClickListener or navigates to the cities screen. Every other value reports it to
 * itemClickListener.
 */
package app.locationlist;

import app.minerel.R;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigation;

import locations.ActionLocationsToCities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.inventory.ItemType;

import java.util.Objects;

public final class LocationClickListener implements View.OnClickListener {
    public final int type;

    public final CityLocationAdapter adapter;

    public final AtomDataManager.Location location;
    public final CityLocationAdapter.CityLocationViewHolder holder;

    public LocationClickListener(CityLocationAdapter adapter, AtomDataManager.Location location, CityLocationAdapter.CityLocationViewHolder cityLocationViewHolder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.location = location;
        this.holder = cityLocationViewHolder;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                CityLocationAdapter adapter = this.adapter;
                AtomDataManager.Location location = this.location;
                RecyclerView.ViewHolder holder = this.holder;
                // Secondary sections report the tap instead of navigating. A non-secondary
                // location that is not free falls through both branches, so the tap does nothing.
                if (adapter.isSecondary) {
                    // Read at click time. It is RecyclerView.NO_POSITION (-1) if the holder is no
                    // longer bound to the adapter, and that value is passed on unchanged.
                    Integer position = holder.getAdapterPosition();
                    ItemType.Location locationType = ItemType.Location.INSTANCE;
                    Boolean free = location.isFree();
                    adapter.cityClickListener.invoke(location, position, locationType, free);
                } else if (location.isFree()) {
                    ActionLocationsToCities locationsListDirections = new ActionLocationsToCities(location);
                    // findNavController throws IllegalStateException if the view has no
                    // NavController above it.
                    Objects.requireNonNull(view);
                    NavBackStackEntry backStackEntry = Navigation.findNavController(view).getCurrentBackStackEntry();
                    // navigate only while the locations list is the current destination
                    if (backStackEntry != null && backStackEntry.getDestination().getId() == R.id.serverListFragment) {
                        Navigation.findNavController(view).navigate(locationsListDirections);
                    }
                }
                return;
            }
            // Any type other than 0 lands here; CityLocationAdapter uses 1 for the whole row.
            default: {
                CityLocationAdapter adapter = this.adapter;
                AtomDataManager.Location location = this.location;
                Integer position = this.holder.getAdapterPosition();
                ItemType.Location locationType = ItemType.Location.INSTANCE;
                Boolean free = location.isFree();
                adapter.itemClickListener.invoke(location, position, locationType, free);
                return;
            }
        }
    }
}
