/*
 * Turns two kinds of updates into changes on a BririRaFragment's split-tunnel filter sheet: a
 * split-tunnel mode string and a BririRaHomeState. A mode update picks which of two app lists is
 * active, records that choice in the fragment's searchActive flag, and posts a delayed load when
 * that list's all-apps section is still empty. A later Success state reads searchActive to decide
 * whether its sections fill the allowed-apps or the do-not-allowed-apps adapter. The fragment's
 * lateinit sections and adapters must be set before updates arrive, and a null filterBinding makes
 * the matching view changes be skipped.
 */
package bririra;

import app.minerel.databinding.FilterSheetBinding;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.data.inventory.Section;
import app.minerel.common.model.AppInfo;
import app.minerel.common.util.extensions.ViewKt;
import app.minerel.ui.settings.ui.advanced.bririra.home.BririRaFragment;
import app.minerel.ui.settings.ui.advanced.bririra.home.BririRaHomeState;

import app.sections.SectionedAdapter;

import fragment.BaseBindingFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ui.apps.AppSection;

import app.sections.SectionedAdapterUtils;

/**
 * Implements Kotlin's Function1 so it can be passed where a one-argument lambda is expected; each
 * instance handles only the kind of value its mode selects, and passing the other kind fails the
 * cast inside invoke with a ClassCastException.
 */
public final class BririRaObserver implements Function1 {
    // 0 reacts to the selected split-tunnel mode, any other value to the home screen state
    public final int mode;
    /**
     * Fragment whose lists, sections, adapters and searchActive flag every branch reads and
     * changes.
     */
    public final BririRaFragment fragment;

