/*
 * Maps the flat positions of a RecyclerView onto sections by walking them in insertion order and
 * summing their getTotalItemCount, so a hidden or resized section moves all later rows. A view
 * type packs the section's index and the row kind, which lets onCreateViewHolder find the section
 * that must create the holder. Counts are recomputed on each call and nothing is cached.
 */
package app.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * RecyclerView adapter made of sections, shown in the order they were added. Each section gets
 * three view types (header, item, empty) and creates and binds its own view holders.
 */
public class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A view type is the section index times 3 plus the kind. Example: an item row of the second
     * section (index 1) is 4; 4 / 3 = 1 finds the section and 4 % 3 = 1 the kind.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_EMPTY = 2;
    private static final int VIEW_TYPES_PER_SECTION = 3;

    /**
     * LinkedHashMap keeps insertion order, which is the order the rows appear in.
     */
    public final LinkedHashMap<String, AdapterSection> sections = new LinkedHashMap<>();

    private final ArrayList<AdapterSection> viewTypeSections = new ArrayList<>();

    public String addSection(AdapterSection section) {
        // A new random tag per call, so adding never replaces an existing entry.
        String tag = UUID.randomUUID().toString();
        sections.put(tag, section);
        viewTypeSections.add(section);
        return tag;
    }

    /** The notifier that turns positions within the section into adapter positions. */
    public SectionNotifier getAdapterForSection(AdapterSection section) {
        return new SectionNotifier(this, section);
    }

    @Override
    public int getItemCount() {
        // Hidden sections add 0.
        int count = 0;
        for (Map.Entry<String, AdapterSection> entry : sections.entrySet()) {
            count += entry.getValue().getTotalItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Map.Entry<String, AdapterSection> entry : sections.entrySet()) {
            AdapterSection section = entry.getValue();
            int total = section.getTotalItemCount();
            // Example: section A with a header and 2 items (3 rows), then section B with a header
            // in EMPTY state (2 rows). Position 3 is B's header, type 3; position 4 is B's empty
            // row, type 5.
            if (position < start + total) {
                int base = viewTypeSections.indexOf(section) * VIEW_TYPES_PER_SECTION;
                if (section.hasHeader && position == start) {
                    return base + VIEW_TYPE_HEADER;
                }
                return base + (section.state == AdapterSection.LoadState.LOADED ? VIEW_TYPE_ITEM : VIEW_TYPE_EMPTY);
            }
            start += total;
        }
        // Reached only for a position past the last row.
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterSection section = viewTypeSections.get(viewType / VIEW_TYPES_PER_SECTION);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType % VIEW_TYPES_PER_SECTION) {
            case VIEW_TYPE_HEADER: {
                View view = inflater.inflate(section.headerResourceId, parent, false);
                return section.createHeaderViewHolder(view);
            }
            case VIEW_TYPE_EMPTY: {
                View view = inflater.inflate(section.emptyResourceId, parent, false);
                return section.createEmptyViewHolder(view);
            }
            default: {
                View view = inflater.inflate(section.itemResourceId, parent, false);
                return section.createLocationViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Map.Entry<String, AdapterSection> entry : sections.entrySet()) {
            AdapterSection section = entry.getValue();
            int total = section.getTotalItemCount();
            if (position < start + total) {
                // Example: in section A above, position 2 gives inSection 2, then 1 after the
                // header, so item 1 is bound.
                int inSection = position - start;
                if (section.hasHeader) {
                    if (inSection == 0) {
                        section.bindHeaderViewHolder(holder);
                        return;
                    }
                    inSection--;
                }
                if (section.state == AdapterSection.LoadState.LOADED) {
                    section.bindLocationViewHolder(holder, inSection);
                } else {
                    section.bindEmptyViewHolder(holder);
                }
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
