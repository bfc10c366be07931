package navigation;

import C0.x_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Mutable holder seeded from a destination. route starts as null and id as zero until they are
 * set.
 */
public final class NavBuilder {
    public final x_2 destination;
    public String label;
    public final ArrayList nodes = new ArrayList();
    public final LinkedHashMap arguments = new LinkedHashMap();
    public String route = null;
    public int id;

    public NavBuilder(x_2 destination) {
        y7.j_2.e(destination, "destination");
        this.destination = destination;
    }
}
