/*
 * Orders ConnectionEntry objects by ascending priority, so lower values come first. Equal
 * priorities fall back to the collated name, and equal names fall back to id.
 */
package app.background2;

import java.text.Collator;
import java.util.Comparator;

public final class ConnectionNameComparator implements Comparator {
    public final Collator collator;

    public ConnectionNameComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public final int compare(Object a, Object b) {
        ConnectionEntry ca = (ConnectionEntry) a;
        ConnectionEntry cb = (ConnectionEntry) b;
        if (ca.priority < cb.priority) {
            return -1;
        } else if (ca.priority > cb.priority) {
            return 1;
        } else {
            int i = collator.compare(ca.name, cb.name);
            if (i == 0) {
                // The id gives a fixed order to entries whose priority and name are both equal.
                return ca.id.compareTo(cb.id);
            } else {
                return i;
            }
        }
    }
}
