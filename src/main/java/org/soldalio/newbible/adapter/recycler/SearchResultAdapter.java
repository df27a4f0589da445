/*
 * Lists search hits and adds a selection mode on top of the base adapter: the chosen positions are
 * kept in a sorted set, and each bind tells the holder whether check boxes show and whether its
 * row is ticked. Taps always go to the ItemClickListener by position, so the screen decides
 * whether a tap opens a verse or calls toggleSelected. Replacing the models or switching the mode
 * empties the set, since old positions would point at other verses.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.soldalio.newbible.adapter.holder.ItemClickListener;
import org.soldalio.newbible.adapter.holder.SearchResultViewHolder;
import org.soldalio.newbible.dao.model.Text;

/**
 * The verses found by a search. In selection mode each row carries a check box, and the selected
 * positions are kept here.
 */
public class SearchResultAdapter extends BaseRecyclerViewAdapter<Text> {

    private final ItemClickListener itemClickListener;
    /**
     * Sorted ascending, so getSelectedList follows list order whatever order rows were ticked in.
     */
    private final Set<Integer> selectedPositions = new TreeSet<>();
    private boolean selectMode;

    public SearchResultAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final SearchResultViewHolder holder = new SearchResultViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The base bind runs first and the selection state goes on top, so a recycled holder never
        // keeps the tick of the row it showed before.
        super.onBindViewHolder(holder, position);
        ((SearchResultViewHolder) holder).setSelectState(selectMode, selectedPositions.contains(position));
    }

    /**
     * New results drop the selection.
     */
    @Override
    public void setModels(List<Text> models) {
        super.setModels(models);
        // Positions from the old results would point at different verses in the new list.
        selectedPositions.clear();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Entering or leaving selection mode starts with nothing selected.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void toggleSelected(int position) {
        // remove returns false when the position is absent, so one call tests and flips it: on an
        // empty set, toggling 4 adds it and a second toggle removes it.
        if (!selectedPositions.remove(position)) {
            selectedPositions.add(position);
        }
        notifyItemChanged(position);
    }

    public void selectAll(boolean select) {
        // Clearing first makes false empty the set; with true every position from 0 to
        // getItemCount() - 1 is added, so 12 results give 0 through 11.
        selectedPositions.clear();
        if (select) {
            for (int i = 0; i < getItemCount(); i++) {
                selectedPositions.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * In list order.
     */
    public List<Text> getSelectedList() {
        List<Text> result = new ArrayList<>();
        for (Integer position : selectedPositions) {
            // Each stored position is looked up in the current list, which setModels keeps in step
            // by clearing the set.
            result.add(getModel(position));
        }
        return result;
    }
}
