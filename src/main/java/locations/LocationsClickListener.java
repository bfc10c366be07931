/*
 * One click listener for two buttons on the locations screen, with id choosing the action. Id 0
 * hides the empty-state text and back button when the view binding still exists, then asks the
 * view model to fetch locations again. Any other id is throttled by the fragment's last refresh
 * time and delay. After that, a "freemium" result goes to bindActivity, and any other result opens
 * a non-cancelable dialog with one checkbox, prefilled from the view model's filtered items, whose
 * positive button hands the shared state to MultiActionClickListener.
 */
package locations;

import app.minerel.databinding.LocationsFragmentBinding;


import com.google.android.material.dialog.MaterialAlertDialogBuilder;


import protocol.settings.AlertDialogShowListener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import connection.MultiActionClickListener;

import app.minerel.common.util.extensions.ViewKt;
import app.minerel.ui.locations.ui.LocationsFragment;

public final class LocationsClickListener implements View.OnClickListener {

    public final int id;

    public final LocationsFragment fragment;

    public LocationsClickListener(LocationsFragment locationsFragment, int i) {
        this.id = i;
        this.fragment = locationsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                {
                    LocationsFragment fragment = this.fragment;
                    LocationsFragmentBinding binding = fragment.getBinding();
                    // getBinding can return null once the view is gone, and the fetch below still
                    // runs in that case.
                    if (binding != null) {
                        ViewKt.invisible(binding.emptyText);
                    }
                    LocationsFragmentBinding binding2 = fragment.getBinding();
                    if (binding2 != null) {
                        ViewKt.invisible(binding2.backButton);
                    }
                    fragment.getViewModel().fetchLocations();
                    return;
                }
            default:
                {
                    LocationsFragment fragment = this.fragment;
                    // Ignores clicks that come faster than the fragment's click interval.
                    long currentTimeMillis = System.currentTimeMillis();
                    // The test is inclusive. With lastRefreshTime 10000 and a delay of 1000, a
                    // click at 10999 is ignored, and one at 11000 goes through and becomes the new
                    // lastRefreshTime.
                    if (currentTimeMillis - fragment.getLastRefreshTime() >= fragment.getDelayMs()) {
                        fragment.setLastRefreshTime(currentTimeMillis);
                        if (fragment.getViewModel().getUserManager().isFreemiumOrPremium().equals("freemium")) {
                            fragment.bindActivity();
                        } else {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                // The loop copies options index for index into this one-slot
                                // array, so options must hold at most one element. With none,
                                // checked[0] stays false.
                                boolean[] checked = {false};
                                boolean[] options = fragment.getViewModel().getFilteredItems();
                                int length = options.length;
                                int i = 0;
                                int i1 = 0;
                                while (i < length) {
                                    checked[i1] = options[i];
                                    i++;
                                    i1++;
                                }
                                // Inflated with no parent. The checkbox found in it starts from
                                // checked[0].
                                View dialogView = LayoutInflater.from(activity).inflate(2131558494, null);
                                CheckBox box = (CheckBox) dialogView.findViewById(2131362580);
                                box.setChecked(checked[0]);
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 2132083045);
                                String string = fragment.getString(2132017488);
                                builder.setTitle(string);
                                // Not cancelable, so the dialog closes only through its buttons.
                                builder.setCancelable(false);
                                builder.setView(dialogView);
                                // The positive listener receives the same checked array object and
                                // checkbox that this method holds, so later changes to either are
                                // visible to it.
                                builder.setPositiveButton(fragment.getString(2132018175), new MultiActionClickListener(checked, box, fragment, activity));
                                builder.setNegativeButton(fragment.getString(2132017824), (dialogInterface, which) -> dialogInterface.dismiss());
                                AlertDialog dialog = builder.create();
                                // The show listener is attached before show so that it runs when
                                // the dialog first appears.
                                dialog.setOnShowListener(new AlertDialogShowListener(dialog, fragment, 1));
                                dialog.show();
                            }
                        }
                    }
                    return;
                }
        }
    }
}
