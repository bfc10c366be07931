/*
 * Four-argument callback whose behaviour depends on kind. Kind 0 handles a connect request on a
 * location, kind 1 handles a favourite toggle, and any other value only reloads the fragment's
 * locations. For kind 0 with the flag true, a freemium user whose stored freemium connection time
 * divided by 1000 is below 1 gets a dialog instead of a connection. All other users connect
 * directly through the view model. Each branch casts arguments by position, so callers must pass
 * them in the order that branch expects.
 */
package locationsearch;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.minerel.R;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.inventory.ItemType;
import app.minerel.ui.locations.ui.search.SearchFragment;

import app.ui.accountlist.ViewClickHandler;

import locations.LocationItemClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class SearchLocationAction implements Function4 {
    /**
     * Chooses the branch in invoke; any value other than 0 or 1 falls to the default branch.
     */
    public final int kind;
    public final SearchFragment fragment;
    public SearchLocationAction(SearchFragment searchFragment, int kind_) {
        kind = kind_;
        fragment = searchFragment;
    }

    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        int k = kind;
        AtomDataManager.Location location;
        switch (k) {
            case 0 -> {
                // Kind 0 expects location, Integer, ItemType and Boolean connect flag, in that
                // order; an argument of the wrong type throws ClassCastException.
                int index = ((Integer) p1).intValue();
                location = (AtomDataManager.Location) p0;
                ItemType type = (ItemType) p2;
                boolean connection = (boolean) p3;
                SearchFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(location, "location");
                Intrinsics.checkNotNullParameter(type, "via");
                if (connection) {
                    // Only the exact string "freemium" goes through the time check; any other
                    // value connects at once.
                    if (fragment.getViewModel().getUserManager().isFreemiumOrPremium().equals("freemium")) {
                        // Integer division by 1000: a stored value of 2500 gives 2 and connects,
                        // while 999 gives 0 and shows the dialog. parseLong throws
                        // NumberFormatException for a non-numeric string.
                        long time = Long.parseLong(fragment.getViewModel().getPersistenceStorage().getConnectionTimeFreemium()) / 1000;
                        if (time >= 1) {
                            fragment.getViewModel().connectFromSearch(location, type);
                        } else {
                            Context context = fragment.requireContext();
                            MaterialAlertDialogBuilder
                                    builder = new MaterialAlertDialogBuilder(context, 0);
                            LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
                            View dialogView = inflater.inflate(R.layout.force_connect, null);
                            builder.setView(dialogView);
                            // The dialog is created before the listeners are attached, so both
                            // button listeners receive the same dialog instance.
                            Dialog dialog = builder.create();
                            TextView plusBtn = dialogView.findViewById(R.id.plusBtn);
                            LinearLayoutCompat laterBtn = dialogView.findViewById(R.id.laterBtn);

                            // The plus button's listener gets the fragment, location, type and
                            // dialog, with mode 4.
                            plusBtn.setOnClickListener(new LocationItemClickListener(
                                    fragment,
                                    location,
                                    type,
                                    dialog,
                                    4
                            ));

                            laterBtn.setOnClickListener(new ViewClickHandler(dialog, 5, fragment));

                            dialog.show();
                        }
                    } else {
                        fragment.getViewModel().connectFromSearch(location, type);
                    }
                    location.toString();
                } else {
                    // With the flag false no connection is attempted; the fragment observes its
                    // locations again instead.
                    fragment.observeLocations();
                }
                return Unit.INSTANCE;
            }
            case 1 -> {
                ((Boolean) p1).booleanValue();
                ((Integer) p2).intValue();
                boolean favorite = ((Boolean) p3).booleanValue();
                SearchFragment fragment = this.fragment;
                AtomDataManager.Location location1 = (AtomDataManager.Location) p0;
                Intrinsics.checkNotNullParameter(location1, "location");
                // Only a true flag toggles the favourite in the repository; false reloads the
                // locations.
                if (favorite) {
                    fragment.getViewModel().getLocationRepository().toggleFavorite(location1);
                } else {
                    fragment.observeLocations();
                }
                return Unit.INSTANCE;
            }
            default -> {
                // The default branch still casts and null-checks every argument, so it needs the
                // same order as kind 0 even though only observeLocations runs.
                int index = ((Integer) p1).intValue();
                location = (AtomDataManager.Location) p0;
                ItemType type = (ItemType) p2;
                boolean favorite = ((Boolean) p3).booleanValue();
                SearchFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(location, "location");
                Intrinsics.checkNotNullParameter(type, "via");
                fragment.observeLocations();
                return Unit.INSTANCE;
            }
        }
    }
}
