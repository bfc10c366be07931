package app.sections;

import java.util.Map;

/**
 * Section notifier. These methods are to be used in place of {@code Adapter#notifyXXX()} to
 * correctly notify the adapter a section is changing.
 *
 */
public final class SectionNotifier {

    /**
     * Notifications for this section go through this adapter; section positions are turned into
     * adapter positions first.
     */
    public final transient SectionedAdapter adapter;

    public final transient AdapterSection section;

    public SectionNotifier(SectionedAdapter adapter, AdapterSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    /**
     * Notifies the section it has added an item at the specified index.
     *
     * @param position The position within the section (not within the entire adapter).
     */
    public void notifyItemInserted(final int position) {
        if (!section.visible) {
            return; // a hidden section has no rows in the adapter; showing it notifies them all
        }
        adapter.notifyItemRangeInserted(getSectionPosition(position), 1);
    }

    /**
     * Notifies the section it has removed an item at the specified index.
     *
     * @param position The position within the section (not within the entire adapter).
     */
    public void notifyItemRemoved(final int position) {
        if (!section.visible) {
            return; // a hidden section has no rows in the adapter; showing it notifies them all
        }
        adapter.notifyItemRangeRemoved(getSectionPosition(position), 1);
    }

    /**
     * Notifies the section it has substituted an item at the specified index.
     *
     * @param position The position within the section (not within the entire adapter).
     */
    public void notifyItemChanged(final int position) {
        if (!section.visible) {
            return; // a hidden section has no rows in the adapter; showing it notifies them all
        }
        adapter.notifyItemChanged(getSectionPosition(position));
    }

    /**
     * Notifies the section it has substituted or inserted or removed items from it.
     */
    public void notifyAllItemsChanged() {
        if (!section.visible) {
            return; // a hidden section has no rows in the adapter; showing it notifies them all
        }
        // Position 0 maps past any header, so the changed range covers content items only,
        // matching the content item count.
        final int adapterPosition = getSectionPosition(0);
        final int itemCount = section.getContentItemCount();
        adapter.notifyItemRangeChanged(adapterPosition, itemCount, null);
    }

    /**
     * Converts a position within the section into a position within the adapter.
     */
    public int getSectionPosition(final int position) {
        // Walks sections in the map's iteration order, summing each earlier section's total item
        // count. Example: a first section with 5 items, then this section with a header: position
        // 2 → 5 + 1 + 2 = 8.
        int sectionStartPosition = 0;
        for (final Map.Entry<?, AdapterSection> entry : adapter.sections.entrySet()) {
            final AdapterSection current = entry.getValue();
            // Matched by identity, not equals.
            if (current == section) {
                return sectionStartPosition + (section.hasHeader ? 1 : 0) + position;
            }
            sectionStartPosition += current.getTotalItemCount();
        }
        // Every notify method throws this too when the section is not in the adapter.
        throw new IllegalArgumentException("Section is not in the adapter.");
    }
}
