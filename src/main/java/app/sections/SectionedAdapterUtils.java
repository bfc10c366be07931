/*
 * Both methods take the range start from the position of the section's first item, stepping back
 * one row when the section has a header, and send the adapter a range event sized by the section's
 * total count.
 */
package app.sections;

/**
 * Shows or hides a whole section of a {@link SectionedAdapter}, notifying the rows it adds or
 * removes; a section already in the asked state is left alone.
 */
public final class SectionedAdapterUtils {

    private SectionedAdapterUtils() {
    }

    public static void hideSection(SectionedAdapter adapter, AdapterSection section) {
        if (section.visible) {
            // The start is read before visible is cleared here, and in showSection after it is
            // set, so both reads see the section as visible. Example: a first item at position 5
            // with a header gives start 4.
            int start = new SectionNotifier(adapter, section).getSectionPosition(0) - (section.hasHeader ? 1 : 0);
            int count = section.getTotalItemCount();
            section.visible = false;
            adapter.notifyItemRangeRemoved(start, count);
        }
    }

    public static void showSection(SectionedAdapter adapter, AdapterSection section) {
        if (!section.visible) {
            section.visible = true;
            int start = new SectionNotifier(adapter, section).getSectionPosition(0) - (section.hasHeader ? 1 : 0);
            adapter.notifyItemRangeInserted(start, section.getTotalItemCount());
        }
    }
}
