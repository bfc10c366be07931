/*
 * Two-argument callback that takes an empty-result flag and the query. It swaps which of the
 * fragment's results list and scroll view is visible, then publishes the matching search state
 * through the view model. When the flag is true it hides the list, shows the scroll view and posts
 * EmptyResult carrying the query. Otherwise it applies the reverse visibility and posts Idle.
 */
package locationsearch;

import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.util.extensions.ViewKt;
import app.minerel.ui.locations.ui.search.LocationSearchViewModel;
import app.minerel.ui.locations.ui.search.SearchFragment;

import app.minerel.databinding.SearchFragmentBinding;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SearchLoadingObserver implements Function2 {
    public final SearchFragment fragment;

    public SearchLoadingObserver(SearchFragment searchFragment) {
        fragment = searchFragment;
    }


    public final Object invoke(Object p0, Object p1) {
        // Unboxing throws NullPointerException if p0 is null, and p1 must be a non-null String,
        // which the next check enforces.
        boolean isEmpty = (Boolean) p0;
        String query = (String) p1;
        Intrinsics.checkNotNullParameter(query, "param");
        if (isEmpty) {
            // getBindingOrNull is read again before each view change, and that change is skipped
            // whenever it returns null.
            SearchFragmentBinding itemSearchBinding = this.fragment.getBindingOrNull();
            if (itemSearchBinding != null) {
                RecyclerView recyclerView = itemSearchBinding.recyclerView;

                ViewKt.invisible(recyclerView);
            }

            SearchFragmentBinding itemSearchBinding1 = this.fragment.getBindingOrNull();
            if (itemSearchBinding1 != null) {
                ScrollView scrollView = itemSearchBinding1.scrollView;

                ViewKt.visible(scrollView);
            }
        } else {
            SearchFragmentBinding itemSearchBinding2 = this.fragment.getBindingOrNull();
            if (itemSearchBinding2 != null) {
                RecyclerView recyclerView2 = itemSearchBinding2.recyclerView;
                ViewKt.visible(recyclerView2);
            }

            SearchFragmentBinding itemSearchBinding3 = this.fragment.getBindingOrNull();
            if (itemSearchBinding3 != null) {
                ScrollView scrollView2 = itemSearchBinding3.scrollView;
                ViewKt.invisible(scrollView2);
            }
        }
        // The search state is updated on both branches.
        MutableLiveData<LocationSearchViewModel.SearchState> state = this.fragment.getViewModel().getSearchState();
        if (isEmpty) {
            // setValue must be called on the main thread, as LiveData requires, so this callback
            // has to run there.
            state.setValue(new LocationSearchViewModel.SearchState.EmptyResult((String) query));
        } else {
            state.setValue(LocationSearchViewModel.SearchState.Idle.INSTANCE);
        }
        // Returns Unit to meet the Kotlin Function2 contract; callers get no useful result.
        return Unit.INSTANCE;
    }
}
