/*
 * Looks up the empty_text TextView once, at construction, so binding a row only needs to set its
 * text. If the row layout lacks that id, textView is null.
 */
package app.minerel.login;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.minerel.R;

/**
 * Row holder for a section's empty row (row_empty_* layouts); the section sets the text.
 */
public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public EmptyViewHolder(View view) {
        super(view);
        this.textView = view.findViewById(R.id.empty_text);
    }
}
