/*
 * Shows a book's chapter numbers as grid cells built from item_content_sub, and reports a tapped
 * cell only by its adapter position to the ItemClickListener given at construction.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.holder.ContentSubViewHolder;
import org.soldalio.newbible.adapter.holder.ItemClickListener;

/**
 * Chapter numbers of one book, as cells of the contents grid.
 */
public class ContentSubAdapter extends BaseRecyclerViewAdapter<Integer> {

    private final ItemClickListener itemClickListener;

    public ContentSubAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ContentSubViewHolder holder = new ContentSubViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_content_sub, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not when the holder is made, because a
            // recycled holder moves between rows; NO_POSITION means the row was removed or the
            // adapter changed since the last layout, so the tap is dropped.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }
}
