/*
 * Feeds a started plan's DailyPlanMonth groups to the expandable-recycler library, which flattens
 * them into month header rows and PlanDay child rows and calls back with both parent and child
 * positions. Month holders are bound from the DailyPlanMonth alone; day holders are given the
 * plan's modeId and startDate when created, so binding needs only the PlanDay.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import good.news.bible.offline.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.PlanMonthDayViewHolder;
import org.soldalio.newbible.adapter.holder.PlanMonthViewHolder;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;

/**
 * The days of a started plan grouped by month: a month header expands to its days. The plan's
 * mode colours the viewed chapters and its start date dates the days.
 */
public class PlanExpandableAdapter extends ExpandableRecyclerAdapter<DailyPlanMonth, PlanDay, PlanMonthViewHolder, PlanMonthDayViewHolder> {

    /**
     * Fixed at construction and passed to each day holder when it is created, not when it is
     * bound, so a different mode or start date needs a new adapter.
     */
    private final int modeId;
    private final long startDate;

    public PlanExpandableAdapter(@NonNull List<DailyPlanMonth> parentList, int modeId, long startDate) {
        super(parentList);
        this.modeId = modeId;
        this.startDate = startDate;
    }

    @NonNull
    @Override
    public PlanMonthViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View view = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_plan_month, parentViewGroup, false);
        // Month holders take nothing beyond their view; all they show comes from the
        // DailyPlanMonth passed to bind.
        return new PlanMonthViewHolder(view);
    }

    @NonNull
    @Override
    public PlanMonthDayViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View view = LayoutInflater.from(childViewGroup.getContext()).inflate(R.layout.item_plan_month_day, childViewGroup, false);
        return new PlanMonthDayViewHolder(view, modeId, startDate);
    }

    @Override
    public void onBindParentViewHolder(@NonNull PlanMonthViewHolder parentViewHolder, int parentPosition, @NonNull DailyPlanMonth parent) {
        parentViewHolder.bind(parent);
    }

    @Override
    public void onBindChildViewHolder(@NonNull PlanMonthDayViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull PlanDay child) {
        // parentPosition and childPosition go unused here, because the day holder already carries
        // the plan-wide values it needs.
        childViewHolder.bind(child);
    }
}
