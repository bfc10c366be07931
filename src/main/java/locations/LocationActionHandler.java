/*
 * One Function4 object that the locations screen reuses for several list callbacks, with id
 * choosing what an invocation does. Ids 0 and 1 handle picking a location to connect to. Id 2
 * toggles a location's favorite state and keeps the main list and favorites sections in step. Any
 * other id only calls bindActivity. The four arguments arrive untyped and each branch casts them
 * in its own order, so wrong types throw ClassCastException. Every branch uses the fragment's view
 * model, and id 2 also reads and writes the fragment's lastUpdateTime and section fields.
 */
package locations;

import android.content.Context;
import android.os.SystemClock;

import app.minerel.R;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.inventory.ItemType;
import app.minerel.common.util.DeviceUtil;
import app.minerel.ui.locations.ui.LocationsFragment;

import app.locationlist.CityLocationAdapter;
import app.locationlist.ScreenLocationAdapter;

import app.ui.accountlist.ViewClickHandler;

import com.google.android.material.snackbar.Snackbar;
import android.view.ViewGroup;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.sections.AdapterSection;
import app.sections.SectionNotifier;
import app.sections.SectionedAdapter;


import java.util.ArrayList;

import kotlin.Unit;

import app.sections.SectionedAdapterUtils;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;

public final class LocationActionHandler implements Function4 {

    public final int id;

    public final LocationsFragment fragment;

