/*
 * Text watcher shared by two screens. Kinds 0 and 1 cast the owner to SearchFragment and filter
 * its adapter with the typed text. Any other kind casts the owner to SearchAppsFragment and calls
 * filterApps. Only onTextChanged does any work; the other two callbacks just check their argument
 * for null. Empty text is passed on as an empty string, so clearing the field still runs the
 * filter instead of skipping it.
 */
package locationsearch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.minerel.ui.locations.ui.search.SearchFragment;
import app.minerel.ui.settings.ui.advanced.bririra.search.SearchAppsFragment;


import kotlin.jvm.internal.Intrinsics;

import fragment.BaseBindingFragment;

public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    /**
     * Typed as BaseBindingFragment, but the required subclass depends on kind; a mismatch throws
     * ClassCastException on the first text change.
     */
    public final BaseBindingFragment owner;


    public SearchTextWatcher(BaseBindingFragment fragment, int value) {
        kind = value;
        owner = fragment;
    }


    /**
     * Every kind only null-checks the Editable; nothing else happens after the text changes.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        int k = kind;
        switch (k) {
            case 0:
                Intrinsics.checkNotNullParameter(editable, "editable");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(editable, "editable");
                return;
            default:
                Intrinsics.checkNotNullParameter(editable, "editable");
                return;
        }
    }

    /**
     * Only null-checks the text for every kind; nothing is done before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int k = kind;
        switch (k) {
            case 0:
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                return;
            default:
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Kinds 0 and 1 run identical code.
        int k = kind;
        switch (k) {
            case 0:
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                // TextUtils.isEmpty is true for null or zero-length text. Null has already been
                // rejected above, so this only catches zero-length text.
                boolean connection = TextUtils.isEmpty(charSequence);
                SearchFragment searchFragment = (SearchFragment) owner;
                if (!connection) {
                    // Filter.filter runs the filtering asynchronously and publishes the results on
                    // the main thread, so the list updates after this call returns.
                    searchFragment.getAdapter().getFilter().filter(charSequence.toString());
                } else {
                    searchFragment.getAdapter().getFilter().filter("");
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                boolean connection_ = TextUtils.isEmpty(charSequence);
                SearchFragment fragment = (SearchFragment) owner;
                if (!connection_) {
                    fragment.getAdapter().getFilter().filter(charSequence.toString());
                } else {
                    fragment.getAdapter().getFilter().filter("");
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                boolean start_ = TextUtils.isEmpty(charSequence);
                // Other kinds hand the text to the apps screen's own filterApps method instead of
                // an adapter filter.
                SearchAppsFragment fragment_ = (SearchAppsFragment) owner;
                if (!start_) {
                    fragment_.filterApps(charSequence.toString());
                } else {
                    fragment_.filterApps("");
                }
                return;

        }
    }
}
