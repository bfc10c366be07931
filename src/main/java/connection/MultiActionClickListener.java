/*
 * Dialog click listener with two variants, picked by the constructor used. Variant 0 sends a
 * logged-in user from a login fragment either to the auth activity, when hasNotificationPermission
 * returns true, or to openQrOrRenewal with action "renew". Variant 1 applies the P2P filter
 * checkbox of a locations dialog. It records the checkbox state in a shared array and in the view
 * model, then either filters the repository and refetches, or clears filters and runs favorite
 * cleanup in coroutines. In both cases it finally refreshes the selected count.
 */
package connection;

import locations.ClearFilterCoroutine;
import locations.FavoriteCleanupCoroutine;
import locations.LocationsViewModel;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import app.minerel.common.data.inventory.FilterType;
import app.minerel.common.data.inventory.SortType;
import app.minerel.common.model.LoggedInUser;
import app.minerel.ui.locations.LocationsActivity;
import app.minerel.ui.locations.ui.LocationsFragment;

import app.minerel.login.TvHelpersKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors: 0 for the login flow and 1 for the locations filter; onClick
     * sends any non-zero value to the filter branch.
     */
    public final int variant;
    public final Object inventory;
    public final Object renewalLauncher;
    public final Object varKey;
    public final Object viewModel;

    /**
     * Stores the fragment, user, view model and via in the shared Object fields.
     */
    public MultiActionClickListener(LoginBaseFragment loginBaseFragment, LoggedInUser user, ConnectionViewModel connectionViewModel, String label, String via) {
        this.variant = 0;
        this.renewalLauncher = loginBaseFragment;
        this.inventory = user;
        this.viewModel = connectionViewModel;
        this.varKey = via;
    }

    /**
     * Stores the shared boolean array, the checkbox, the fragment and the activity. onClick casts
     * the activity to LocationsActivity, so it must be one.
     */
    public MultiActionClickListener(boolean[] checkedArray, CheckBox setAsAllCheckBox, LocationsFragment fragment, androidx.fragment.app.FragmentActivity activity) {
        this.variant = 1;
        this.renewalLauncher = checkedArray;
        this.inventory = setAsAllCheckBox;
        this.viewModel = fragment;
        this.varKey = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                LoginBaseFragment host = (LoginBaseFragment) this.renewalLauncher;
                LoggedInUser loggedInUser = (LoggedInUser) this.inventory;
                ConnectionViewModel viewModel = (ConnectionViewModel) this.viewModel;
                Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
                String via = (String) this.varKey;
                Intrinsics.checkNotNullParameter(via, "$via");
                Context requireContext = host.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                if (TvHelpersKt.hasNotificationPermission(requireContext)) {
                    loggedInUser.getUuid();
                    loggedInUser.getPaymentGateway();
                    String uuid = loggedInUser.getUuid();
                    // An empty uuid becomes "-", so openAuthActivity always gets a non-empty
                    // value; "" goes in as "-", while "a1" goes in unchanged.
                    if (uuid.length() == 0) {
                        uuid = "-";
                    }
                    host.openAuthActivity(via, uuid);
                    return;
                }
                host.openQrOrRenewal(viewModel, loggedInUser, "renew", via);
                return;
            default:
                ArrayList<FilterType> arrayList = new ArrayList<>();
                boolean[] checkedArray = (boolean[]) this.renewalLauncher;
                boolean filtered = false;
                // The assignment writes the checkbox state into slot 0 of the caller's array, and
                // that same value decides whether the P2P filter is added.
                if (checkedArray[0] = ((CheckBox) this.inventory).isChecked()) {
                    arrayList.add(FilterType.P2P.INSTANCE);
                    filtered = true;
                }
                ((LocationsFragment) this.viewModel).getViewModel().getFilteredItems()[0] = checkedArray[0];
                // filtered is true exactly when the box was checked, since P2P is the only filter
                // the list can contain.
                if (filtered) {
                    LocationsFragment fragment = (LocationsFragment) this.viewModel;
                    LocationsViewModel viewModel2 = fragment.getViewModel();
                    SortType sortType = fragment.getSortType();
                    Intrinsics.checkNotNullParameter(sortType, "sortType");
                    ArrayList<String> filterNames = new ArrayList<>();
                    // Each filter is applied with the fragment's current sort type, and locations
                    // are fetched once, after the loop.
                    for (FilterType filterType : arrayList) {
                        filterNames.add(filterType.toString());
                        viewModel2.getLocationRepository().filter(filterType, sortType);
                    }
                    viewModel2.fetchLocations();
                } else {
                    LocationsViewModel viewModel3 = ((LocationsFragment) this.viewModel).getViewModel();
                    SortType sortType2 = ((LocationsFragment) this.viewModel).getSortType();
                    Intrinsics.checkNotNullParameter(sortType2, "sortType");
                    // Unchecked case: filter clearing runs on the view model's IO dispatcher in
                    // viewModelScope, while favorite cleanup runs in the fragment's lifecycle
                    // scope. The two launches are independent and neither is awaited.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel3), viewModel3.getDispatcherProvider().getIo(), CoroutineStart.DEFAULT, (scope, continuation) -> new ClearFilterCoroutine(viewModel3, sortType2).invoke(continuation));
                    // Both launches return at once, so updateSelectedCount below runs before
                    // either coroutine is known to have finished.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((LocationsFragment) this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new FavoriteCleanupCoroutine((LocationsFragment) this.viewModel).invoke(continuation));
                }
                ((LocationsFragment) this.viewModel).updateSelectedCount((LocationsActivity) this.varKey);
                return;
        }
    }
}