    public LocationActionHandler(LocationsFragment locationsFragment, int i) {
        this.id = i;
        this.fragment = locationsFragment;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Any id other than 0, 1 or 2, including negatives, goes to default.
        switch (this.id) {
            case 0:
                // Id 0 arguments are (location, a number that is unboxed and discarded, ItemType,
                // flag). Unboxing still throws NullPointerException if the number or the flag is
                // null.
                AtomDataManager.Location location = (AtomDataManager.Location) obj;
                ((Number) obj2).intValue();
                ItemType itemType = (ItemType) obj3;
                // With a false flag nothing connects: the branch only calls bindActivity.
                boolean booleanValue = ((Boolean) obj4).booleanValue();
                LocationsFragment locationsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(location, "location");
                Intrinsics.checkNotNullParameter(itemType, "via");
                if (booleanValue) {
                    // When isFreemiumOrPremium returns "freemium", the fragment's
                    // onLocationSelected decides what happens. Any other value connects directly
                    // through the view model.
                    if (locationsFragment.getViewModel().getUserManager().isFreemiumOrPremium().equals("freemium")) {
                        locationsFragment.onLocationSelected(location, itemType);
                    } else {
                        // In the disconnected state setConnectingLocation runs twice, once here and once
                        // just below, and the order is kept before connect.
                        if (Intrinsics.areEqual(locationsFragment.getViewModel().getVpnStatus(), "DISCONNECTED")) {
                            locationsFragment.getViewModel().setConnectingLocation(location);
                        }
                        locationsFragment.getViewModel().setConnectingLocation(location);
                        locationsFragment.getViewModel().connectToLocation(location, itemType);
                        location.toString();
                    }
                    location.toString();
                } else {
                    locationsFragment.bindActivity();
                }
                return Unit.INSTANCE;
            // Id 1 takes the same arguments as id 0 but checks isFreemiumOrPremium first. For
            // "freemium" the flag works as in id 0, while any other value connects even when the
            // flag is false.
            case 1:
                AtomDataManager.Location location2 = (AtomDataManager.Location) obj;
                ((Number) obj2).intValue();
                ItemType itemType2 = (ItemType) obj3;
                boolean booleanValue2 = ((Boolean) obj4).booleanValue();
                LocationsFragment locationsFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(location2, "location");
                Intrinsics.checkNotNullParameter(itemType2, "via");
                if (locationsFragment2.getViewModel().getUserManager().isFreemiumOrPremium().equals("freemium")) {
                    if (booleanValue2) {
                        if (locationsFragment2.getViewModel().getUserManager().isFreemiumOrPremium().equals("freemium")) {
                            locationsFragment2.onLocationSelected(location2, itemType2);
                        } else {
                            if (Intrinsics.areEqual(locationsFragment2.getViewModel().getVpnStatus(), "DISCONNECTED")) {
                                locationsFragment2.getViewModel().setConnectingLocation(location2);
                            }
                            locationsFragment2.getViewModel().setConnectingLocation(location2);
                            locationsFragment2.getViewModel().connectToLocation(location2, itemType2);
                            location2.toString();
                        }
                        location2.toString();
                    } else {
                        locationsFragment2.bindActivity();
                    }
                } else {
                    // Without checking the flag, this does the same two-step connecting-location
                    // update and then connect as id 0.
                    if (Intrinsics.areEqual(locationsFragment2.getViewModel().getVpnStatus(), "DISCONNECTED")) {
                        locationsFragment2.getViewModel().setConnectingLocation(location2);
                    }
                    locationsFragment2.getViewModel().setConnectingLocation(location2);
                    locationsFragment2.getViewModel().connectToLocation(location2, itemType2);
                }
                return Unit.INSTANCE;
            case 2:
                // Id 2 arguments are (location, a flag chosen by the caller, a discarded number,
                // and a flag that must be true for the toggle to run).
                AtomDataManager.Location location3 = (AtomDataManager.Location) obj;
                boolean booleanValue3 = ((Boolean) obj2).booleanValue();
                ((Number) obj3).intValue();
                boolean booleanValue4 = ((Boolean) obj4).booleanValue();
                LocationsFragment locationsFragment3 = this.fragment;
                // Only location is null-checked here. Both flags have already been unboxed, so a
                // null for either has thrown NullPointerException by this point.
                Intrinsics.checkNotNullParameter(location3, "location");
                // Favorite toggles closer than 400 ms to the previous one are ignored.
                if (SystemClock.elapsedRealtime() - locationsFragment3.lastUpdateTime > 400) {
                    // Only accepted taps move lastUpdateTime, so dropped taps do not extend the
                    // quiet period. With lastUpdateTime 1000, a tap at 1300 is dropped and leaves
                    // it at 1000, a tap at exactly 1400 is also dropped because the test is
                    // strict, and a tap at 1401 is accepted.
                    locationsFragment3.lastUpdateTime = SystemClock.elapsedRealtime();
                    // A call with a false last flag still counts for the timing, because
                    // lastUpdateTime has already been updated when bindActivity runs.
                    if (!booleanValue4) {
                        locationsFragment3.bindActivity();
                    } else {
                        SectionedAdapter sectionedAdapter = locationsFragment3.sectionedAdapter;
                        // throwUninitializedPropertyAccessException always throws, so each throw
                        // null after it is never reached. This whole branch needs
                        // sectionedAdapter, locationSection and favoriteSection all set, or the
                        // toggle fails with UninitializedPropertyAccessException.
                        if (sectionedAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapter");
                            throw null;
                        }
                        CityLocationAdapter cityLocationAdapter = locationsFragment3.locationSection;
                        if (cityLocationAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("locationSection");
                            throw null;
                        }
                        // Gets the notifier for the main location section so the toggled row can
                        // be redrawn.
                        SectionNotifier sectionFor = sectionedAdapter.getAdapterForSection(cityLocationAdapter);
                        CityLocationAdapter cityLocationAdapter2 = locationsFragment3.locationSection;
                        if (cityLocationAdapter2 != null) {
                            // The row is found with indexOf, which uses Location.equals. When the
                            // location is not in that list, -1 is passed on unchanged.
                            sectionFor.notifyItemChanged(cityLocationAdapter2.locations.indexOf(location3));
                            // The Location handed to favorite is built from location3 before the
                            // next line flips the favorite flag on location3 itself.
                            locationsFragment3.getViewModel().favorite(new AtomDataManager.Location(location3));
                            location3.setFavorite(!location3.getFavorite());
                            // A true second argument removes the location from the favorites list,
                            // and a false one appends it.
                            if (booleanValue3) {
                                ScreenLocationAdapter screenLocationAdapter = locationsFragment3.favoriteSection;
                                if (screenLocationAdapter != null) {
                                    ArrayList<AtomDataManager.Location> arrayList = screenLocationAdapter.locations;
                                    // The position is read before remove, so notifyItemRemoved
                                    // reports where the row was. remove(Object) drops only the
                                    // first equal entry. If there is none, indexOf gives -1 and
                                    // the list is unchanged.
                                    int indexOf = arrayList.indexOf(location3);
                                    arrayList.remove(location3);
                                    SectionedAdapter sectionedAdapter2 = locationsFragment3.sectionedAdapter;
                                    if (sectionedAdapter2 != null) {
                                        ScreenLocationAdapter screenLocationAdapter2 = locationsFragment3.favoriteSection;
                                        if (screenLocationAdapter2 != null) {
                                            sectionedAdapter2.getAdapterForSection(screenLocationAdapter2).notifyItemRemoved(indexOf);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("favoriteSection");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapter");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("favoriteSection");
                                    throw null;
                                }
                            } else {
                                ScreenLocationAdapter screenLocationAdapter3 = locationsFragment3.favoriteSection;
                                if (screenLocationAdapter3 != null) {
                                    screenLocationAdapter3.locations.add(location3);
                                    ScreenLocationAdapter screenLocationAdapter4 = locationsFragment3.favoriteSection;
                                    if (screenLocationAdapter4 != null) {
                                        // The appended item's position is the new size minus one.
                                        // For example, a list of two grows to three, so position 2
                                        // is reported.
                                        int size = screenLocationAdapter4.locations.size() - 1;
                                        AdapterSection adapterSection = locationsFragment3.favoriteSection;
                                        if (adapterSection == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("favoriteSection");
                                            throw null;
                                        } else if (adapterSection.state == AdapterSection.LoadState.LOADED) {
                                            SectionedAdapter sectionedAdapter3 = locationsFragment3.sectionedAdapter;
                                            if (sectionedAdapter3 != null) {
                                                sectionedAdapter3.getAdapterForSection(adapterSection).notifyItemInserted(size);
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapter");
                                                throw null;
                                            }
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("favoriteSection");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("favoriteSection");
                                    throw null;
                                }
                            }
                            // After the add or remove, an empty favorites list hides the whole
                            // section and a non-empty one shows it. Removing the last favorite
                            // brings the size to 0 and hides it.
                            ScreenLocationAdapter screenLocationAdapter5 = locationsFragment3.favoriteSection;
                            if (screenLocationAdapter5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("favoriteSection");
                                throw null;
                            } else if (screenLocationAdapter5.locations.size() == 0) {
                                SectionedAdapter sectionedAdapter4 = locationsFragment3.sectionedAdapter;
                                if (sectionedAdapter4 != null) {
                                    ScreenLocationAdapter screenLocationAdapter6 = locationsFragment3.favoriteSection;
                                    if (screenLocationAdapter6 != null) {
                                        SectionedAdapterUtils.hideSection(sectionedAdapter4, screenLocationAdapter6);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("favoriteSection");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapter");
                                    throw null;
                                }
                            } else {
                                SectionedAdapter sectionedAdapter5 = locationsFragment3.sectionedAdapter;
                                if (sectionedAdapter5 != null) {
                                    ScreenLocationAdapter screenLocationAdapter7 = locationsFragment3.favoriteSection;
                                    if (screenLocationAdapter7 != null) {
                                        SectionedAdapterUtils.showSection(sectionedAdapter5, screenLocationAdapter7);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("favoriteSection");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapter");
                                    throw null;
                                }
                            }
                            location3.toString();
                            // The flag read here has already been flipped, so a location that has
                            // just become a favorite gets the added message.
                            String string = location3.getFavorite() ? locationsFragment3.getString(R.string.added_to_favorites) : locationsFragment3.getString(R.string.removed_from_favorites);
                            Intrinsics.checkNotNull(string);
                            // With no context, as when the fragment is detached, no message
                            // appears, yet the favorite flag and both lists have already changed.
                            if (locationsFragment3.getContext() != null) {
                                String join = location3.getName() + " " + string;
                                String string2 = locationsFragment3.getString(R.string.undo);
                                // This handler is built before the device check but is attached as
                                // the undo action only on non-TV devices.
                                ViewClickHandler viewClickHandler = new ViewClickHandler(locationsFragment3, 4, location3);
                                if (locationsFragment3.getContext() != null) {
                                    DeviceUtil deviceUtil = DeviceUtil.INSTANCE;
                                    Context requireContext = locationsFragment3.requireContext();
                                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                                    // Non-TV devices get an undo action. On TV the same message
                                    // appears with no action.
                                    if (!deviceUtil.isAndroidTVDevice(requireContext)) {
                                        Snackbar snackbar = Snackbar.make(locationsFragment3.requireActivity().findViewById(android.R.id.content), join, Snackbar.LENGTH_LONG);
                                        snackbar.setBackgroundTint(locationsFragment3.requireContext().getColor(R.color.white_5));
                                        snackbar.setTextColor(locationsFragment3.requireContext().getColor(R.color.dark));
                                        snackbar.setAction(string2, viewClickHandler);
                                        // The action text colour is set by reaching into the
                                        // snackbar view and casting its first child to
                                        // SnackbarContentLayout, so this depends on the Material
                                        // layout keeping that structure.
                                        int color = locationsFragment3.requireContext().getColor(R.color.primary);
                                        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(color);
                                        snackbar.show();
                                    } else {
                                        Snackbar snackbar2 = Snackbar.make(locationsFragment3.requireActivity().findViewById(android.R.id.content), join, Snackbar.LENGTH_LONG);
                                        snackbar2.setBackgroundTint(locationsFragment3.requireContext().getColor(R.color.white_5));
                                        snackbar2.setTextColor(locationsFragment3.requireContext().getColor(R.color.dark));
                                        snackbar2.show();
                                    }
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("locationSection");
                            throw null;
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                // Any other id null-checks the fragment, location, ItemType and flag, then only
                // calls bindActivity. The number is unboxed but never used.
                AtomDataManager.Location location4 = (AtomDataManager.Location) obj;
                ((Number) obj2).intValue();
                ItemType itemType3 = (ItemType) obj3;
                ((Boolean) obj4).getClass();
                LocationsFragment locationsFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(locationsFragment4, "this$0");
                Intrinsics.checkNotNullParameter(location4, "location");
                Intrinsics.checkNotNullParameter(itemType3, "via");
                locationsFragment4.bindActivity();
                return Unit.INSTANCE;
        }
    }
}
