/*
 * Feeds a RecyclerView with one header row at position 0 and then the book rows, so model index i
 * is always drawn at adapter position i + 1. The header model is kept apart from the book list. A
 * week or month click from the header holder changes that model in place, and then only row 0 is
 * rebound. A read-count update swaps one model, found by chapter id, and rebinds only that row.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.holder.StatisticsPageChapterViewHolder;
import org.soldalio.newbible.adapter.holder.StatisticsPageHeaderViewHolder;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;

/**
 * A statistics page: the header with the day counts and the chart, then one row per book. The
 * book models are shifted one place down behind the header.
 */
public class StatisticsPageAdapter extends BaseRecyclerViewAdapter<StatisticsChapterModel> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHAPTER = 1;

    private StatisticsHeaderModel headerModel;

    public void setHeaderModel(StatisticsHeaderModel headerModel) {
        this.headerModel = headerModel;
        // Rebinds only row 0; the book rows keep their current views.
        notifyItemChanged(0);
    }

    /**
     * The read counts arrive one book at a time as copies; each replaces its book's row.
     */
    public void updateReadCount(StatisticsChapterModel model) {
        // Linear search by chapter id: the first match wins, and an id with no row is ignored. A
        // match at model index 2 is redrawn at adapter position 3.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getChapterId() == model.getChapterId()) {
                models.set(i, model);
                notifyItemChanged(i + 1);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty book list still shows one row.
        return models.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_CHAPTER;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            StatisticsPageHeaderViewHolder holder = new StatisticsPageHeaderViewHolder(
                    inflater.inflate(R.layout.item_statistics_page_header, parent, false));
            // Set once: each call subscribes to the week and month clicks again.
            holder.setChartModeChangeListener(this::onChartModeChange);
            return holder;
        }
        return new StatisticsPageChapterViewHolder(inflater.inflate(R.layout.item_statistics_page_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (position == 0) {
            holder.updateView(headerModel);
            return;
        }
        // Steps back past the header, so adapter position 1 reaches model index 0.
        super.onBindViewHolder(holder, position - 1);
    }

    private void onChartModeChange(boolean isWeekMode) {
        // A click before setHeaderModel has no model to record the mode in, so it is dropped.
        if (headerModel == null) {
            return;
        }
        headerModel.setChartWeekMode(isWeekMode);
        notifyItemChanged(0);
    }
}
