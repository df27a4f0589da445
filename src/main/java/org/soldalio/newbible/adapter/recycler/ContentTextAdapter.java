/*
 * Shows one chapter's verse numbers as grid cells; a tap passes only the cell's adapter position,
 * so the listener maps that position back to a verse itself.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.holder.ContentTextViewHolder;
import org.soldalio.newbible.adapter.holder.ItemClickListener;

/**
 * Verse numbers of one chapter, as cells of the contents grid.
 */
public class ContentTextAdapter extends BaseRecyclerViewAdapter<Integer> {

    private final ItemClickListener itemClickListener;

    public ContentTextAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ContentTextViewHolder holder = new ContentTextViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_content_text, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // Checked on every tap: a holder whose row was removed, or whose adapter has changes
            // not yet laid out, reports NO_POSITION, which is -1, and that value is never passed
            // to the listener.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }
}
