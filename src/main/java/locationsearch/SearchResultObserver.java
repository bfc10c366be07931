/*
 * LiveData observer used for two streams, chosen by kind. Kind 0 passes each login flow state to
 * the fragment's handleConnectionState, together with its view model and true. Any other kind
 * treats the value as a search state. EmptyResult hides the results list and shows the scroll
 * view; every other state shows the list and hides the scroll view.
 */
package locationsearch;

import app.minerel.common.util.extensions.ViewKt;
import app.minerel.ui.locations.ui.search.LocationSearchViewModel;
import app.minerel.ui.locations.ui.search.SearchFragment;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import connection.LoginFlowState;

import app.minerel.databinding.SearchFragmentBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer que procesa el estado de conexión o de búsqueda y ajusta la visibilidad de la vista.
 */
public final class SearchResultObserver implements Observer {
    /**
     * 0 selects the login state branch; every other value selects the search state branch.
     */
    public final int kind;
    public final SearchFragment fragment;

    // Constructor genérico que permite diferenciar el tipo de observador
    public SearchResultObserver(@NonNull SearchFragment fragment, int kind_) {
        this.kind = kind_;
        this.fragment = fragment;
    }


    @Override
    public void onChanged(Object p0) {
        // The cast in each branch throws ClassCastException if the observed LiveData carries a
        // different type than the kind implies.
        int k = this.kind;
        switch (k) {
            case 0:
                LoginFlowState loginFlowState = (LoginFlowState) p0;
                this.fragment.handleConnectionState(loginFlowState, this.fragment.getViewModel(), true);
                return;
            default:
                LocationSearchViewModel.SearchState searchState = (LocationSearchViewModel.SearchState) p0;
                SearchFragment searchFragment = (SearchFragment) this.fragment;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                // A null search state fails here with NullPointerException. Without this check,
                // instanceof would be false for null and the else branch would run.
                Intrinsics.checkNotNull(searchState);
                if (searchState instanceof LocationSearchViewModel.SearchState.EmptyResult) {
                    SearchFragmentBinding itemSearchBinding = (SearchFragmentBinding) searchFragment.getBinding();
                    if (itemSearchBinding != null) {
                        RecyclerView recyclerView = itemSearchBinding.recyclerView;
                        if (recyclerView != null) {
                            ViewKt.invisible(recyclerView);
                        }
                    }
                    // The scroll view is shown even when the list step was skipped, because each
                    // view has its own null check.
                    SearchFragmentBinding itemSearchBinding2 = (SearchFragmentBinding) searchFragment.getBinding();
                    if (itemSearchBinding2 != null) {
                        ScrollView scrollView = itemSearchBinding2.scrollView;
                        if (scrollView != null) {
                            ViewKt.visible(scrollView);
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    // Any state other than EmptyResult, such as Idle, puts the list back in view.
                    SearchFragmentBinding itemSearchBinding3 = (SearchFragmentBinding) searchFragment.getBinding();
                    if (itemSearchBinding3 != null) {
                        RecyclerView recyclerView2 = itemSearchBinding3.recyclerView;
                        if (recyclerView2 != null) {
                            ViewKt.visible(recyclerView2);
                        }
                    }
                    SearchFragmentBinding itemSearchBinding4 = (SearchFragmentBinding) searchFragment.getBinding();
                    if (itemSearchBinding4 != null) {
                        ScrollView scrollView2 = itemSearchBinding4.scrollView;
                        if (scrollView2 != null) {
                            ViewKt.invisible(scrollView2);
                            return;
                        }
                        return;
                    }
                    return;
                }
        }
    }
}
