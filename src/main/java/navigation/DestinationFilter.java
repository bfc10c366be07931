/*
 * Filters navigation destinations: invoke returns true when the value read from a destination's
 * z.e is not yet a key in the navigator's backStackMap. Both kinds run the same test, so the kind
 * passed in does not change the result.
 */
package navigation;

import C0.x_2;

public final class DestinationFilter implements x7.l_2 {
    public final int kind;
    public final ObjectToStringCallback navigator;

    public DestinationFilter(ObjectToStringCallback objectToStringCallback, int kind) {
        this.kind = kind;
        this.navigator = objectToStringCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        x_2 destination = (x_2) obj;
        switch (this.kind) {
            case 0:
                y7.j_2.e(destination, "destination");
                return Boolean.valueOf(!this.navigator.backStackMap.containsKey(destination.z.e));
            default:
                y7.j_2.e(destination, "destination");
                return Boolean.valueOf(!this.navigator.backStackMap.containsKey(destination.z.e));
        }
    }
}
