/*
 * Wraps a raw HashSet of top-level destinations, stored by reference without copying.
 */
package app.ui.appbar;

import java.util.HashSet;

public final class AppBarConfiguration {
    public final HashSet topLevelDestinations;

    public AppBarConfiguration(HashSet topLevelDestinations) {
        this.topLevelDestinations = topLevelDestinations;
    }
}
