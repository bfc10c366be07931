/*
 * Navigation directions with a fixed action id and a single argument, "via" set to "login"; since
 * nothing varies, all instances are equal, share one hash code and print the same text.
 */
package login;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import android.os.Bundle;

import androidx.navigation.NavDirections;


public final class ActionToSignUpWithEmailFragment implements NavDirections {

    public ActionToSignUpWithEmailFragment() {}

    @Override
    public final Bundle getArguments() {
        // A new Bundle is built on each call, so callers may change it without affecting other
        // calls.
        return BundleKt.bundleOf(new Pair<>("via", "login"));
    }

    @Override
    public final int getActionId() {
        return 2131361875;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionToSignUpWithEmailFragment)) {
            return false;
        }
        ((ActionToSignUpWithEmailFragment) obj).getClass();
        // Any other instance of this class counts as equal, because there are no fields to
        // compare.
        return true;
    }

    @Override
    public final int hashCode() {
        return 103149417;
    }

    @Override
    public final String toString() {
        return "ActionToSignUpWithEmailFragment(via=login)";
    }

    // Default-argument constructor; "via" is always "login"
    public ActionToSignUpWithEmailFragment(int mask) {}
}
