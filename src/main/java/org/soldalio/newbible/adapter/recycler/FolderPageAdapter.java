/*
 * Shows the marks saved in one favourites tab, each in a FolderFavoritesViewHolder built with the
 * long-click listener and the showFolder flag, while the adapter itself wires the plain tap to
 * report the row's position.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.holder.FolderFavoritesViewHolder;
import org.soldalio.newbible.adapter.holder.ItemClickListener;
import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * The saved marks of one favourites tab. showFolder adds each mark's folder name to its row.
 */
public class FolderPageAdapter extends BaseRecyclerViewAdapter<TextViewModel> {
    /**
     * Fixed for the life of the adapter and handed to each holder only when it is created, so
     * showing or hiding folder names needs a new adapter.
     */
    private final boolean showFolder;
    private final ItemClickListener itemClickListener;
    /**
     * Passed to the holder as it is, so long presses are handled there and not in this adapter.
     */
    private final LongClickListener longClickListener;

    public FolderPageAdapter(boolean showFolder, ItemClickListener itemClickListener, LongClickListener longClickListener) {
        this.showFolder = showFolder;
        this.itemClickListener = itemClickListener;
        this.longClickListener = longClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = new FolderFavoritesViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_folder_favorites, parent, false), longClickListener, showFolder);
        SettingsTextStyleUtil.prepareSettingsTextColor(holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            // A null itemClickListener makes taps do nothing; NO_POSITION drops taps on rows that
            // were removed or are waiting for a layout pass.
            if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }
}
