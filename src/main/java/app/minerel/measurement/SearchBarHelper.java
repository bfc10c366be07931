/*
 * Static helpers: one constructs and discards a DeletionRequest.Builder, one sets a SearchBar's
 * handwriting bounds offsets with zero top and bottom, and two have empty bodies.
 */
package app.minerel.measurement;

import android.adservices.measurement.DeletionRequest;

import com.google.android.material.search.SearchBar;

public final class SearchBarHelper {
    public static void createDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }
    public static void applyHandwritingOffsets(SearchBar searchBar, float left, float right) {
        searchBar.setHandwritingBoundsOffsets(left, /* top= */ 0, right, /* bottom= */ 0);
    }
    public static void  doNothingFirst(){

    }
    public static void  doNothingSecond(){

    }
}
