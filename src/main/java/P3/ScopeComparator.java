/*
 * Orders Scope objects by the natural String order of their scope URIs.
 */
package P3;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    /**
     * Shared instance using variant 0; both variants compare the same way.
     */
    public static final ScopeComparator INSTANCE = new ScopeComparator(0);
    public final int variant;

    public ScopeComparator(int i) {
        this.variant = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // A null scope or null scope URI throws here.
                return ((Scope) obj).getScopeUri().compareTo(((Scope) obj2).getScopeUri());
            default:
                // Non-Scope arguments throw ClassCastException; "email" sorts before "profile"
                // because 'e' precedes 'p'.
                return ((Scope) obj).getScopeUri().compareTo(((Scope) obj2).getScopeUri());
        }
    }
}
