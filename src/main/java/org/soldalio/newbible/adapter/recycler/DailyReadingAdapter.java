/*
 * Lists reading plans with two row layouts chosen from each plan's isStarted flag: getItemViewType
 * sorts each row into a type and onCreateViewHolder builds the matching holder. Only the started
 * holder is given the PlanActionListener, whose four callbacks carry the plan, and for a chapter
 * also the PlanChapterDay, back to the screen.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import good.news.bible.offline.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.PlanNotStartedViewHolder;
import org.soldalio.newbible.adapter.holder.PlanStartedViewHolder;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * The reading plans: a started plan shows its progress, one not started yet its mode buttons.
 * Choosing a mode goes through DailyReadingActionObservable; the started cards report here.
 */
public class DailyReadingAdapter extends BaseRecyclerViewAdapter<Plan> {
    private static final int TYPE_NOT_STARTED = 0;
    private static final int TYPE_STARTED = 1;

    private final PlanActionListener listener;

    public DailyReadingAdapter(List<Plan> plans, PlanActionListener listener) {
        super(plans);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // When a plan starts or stops, its type changes, so the screen must notify that row for
        // RecyclerView to bind it with a holder of the other layout.
        return getModel(position).isStarted() ? TYPE_STARTED : TYPE_NOT_STARTED;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder = viewType == TYPE_STARTED
                ? new PlanStartedViewHolder(inflater.inflate(R.layout.item_plan_started, parent, false), listener)
                : new PlanNotStartedViewHolder(inflater.inflate(R.layout.item_plan_not_started, parent, false));
        // Called only when a holder is created, never on bind, so whatever it applies to the row
        // view is not applied again when the holder is reused for another plan.
        SettingsTextStyleUtil.prepareSettingsTextColor(holder.itemView);
        return holder;
    }

    public interface PlanActionListener {
        void onOpenPlan(Plan plan);

        void onOpenChapter(Plan plan, PlanChapterDay chapterDay);

        void onNotifyPlan(Plan plan);

        void onStopPlan(Plan plan);
    }
}
