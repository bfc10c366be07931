/*
 * Three-argument callback that reacts to list events for a home or app-search fragment, chosen by
 * kind. Kind 0 starts a VPN connection to a tapped location. Kind 1 toggles a location's favorite
 * state, refreshes its row in the recents section and edits the favorites list. Any other kind
 * moves an app between the selected and all-apps sections of a SearchAppsFragment, notifies the
 * sectioned adapter of the insert and removal, refreshes both sections and broadcasts the change
 * locally. The owner must be the fragment type the kind expects or the cast throws
 * ClassCastException, and its lateinit sections and adapter must already be set.
 */
package ui.home;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.minerel.R;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.inventory.ItemType;
import app.minerel.common.model.AppInfo;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.settings.ui.advanced.bririra.home.SplitTunnelViewModel;
import app.minerel.ui.settings.ui.advanced.bririra.search.SearchAppsFragment;
import app.ui.apps.AppSection;
import fragment.BaseBindingFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import app.locationlist.LocationListAdapter;
import app.locationlist.SearchLocationAdapter;
import app.sections.AdapterSection;
import app.sections.SectionNotifier;
import app.sections.SectionedAdapter;

import java.util.ArrayList;

public final class FragmentActionHandler implements Function3 {
    /**
     * Selects the branch in invoke: 0 for connecting, 1 for favorites, anything else for app
     * selection.
     */
    public final int kind;
    /**
     * Cast to HomeFragment for kinds 0 and 1 and to SearchAppsFragment for every other kind.
     */
    public final BaseBindingFragment owner;

