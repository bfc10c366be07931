/*
 * Collects the settings for one navigation destination. Only the destination is required and
 * checked non-null; label, route, id, nodes and arguments are filled in afterwards, and the
 * arguments keep the order they were added in.
 */
package navigation;

import androidx.navigation.NavDestination;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class NavBuilder {
    public final NavDestination destination;
    public String label;
    public final ArrayList nodes = new ArrayList();
    public final LinkedHashMap arguments = new LinkedHashMap();
    public String route = null;
    public int id;

    public NavBuilder(NavDestination destination) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        this.destination = destination;
    }
}
