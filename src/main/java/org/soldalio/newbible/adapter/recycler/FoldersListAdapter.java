/*
 * Mixes three kinds of rows in one Object list: getItemViewType picks the layout from each entry's
 * runtime class and onCreateViewHolder builds the matching holder. Folder and book rows report
 * taps by position to the ItemClickListener, folder rows also get the more-menu listener, and
 * divider rows get no click handling at all.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.FavoritesBookViewHolder;
import org.soldalio.newbible.adapter.holder.FolderDividerViewHolder;
import org.soldalio.newbible.adapter.holder.FolderViewHolder;
import org.soldalio.newbible.adapter.holder.ItemClickListener;
import org.soldalio.newbible.adapter.holder.OnFolderMoreListener;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * The favourites list: FolderViewModel rows, ChapterViewModel rows, and a null entry for a divider.
 */
public class FoldersListAdapter extends BaseRecyclerViewAdapter<Object> {
    private static final int TYPE_FOLDER = 0;
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_BOOK = 2;

    private final ItemClickListener itemClickListener;
    private final OnFolderMoreListener folderMoreListener;

    public FoldersListAdapter(List<Object> models, ItemClickListener itemClickListener, OnFolderMoreListener folderMoreListener) {
        super(models);
        this.itemClickListener = itemClickListener;
        this.folderMoreListener = folderMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object model = getModel(position);
        if (model instanceof FolderViewModel) {
            return TYPE_FOLDER;
        }
        // Anything that is neither a FolderViewModel nor a ChapterViewModel becomes a divider, not
        // only null, since instanceof is false for null and for every other class.
        return model instanceof ChapterViewModel ? TYPE_BOOK : TYPE_DIVIDER;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DIVIDER) {
            // Dividers return early, so they get no click listener and no settings text colour.
            return new FolderDividerViewHolder(inflater.inflate(R.layout.item_folder_divider, parent, false));
        }
        BaseViewHolder holder;
        if (viewType == TYPE_FOLDER) {
            holder = new FolderViewHolder(inflater.inflate(R.layout.item_folder, parent, false), folderMoreListener);
            // The settings text colour is applied to folder rows only; book rows are created
            // without this call.
            SettingsTextStyleUtil.prepareSettingsTextColor(holder.itemView);
        } else {
            holder = new FavoritesBookViewHolder(inflater.inflate(R.layout.item_favorites_book, parent, false));
        }
        // One handler serves both folder and book rows; the position passed is the index in the
        // mixed list, dividers included, so the listener must check which kind of entry it points
        // at.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }
}
