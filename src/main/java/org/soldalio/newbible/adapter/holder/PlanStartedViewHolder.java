/*
 * Shows one started reading plan as a card and passes its taps to a
 * DailyReadingAdapter.PlanActionListener. The constructor sets the card, reminder and stop clicks
 * once, and each click reads the plan field when it fires, so it reports the plan last passed to
 * updateView. updateView fills in the title and a mode label coloured for day or night. It then
 * counts viewed chapters across all plan days for the progress circle, works out the current day
 * from the start date, rebuilds that day's chapter chips and writes the reminder text.
 */
package org.soldalio.newbible.adapter.holder;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.recycler.DailyReadingAdapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.CircleProgressView;
import org.soldalio.newbible.view.FlowLayout;

/**
 * A started plan: its title and mode, the share of its chapters viewed, today's day with its
 * chapters, the reminder and a stop button. Tapping the card opens the plan's days.
 */
public class PlanStartedViewHolder extends DailyReadingBaseViewHolder {

    /**
     * These fields are package-private so the binding class can assign them. The constructor uses
     * notifyTextView and stopView right after super, so both must already be bound by then.
     */
    TextView titleTextView;
    TextView modeTextView;
    CircleProgressView circleProgressView;
    TextView dayTextView;
    FlowLayout chaptersFlowLayout;
    TextView notifyTextView;
    View stopView;

    private final DailyReadingAdapter.PlanActionListener listener;
    /**
     * Null until the first updateView call; it is replaced each time a recycled holder is rebound.
     */
    private Plan plan;

    public PlanStartedViewHolder(View itemView, DailyReadingAdapter.PlanActionListener listener) {
        super(itemView);
        this.listener = listener;
        // Each lambda reads the plan field when tapped, not when created, so one set of listeners
        // serves every plan the holder is rebound to.
        itemView.setOnClickListener(v -> listener.onOpenPlan(plan));
        notifyTextView.setOnClickListener(v -> listener.onNotifyPlan(plan));
        stopView.setOnClickListener(v -> listener.onStopPlan(plan));
    }

    @Override
    public void updateView(Object model) {
        plan = (Plan) model;
        Context context = itemView.getContext();
        titleTextView.setText(plan.getTitle());
        PlanMode mode = plan.getPlanMode();
        modeTextView.setText(mode.getNameString());
        // The mode is read on every bind, so a card rebound after a day/night switch gets the
        // label background and text colour of the new mode.
        boolean dayMode = Settings.getInstance().isDayMode();
        modeTextView.setBackgroundResource(dayMode ? R.color.daily_reading_mode_label : R.color.daily_reading_mode_label_n);
        ColorUtil.getInstance().setTextColor(modeTextView, dayMode ? R.color.text_title : R.color.toolbar_color_n);

        // Counts every chapter entry of every day; a day with a null chapter list adds nothing.
        int allCount = 0;
        int viewedCount = 0;
        for (PlanDay planDay : plan.getPlanDays()) {
            if (planDay.getPlanChapterDays() == null) {
                continue;
            }
            for (PlanChapterDay chapterDay : planDay.getPlanChapterDays()) {
                allCount++;
                if (chapterDay.isViewed()) {
                    viewedCount++;
                }
            }
        }
        // Gives a percentage as a float: 3 viewed of 12 gives 25.0. With no chapters it gives 0
        // rather than the NaN that 0f / 0 would give.
        circleProgressView.setProgress(allCount == 0 ? 0 : viewedCount * 100f / allCount);

        // Day 1 is the start date, a UTC midnight; a finished plan stays on its last day.
        int today = (int) (System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS - plan.getStart_date() / DateUtils.DAY_IN_MILLIS) + 1;
        // Clamps the day to 1..dayCount. With a 30-day mode, a computed day of 45 shows day 30,
        // and a start date still ahead (0 or less) shows day 1. Two UTC days after the start gives
        // day 3.
        int currentDay = Math.max(1, Math.min(today, mode.getDayCount()));
        dayTextView.setText(context.getString(R.string.daily_reading_day_of, currentDay, mode.getDayCount()));
        // Cleared first because a recycled holder still holds the chips of the plan it showed
        // before.
        chaptersFlowLayout.removeAllViews();
        for (PlanDay planDay : plan.getPlanDays()) {
            // Only the entries for the current day add chips.
            if (planDay.getDay() != currentDay || planDay.getPlanChapterDays() == null) {
                continue;
            }
            for (PlanChapterDay chapterDay : planDay.getPlanChapterDays()) {
                // addChapterView returns the chip view, so the click listener is attached here.
                // chapterDay is captured per chip, while plan is read from the field when the chip
                // is tapped.
                PlanMonthDayViewHolder.addChapterView(chaptersFlowLayout, chapterDay, plan.getMode_id())
                        .setOnClickListener(v -> listener.onOpenChapter(plan, chapterDay));
            }
        }

        // With the reminder on, the text includes the time that DateUtil formats from
        // plan.getNotifyTime(); otherwise it shows the off text.
        notifyTextView.setText(plan.isNotify()
                ? context.getString(R.string.daily_reading_notify_on, DateUtil.getInstance().getNotifyTime(plan.getNotifyTime(), context))
                : context.getString(R.string.daily_reading_notify_off));
    }
}