    public FragmentActionHandler(BaseBindingFragment baseBindingFragment, int kind) {
        this.kind = kind;
        this.owner = baseBindingFragment;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object first, Object second, Object third) {
        // Every branch returns Unit, as the Kotlin Function3 contract expects from a callback with
        // no result.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Arguments arrive untyped as a location, an int and the ItemType named "via" in
                // the null check; each cast throws ClassCastException if the caller passes another
                // type.
                AtomDataManager.Location location = (AtomDataManager.Location) first;
                ((Number) second).intValue();
                ItemType itemType = (ItemType) third;
                HomeFragment homeFragment = (HomeFragment) this.owner;
                Intrinsics.checkNotNullParameter(location, "location");
                Intrinsics.checkNotNullParameter(itemType, "via");
                // The connecting location is recorded only when the VPN status is exactly
                // "DISCONNECTED"; in any other status the connect call below still runs, but the
                // previously recorded connecting location stays.
                if (Intrinsics.areEqual(homeFragment.getLocationViewModel().getVpnStatus(), "DISCONNECTED")) {
                    homeFragment.getLocationViewModel().setConnectingLocation(location);
                }
                // connectToLocation runs whatever the status, with the ItemType passed through
                // unchanged.
                homeFragment.getLocationViewModel().connectToLocation(location, itemType);
                location.toString();
                return unit;
            case 1:
                // The Boolean argument picks the favorites edit below: true removes the location
                // from the favorites list, and false appends it.
                AtomDataManager.Location location2 = (AtomDataManager.Location) first;
                boolean booleanValue = ((Boolean) second).booleanValue();
                ((Number) third).intValue();
                HomeFragment homeFragment2 = (HomeFragment) this.owner;
                Intrinsics.checkNotNullParameter(location2, "location");
                SectionedAdapter sectionedAdapter = homeFragment2.sectionedAdapter;
                // Reading an unset lateinit field throws UninitializedPropertyAccessException, so
                // this branch needs the fragment's sectioned adapter and recents section already
                // built.
                if (sectionedAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapter");
                    throw null;
                }
                LocationListAdapter locationSection = homeFragment2.recentsSection;
                if (locationSection == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recentsSection");
                    throw null;
                }
                SectionNotifier notifierFor = sectionedAdapter.getAdapterForSection(locationSection);
                LocationListAdapter locationSection2 = homeFragment2.recentsSection;
                if (locationSection2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recentsSection");
                    throw null;
                }
                notifierFor.notifyItemChanged(locationSection2.indexOf(location2));
                LocationListAdapter locationSection3 = homeFragment2.recentsSection;
                if (locationSection3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recentsSection");
                    throw null;
                }
                // A second row refresh happens only when the location is present in recents,
                // meaning indexOf does not return -1.
                if (locationSection3.indexOf(location2) != -1) {
                    SectionedAdapter sectionedAdapter2 = homeFragment2.sectionedAdapter;
                    if (sectionedAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapter");
                        throw null;
                    }
                    LocationListAdapter locationSection4 = homeFragment2.recentsSection;
                    if (locationSection4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recentsSection");
                        throw null;
                    }
                    SectionNotifier notifierFor2 = sectionedAdapter2.getAdapterForSection(locationSection4);
                    LocationListAdapter locationSection5 = homeFragment2.recentsSection;
                    if (locationSection5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recentsSection");
                        throw null;
                    }
                    notifierFor2.notifyItemChanged(locationSection5.indexOf(location2));
                }
                // The view model is called before the flag flip on the next line, with a new
                // Location built from this one.
                homeFragment2.getLocationViewModel().favorite(new AtomDataManager.Location(location2));
                // Flips the flag on this object itself, so any list that holds the same reference
                // sees the new value.
                location2.setFavorite(!location2.getFavorite());
                if (booleanValue) {
                    SearchLocationAdapter searchLocationAdapter = homeFragment2.favoriteSection;
                    if (searchLocationAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("favoriteSection");
                        throw null;
                    }
                    // Favorites are edited on the adapter's backing list directly; remove drops
                    // the first element equal to the location and does nothing if none matches.
                    ArrayList<AtomDataManager.Location> arrayList = searchLocationAdapter.items;
                    arrayList.indexOf(location2);
                    arrayList.remove(location2);
                } else {
                    SearchLocationAdapter searchLocationAdapter2 = homeFragment2.favoriteSection;
                    if (searchLocationAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("favoriteSection");
                        throw null;
                    }
                    // Appends the location at the end of the favorites list.
                    searchLocationAdapter2.items.add(location2);
                }
                location2.toString();
                Intrinsics.checkNotNull(location2.getFavorite() ? homeFragment2.getString(R.string.added) : homeFragment2.getString(R.string.removed));
                homeFragment2.getContext();
                return unit;
            default:
                // App-selection branch: only the AppInfo argument is used, and its selected flag
                // decides the direction of the move.
                AppInfo appInfo = (AppInfo) first;
                ((Boolean) second).booleanValue();
                ((Number) third).intValue();
                SearchAppsFragment searchAppsFragment = (SearchAppsFragment) this.owner;
                Intrinsics.checkNotNullParameter(appInfo, "appInfo");
                // A selected app moves from the selected section back to all apps; an unselected
                // one moves the other way, with the same steps mirrored.
                if (appInfo.getSelected()) {
                    // The flag is flipped before addApp, so the app enters all apps already marked
                    // unselected.
                    appInfo.setSelected(!appInfo.getSelected());
                    AppSection appSection = searchAppsFragment.allAppsSection;
                    if (appSection == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allAppsSection");
                        throw null;
                    }
                    // addApp changes the all-apps section's data before any adapter notification
                    // is sent.
                    appSection.addApp(appInfo);
                    searchAppsFragment.getViewModel();
                    AppSection appSection2 = searchAppsFragment.allAppsSection;
                    if (appSection2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allAppsSection");
                        throw null;
                    }
                    // The position is computed after addApp, from the list that already contains
                    // the app, and becomes the adapter insert index.
                    int indexOfSortedApp = SplitTunnelViewModel.indexOfSortedApp(appInfo, appSection2.getApps());
                    AdapterSection adapterSection = searchAppsFragment.allAppsSection;
                    if (adapterSection == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allAppsSection");
                        throw null;
                    }
                    // The insert is announced only when the section's state is LOADED; otherwise
                    // the adapter is not told about the new row.
                    if (adapterSection.state == AdapterSection.LoadState.LOADED) {
                        SectionedAdapter sectionedAdapter3 = searchAppsFragment.sectionedAdapter;
                        if (sectionedAdapter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapter");
                            throw null;
                        }
                        // Notifications go through the adapter obtained for this specific section,
                        // so the index is the one computed within its app list.
                        sectionedAdapter3.getAdapterForSection(adapterSection).notifyItemInserted(indexOfSortedApp);
                    }
                    AppSection appSection3 = searchAppsFragment.selectedSection;
                    if (appSection3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectedSection");
                        throw null;
                    }
                    // The int that removeApp returns is passed straight to notifyItemRemoved as
                    // the removed row's position.
                    int indexOfApp = appSection3.removeApp(appInfo);
                    SectionedAdapter sectionedAdapter4 = searchAppsFragment.sectionedAdapter;
                    if (sectionedAdapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapter");
                        throw null;
                    }
                    AppSection appSection4 = searchAppsFragment.selectedSection;
                    if (appSection4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectedSection");
                        throw null;
                    }
                    // The removal notice is sent after the insert notice, so the adapter receives
                    // both changes before the sections are refreshed.
                    sectionedAdapter4.getAdapterForSection(appSection4).notifyItemRemoved(indexOfApp);
                    AppSection appSection5 = searchAppsFragment.selectedSection;
                    if (appSection5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectedSection");
                        throw null;
                    }
                    // Both sections are refreshed after the item-level notifications, selected
                    // first and then all apps.
                    searchAppsFragment.updateSection(appSection5);
                    AppSection appSection6 = searchAppsFragment.allAppsSection;
                    if (appSection6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allAppsSection");
                        throw null;
                    }
                    searchAppsFragment.updateSection(appSection6);
                    // This second flip returns the flag to the value it had on entry; for a
                    // selected app it goes true, false after the first flip, then true again here,
                    // and that value travels in the broadcast.
                    appInfo.setSelected(!appInfo.getSelected());
                    // LocalBroadcastManager delivers the intent only to receivers registered with
                    // it in this process, carrying the search-enabled flag and the AppInfo.
                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(searchAppsFragment.requireContext());
                    Intent intent = new Intent("action_update_call_from_search_apps");
                    intent.putExtra("extras_search_apps_update", searchAppsFragment.searchEnabled);
                    intent.putExtra("extras_app_info", appInfo);
                    broadcastManager.sendBroadcast(intent);
                } else {
                    // Mirror of the branch above: the flag is flipped before addApp, so the app
                    // joins the selected section already marked selected.
                    appInfo.setSelected(!appInfo.getSelected());
                    AppSection appSection7 = searchAppsFragment.selectedSection;
                    if (appSection7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectedSection");
                        throw null;
                    }
                    appSection7.addApp(appInfo);
                    searchAppsFragment.getViewModel();
                    AppSection appSection8 = searchAppsFragment.selectedSection;
                    if (appSection8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectedSection");
                        throw null;
                    }
                    int indexOfSortedApp2 = SplitTunnelViewModel.indexOfSortedApp(appInfo, appSection8.getApps());
                    AdapterSection adapterSection2 = searchAppsFragment.selectedSection;
                    if (adapterSection2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectedSection");
                        throw null;
                    }
                    // As above, the insert is announced only when the selected section is LOADED.
                    if (adapterSection2.state == AdapterSection.LoadState.LOADED) {
                        SectionedAdapter sectionedAdapter5 = searchAppsFragment.sectionedAdapter;
                        if (sectionedAdapter5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapter");
                            throw null;
                        }
                        sectionedAdapter5.getAdapterForSection(adapterSection2).notifyItemInserted(indexOfSortedApp2);
                    }
                    AppSection appSection9 = searchAppsFragment.allAppsSection;
                    if (appSection9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allAppsSection");
                        throw null;
                    }
                    // The position returned by removeApp drives the removal notice for the
                    // all-apps section.
                    int indexOfApp2 = appSection9.removeApp(appInfo);
                    SectionedAdapter sectionedAdapter6 = searchAppsFragment.sectionedAdapter;
                    if (sectionedAdapter6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapter");
                        throw null;
                    }
                    AppSection appSection10 = searchAppsFragment.allAppsSection;
                    if (appSection10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allAppsSection");
                        throw null;
                    }
                    sectionedAdapter6.getAdapterForSection(appSection10).notifyItemRemoved(indexOfApp2);
                    AppSection appSection11 = searchAppsFragment.selectedSection;
                    if (appSection11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectedSection");
                        throw null;
                    }
                    searchAppsFragment.updateSection(appSection11);
                    AppSection appSection12 = searchAppsFragment.allAppsSection;
                    if (appSection12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allAppsSection");
                        throw null;
                    }
                    searchAppsFragment.updateSection(appSection12);
                    // Second flip: an app that entered unselected ends unselected again, so the
                    // broadcast sees its entry value.
                    appInfo.setSelected(!appInfo.getSelected());
                    LocalBroadcastManager broadcastManager2 = LocalBroadcastManager.getInstance(searchAppsFragment.requireContext());
                    Intent intent2 = new Intent("action_update_call_from_search_apps");
                    intent2.putExtra("extras_search_apps_update", searchAppsFragment.searchEnabled);
                    intent2.putExtra("extras_app_info", appInfo);
                    broadcastManager2.sendBroadcast(intent2);
                }
                return unit;
        }
    }
}
