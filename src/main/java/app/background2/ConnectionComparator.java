/*
 * Orders ConnectionEntry objects by collated name and breaks ties by id. The pinned flag matters
 * only when pinnedFirst is false.
 */
package app.background2;

import java.text.Collator;
import java.util.Comparator;

public final class ConnectionComparator implements Comparator {
    public final Collator collator;
    public final boolean pinnedFirst;

    public ConnectionComparator(boolean pinnedFirst, Collator collator) {
        this.pinnedFirst = pinnedFirst;
        this.collator = collator;
    }

    @Override
    public final int compare(Object a, Object b) {
        ConnectionEntry ca = (ConnectionEntry) a;
        ConnectionEntry cb = (ConnectionEntry) b;
        // With pinnedFirst false, a pinned entry sorts before an unpinned one. With pinnedFirst
        // true, pinning is ignored and only the name and id decide.
        if (!pinnedFirst && ca.pinned != cb.pinned) {
            return (ca.pinned ? -1 : 1);
        } else {
            int i = collator.compare(ca.name, cb.name);
            if (i == 0) {
                // Entries whose names collate as equal still get a fixed order from their ids.
                return ca.id.compareTo(cb.id);
            } else {
                return i;
            }
        }
    }
}