    public BririRaObserver(BririRaFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Returns Unit.INSTANCE in every branch because all work is done through side effects on the
     * fragment; a value that matches no case, such as an unrecognised mode string or a home state
     * other than Success or Idle, leaves the fragment untouched.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                String it = (String) obj;
                // A null mode fails here with a NullPointerException before any branch runs.
                Intrinsics.checkNotNull(it);
                BririRaFragment bririRaFragment = this.fragment;
                // The hash comparisons only narrow the candidates; each branch still confirms with
                // equals, so a different string that shares a hash falls through and changes
                // nothing.
                int hashCode = it.hashCode();
                if (hashCode != -1881987973) {
                    if (hashCode != -1701869068) {
                        if (hashCode == -543691849 && it.equals("split_tunnel_do_not_allowed_apps")) {
                            // Setting searchActive to false is what later steers a Success state
                            // into the do-not-allowed-apps adapter, so it must be set before the
                            // loader is posted below.
                            bririRaFragment.searchActive = false;
                            AppSection appSection = bririRaFragment.allAppsSectionForDoNotAllowedApps;
                            if (appSection == null) {
                                // The Kotlin helper throws because the lateinit section has not
                                // been assigned; the fragment must build its sections before this
                                // observer receives a mode.
                                Intrinsics.throwUninitializedPropertyAccessException("allAppsSectionForDoNotAllowedApps");
                                throw null;
                            }
                            // An empty all-apps section means this list has not been loaded yet,
                            // so the loading view is shown and SplitTunnelLoader runs on the main
                            // thread 300 ms later with the searchActive value captured now, false
                            // in this branch.
                            if (appSection.isEmpty()) {
                                bririRaFragment.showLoading();
                                new Handler(Looper.getMainLooper()).postDelayed(new SplitTunnelLoader(bririRaFragment, bririRaFragment.searchActive), 300L);
                            } else {
                                // Section already filled: the sheet switches straight to the
                                // second list by hiding the first, with no reload.
                                FilterSheetBinding filterSheetBinding = bririRaFragment.filterBinding;
                                if (filterSheetBinding != null) {
                                    ViewKt.setVisibleOrGone(filterSheetBinding.firstList, false);
                                }
                                FilterSheetBinding filterSheetBinding2 = bririRaFragment.filterBinding;
                                if (filterSheetBinding2 != null) {
                                    ViewKt.setVisible(filterSheetBinding2.secondList, true);
                                }
                            }
                            // Search is offered in both app-list modes and hidden only when split
                            // tunnelling is turned off.
                            bririRaFragment.setSearchVisible(true);
                        }
                    } else if (it.equals("split_tunnel_status_off")) {
                        // Turning split tunnelling off hides the progress bar and both lists but
                        // keeps searchActive and the loaded sections, so switching back to a list
                        // mode reuses any data already loaded instead of posting a new load.
                        FilterSheetBinding filterSheetBinding3 = bririRaFragment.filterBinding;
                        if (filterSheetBinding3 != null) {
                            ViewKt.setVisibleOrGone(filterSheetBinding3.progressBar, false);
                        }
                        FilterSheetBinding filterSheetBinding4 = bririRaFragment.filterBinding;
                        if (filterSheetBinding4 != null) {
                            RecyclerView recyclerView = filterSheetBinding4.firstList;
                            // Each list is hidden only if it is currently visible, so a list that
                            // is already gone is left as it is.
                            if (ViewKt.isVisible(recyclerView)) {
                                ViewKt.setVisibleOrGone(recyclerView, false);
                            }
                        }
                        FilterSheetBinding filterSheetBinding5 = bririRaFragment.filterBinding;
                        if (filterSheetBinding5 != null) {
                            RecyclerView recyclerView2 = filterSheetBinding5.secondList;
                            if (ViewKt.isVisible(recyclerView2)) {
                                ViewKt.setVisibleOrGone(recyclerView2, false);
                            }
                        }
                        bririRaFragment.setSearchVisible(false);
                    }
                } else if (it.equals("split_tunnel_allowed_apps")) {
                    // Mirrors the do-not-allowed branch with the roles swapped; for example,
                    // choosing this mode while allAppsSectionForAllowedApps is empty shows loading
                    // and posts SplitTunnelLoader(fragment, true), and the Success that follows is
                    // written into the allowed-apps adapter.
                    bririRaFragment.searchActive = true;
                    AppSection appSection2 = bririRaFragment.allAppsSectionForAllowedApps;
                    if (appSection2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allAppsSectionForAllowedApps");
                        throw null;
                    }
                    if (appSection2.isEmpty()) {
                        bririRaFragment.showLoading();
                        new Handler(Looper.getMainLooper()).postDelayed(new SplitTunnelLoader(bririRaFragment, bririRaFragment.searchActive), 300L);
                    } else {
                        // Section already filled: the first list is shown and the second hidden,
                        // with no reload.
                        FilterSheetBinding filterSheetBinding6 = bririRaFragment.filterBinding;
                        if (filterSheetBinding6 != null) {
                            ViewKt.setVisibleOrGone(filterSheetBinding6.secondList, false);
                        }
                        FilterSheetBinding filterSheetBinding7 = bririRaFragment.filterBinding;
                        if (filterSheetBinding7 != null) {
                            ViewKt.setVisible(filterSheetBinding7.firstList, true);
                        }
                    }
                    bririRaFragment.setSearchVisible(true);
                }
                return Unit.INSTANCE;
            default:
                // A value that is not a BririRaHomeState fails this cast with ClassCastException;
                // null passes the cast, matches neither instanceof test and is ignored.
                BririRaHomeState it2 = (BririRaHomeState) obj;
                if (it2 instanceof BririRaHomeState.Success) {
                    BririRaFragment bririRaFragment2 = this.fragment;
                    // Marks the fragment busy through BaseBindingFragment's companion before the
                    // lists are rebuilt.
                    BaseBindingFragment.Companion.setBusy(bririRaFragment2, true);
                    // The target adapter is chosen by searchActive, last set by a mode update, not
                    // by anything inside the state itself.
                    if (bririRaFragment2.searchActive) {
                        BririRaHomeState.Success it3 = (BririRaHomeState.Success) it2;
                        // data must hold at least two sections: index 0 is used as the
                        // already-selected apps and index 1 as all apps, and fewer entries make
                        // get throw IndexOutOfBoundsException.
                        ArrayList<Section<AppInfo>> arrayList = it3.data;
                        Section<AppInfo> section = arrayList.get(0);
                        Intrinsics.checkNotNullExpressionValue(section, "get(...)");
                        Section<AppInfo> section2 = section;
                        Section<AppInfo> section3 = arrayList.get(1);
                        Intrinsics.checkNotNullExpressionValue(section3, "get(...)");
                        Section<AppInfo> section4 = section3;
                        AppSection appSection3 = bririRaFragment2.selectedSectionForAllowedApps;
                        if (appSection3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("selectedSectionForAllowedApps");
                            throw null;
                        }
                        // Both sections are replaced before any show or hide call, so the
                        // emptiness checks below reflect the new contents.
                        appSection3.setApps(section2.getItems());
                        AppSection appSection4 = bririRaFragment2.allAppsSectionForAllowedApps;
                        if (appSection4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("allAppsSectionForAllowedApps");
                            throw null;
                        }
                        appSection4.setApps(section4.getItems());
                        // Each section is shown or hidden on its own according to its new list;
                        // for example, data with 0 selected apps and 12 other apps hides the
                        // selected section and shows the all-apps section.
                        if (section2.getItems().isEmpty()) {
                            SectionedAdapter sectionedAdapter = bririRaFragment2.sectionedAdapterForAllowedApps;
                            if (sectionedAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapterForAllowedApps");
                                throw null;
                            }
                            AppSection appSection5 = bririRaFragment2.selectedSectionForAllowedApps;
                            if (appSection5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("selectedSectionForAllowedApps");
                                throw null;
                            }
                            SectionedAdapterUtils.hideSection(sectionedAdapter, appSection5);
                        } else {
                            SectionedAdapter sectionedAdapter2 = bririRaFragment2.sectionedAdapterForAllowedApps;
                            if (sectionedAdapter2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapterForAllowedApps");
                                throw null;
                            }
                            AppSection appSection6 = bririRaFragment2.selectedSectionForAllowedApps;
                            if (appSection6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("selectedSectionForAllowedApps");
                                throw null;
                            }
                            SectionedAdapterUtils.showSection(sectionedAdapter2, appSection6);
                        }
                        if (section4.getItems().isEmpty()) {
                            SectionedAdapter sectionedAdapter3 = bririRaFragment2.sectionedAdapterForAllowedApps;
                            if (sectionedAdapter3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapterForAllowedApps");
                                throw null;
                            }
                            AppSection appSection7 = bririRaFragment2.allAppsSectionForAllowedApps;
                            if (appSection7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("allAppsSectionForAllowedApps");
                                throw null;
                            }
                            SectionedAdapterUtils.hideSection(sectionedAdapter3, appSection7);
                        } else {
                            SectionedAdapter sectionedAdapter4 = bririRaFragment2.sectionedAdapterForAllowedApps;
                            if (sectionedAdapter4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapterForAllowedApps");
                                throw null;
                            }
                            AppSection appSection8 = bririRaFragment2.allAppsSectionForAllowedApps;
                            if (appSection8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("allAppsSectionForAllowedApps");
                                throw null;
                            }
                            SectionedAdapterUtils.showSection(sectionedAdapter4, appSection8);
                        }
                        SectionedAdapter sectionedAdapter5 = bririRaFragment2.sectionedAdapterForAllowedApps;
                        if (sectionedAdapter5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapterForAllowedApps");
                            throw null;
                        }
                        // A single full refresh after all section changes rebinds the whole
                        // allowed-apps list at once.
                        sectionedAdapter5.notifyDataSetChanged();
                        FilterSheetBinding filterSheetBinding8 = bririRaFragment2.filterBinding;
                        if (filterSheetBinding8 != null) {
                            // The allowed-apps list ends visible and the do-not-allowed list gone,
                            // whatever visibility the mode branch set earlier.
                            ViewKt.visible(filterSheetBinding8.firstList);
                        }
                        FilterSheetBinding filterSheetBinding9 = bririRaFragment2.filterBinding;
                        if (filterSheetBinding9 != null) {
                            ViewKt.setVisibleOrGone(filterSheetBinding9.secondList, false);
                        }
                    } else {
                        // Same steps as the allowed-apps branch, applied to the do-not-allowed
                        // section pair and adapter.
                        BririRaHomeState.Success it4 = (BririRaHomeState.Success) it2;
                        ArrayList<Section<AppInfo>> arrayList2 = it4.data;
                        Section<AppInfo> section5 = arrayList2.get(0);
                        Intrinsics.checkNotNullExpressionValue(section5, "get(...)");
                        Section<AppInfo> section6 = section5;
                        Section<AppInfo> section7 = arrayList2.get(1);
                        Intrinsics.checkNotNullExpressionValue(section7, "get(...)");
                        Section<AppInfo> section8 = section7;
                        AppSection appSection9 = bririRaFragment2.selectedSectionForDoNotAllowedApps;
                        if (appSection9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("selectedSectionForDoNotAllowedApps");
                            throw null;
                        }
                        appSection9.setApps(section6.getItems());
                        AppSection appSection10 = bririRaFragment2.allAppsSectionForDoNotAllowedApps;
                        if (appSection10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("allAppsSectionForDoNotAllowedApps");
                            throw null;
                        }
                        appSection10.setApps(section8.getItems());
                        if (section6.getItems().isEmpty()) {
                            SectionedAdapter sectionedAdapter6 = bririRaFragment2.sectionedAdapterForDoNotAllowedApps;
                            if (sectionedAdapter6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapterForDoNotAllowedApps");
                                throw null;
                            }
                            AppSection appSection11 = bririRaFragment2.selectedSectionForDoNotAllowedApps;
                            if (appSection11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("selectedSectionForDoNotAllowedApps");
                                throw null;
                            }
                            SectionedAdapterUtils.hideSection(sectionedAdapter6, appSection11);
                        } else {
                            SectionedAdapter sectionedAdapter7 = bririRaFragment2.sectionedAdapterForDoNotAllowedApps;
                            if (sectionedAdapter7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapterForDoNotAllowedApps");
                                throw null;
                            }
                            AppSection appSection12 = bririRaFragment2.selectedSectionForDoNotAllowedApps;
                            if (appSection12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("selectedSectionForDoNotAllowedApps");
                                throw null;
                            }
                            SectionedAdapterUtils.showSection(sectionedAdapter7, appSection12);
                        }
                        if (section8.getItems().isEmpty()) {
                            SectionedAdapter sectionedAdapter8 = bririRaFragment2.sectionedAdapterForDoNotAllowedApps;
                            if (sectionedAdapter8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapterForDoNotAllowedApps");
                                throw null;
                            }
                            AppSection appSection13 = bririRaFragment2.allAppsSectionForDoNotAllowedApps;
                            if (appSection13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("allAppsSectionForDoNotAllowedApps");
                                throw null;
                            }
                            SectionedAdapterUtils.hideSection(sectionedAdapter8, appSection13);
                        } else {
                            SectionedAdapter sectionedAdapter9 = bririRaFragment2.sectionedAdapterForDoNotAllowedApps;
                            if (sectionedAdapter9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapterForDoNotAllowedApps");
                                throw null;
                            }
                            AppSection appSection14 = bririRaFragment2.allAppsSectionForDoNotAllowedApps;
                            if (appSection14 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("allAppsSectionForDoNotAllowedApps");
                                throw null;
                            }
                            SectionedAdapterUtils.showSection(sectionedAdapter9, appSection14);
                        }
                        SectionedAdapter sectionedAdapter10 = bririRaFragment2.sectionedAdapterForDoNotAllowedApps;
                        if (sectionedAdapter10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sectionedAdapterForDoNotAllowedApps");
                            throw null;
                        }
                        sectionedAdapter10.notifyDataSetChanged();
                        FilterSheetBinding filterSheetBinding10 = bririRaFragment2.filterBinding;
                        if (filterSheetBinding10 != null) {
                            // Ends with the second list visible and the first gone, so only one
                            // list is on screen at a time, matching the allowed-apps branch.
                            ViewKt.visible(filterSheetBinding10.secondList);
                        }
                        FilterSheetBinding filterSheetBinding11 = bririRaFragment2.filterBinding;
                        if (filterSheetBinding11 != null) {
                            ViewKt.setVisibleOrGone(filterSheetBinding11.firstList, false);
                        }
                    }
                } else if (it2 instanceof BririRaHomeState.Idle) {
                    // Idle only shows the loading view; the lists keep their previous contents
                    // until the next Success.
                    this.fragment.showLoading();
                }
                return Unit.INSTANCE;
        }
    }
}
