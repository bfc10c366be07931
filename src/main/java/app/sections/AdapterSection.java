/*
 * Base class for SectionedAdapter sections: a subclass supplies its item count and view holders,
 * and the base turns state and visible into the number of rows the adapter reserves for it.
 */
package app.sections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a {@link SectionedAdapter}: an optional header row, then either its content rows
 * (state LOADED) or a single empty row (state EMPTY). A hidden section contributes no rows.
 */
public abstract class AdapterSection {

    public enum LoadState { LOADED, EMPTY }

    /**
     * EMPTY shows one empty row, whatever getItemCount returns.
     */
    public LoadState state = LoadState.LOADED;

    public boolean visible = true;

    public final boolean hasHeader;

    public final Integer itemResourceId;

    public final Integer headerResourceId;

    public final Integer emptyResourceId;

    public AdapterSection(AdapterConfig config) {
        this.itemResourceId = config.itemResourceId;
        this.headerResourceId = config.itemViewId;
        this.emptyResourceId = config.secondaryResourceId;
        // A header row exists exactly when a header layout id is given.
        this.hasHeader = headerResourceId != null;
    }

    /** Number of content rows (items) the section holds. */
    public abstract int getItemCount();

    /** Sections with an empty row override this; the others never get asked. */
    public RecyclerView.ViewHolder createEmptyViewHolder(View view) {
        throw new UnsupportedOperationException("You need to implement createEmptyViewHolder() if you set emptyResourceId");
    }

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(View view);

    public abstract RecyclerView.ViewHolder createLocationViewHolder(View view);

    public void bindEmptyViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Nothing to bind here.
    }

    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder);

    public abstract void bindLocationViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    /** Rows below the header: the items when LOADED, one empty row when EMPTY. */
    public int getContentItemCount() {
        return state == LoadState.LOADED ? getItemCount() : 1;
    }

    /** All rows of the section in the adapter, header included; 0 while hidden. */
    public int getTotalItemCount() {
        if (!visible) {
            return 0;
        }
        // Example: with a header and 3 items, LOADED gives 4 rows, EMPTY gives 2 and a hidden
        // section gives 0.
        return (hasHeader ? 1 : 0) + getContentItemCount();
    }
}
