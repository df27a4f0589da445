/*
 * Shows one day of a started reading plan as a child row of an expandable list. bind works out the
 * day's date from the plan start, restores the completion box without saving anything, and
 * rebuilds the chapter chips. Checking the box saves the whole day through the plan service on
 * RxUtil's schedulers and repaints the chips once the result arrives. Tapping a chip records the
 * view, stores the reader position and replaces all screens with the reader. The static
 * addChapterView builds one chip, coloured from the plan mode and the day/night setting.
 */
package org.soldalio.newbible.adapter.holder;

import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import good.news.bible.offline.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.FlowLayout;

/**
 * One day of a started plan: its number and date, a chip per chapter (filled once viewed) and a
 * box marking the whole day read. Tapping a chip opens that chapter in the reader and marks it
 * viewed; Back from the reader comes back to this plan.
 */
public class PlanMonthDayViewHolder extends ChildViewHolder<PlanDay> {

    /**
     * Bound by ButterKnife in the constructor; ButterKnife needs these fields to be non-private.
     */
    FlowLayout chaptersFlowLayout;
    AppCompatCheckBox completeDayCheckBox;
    TextView dayTextView;

    /**
     * Fixed for each holder: the mode picks the chip colour, and startDate is the time of day 1 in
     * milliseconds.
     */
    private final int modeId;
    private final long startDate;
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * The day bound most recently; the click and check handlers read it, so after recycling they
     * act on the current row.
     */
    private PlanDay planDay;

    public PlanMonthDayViewHolder(View itemView, int modeId, long startDate) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.modeId = modeId;
        this.startDate = startDate;
        // The text colours are applied once per holder, not on every bind.
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(dayTextView, completeDayCheckBox);
    }

    public void bind(PlanDay planDay) {
        this.planDay = planDay;
        // Days start at 1, so day 1 falls on startDate. Day 3 is 2 × 86,400,000 = 172,800,000 ms
        // later; the int times the long DAY_IN_MILLIS is computed as a long.
        long time = startDate + (planDay.getDay() - 1) * DateUtils.DAY_IN_MILLIS;
        dayTextView.setText(itemView.getContext().getString(R.string.daily_reading_day_date,
                planDay.getDay(), dateFormat.format(new Date(time))));
        // Today's row stands out; start_date is a UTC midnight, so whole UTC days are compared.
        boolean today = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS == time / DateUtils.DAY_IN_MILLIS;
        // A null typeface with a style selects the default family in that style.
        dayTextView.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);

        // The listener is removed first, so restoring the box of a recycled row saves nothing.
        completeDayCheckBox.setOnCheckedChangeListener(null);
        completeDayCheckBox.setChecked(planDay.isReaded());
        completeDayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCompleteDay(isChecked));

        prepareChapters();
    }

    private void prepareChapters() {
        // Cleared first, because a recycled row still holds the previous day's chips.
        chaptersFlowLayout.removeAllViews();
        // A day with no chapter list shows no chips.
        if (planDay.getPlanChapterDays() == null) {
            return;
        }
        for (PlanChapterDay chapterDay : planDay.getPlanChapterDays()) {
            View chip = addChapterView(chaptersFlowLayout, chapterDay, modeId);
            // Each listener captures its own chapterDay.
            chip.setOnClickListener(v -> onChapterClick(chapterDay));
        }
    }

    /**
     * Marks the day and all its chapters read or unread, then repaints the chips.
     */
    private void onCompleteDay(boolean isChecked) {
        // The work runs on the schedulers RxUtil supplies, and the result is handled when it
        // completes.
        getPlanDBService().completeAllObservable(planDay, isChecked)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(completed -> {
                    // By then the holder may have been rebound to another day, so the chips are
                    // repainted only when the result is the same object that is still bound.
                    if (completed == planDay) {
                        prepareChapters();
                    }
                });
    }

    private void onChapterClick(PlanChapterDay chapterDay) {
        // The view is recorded first, then the page the reader should open on is stored.
        getPlanDBService().viewChapter(chapterDay);
        Chapter chapter = ChapterCache.getInstance().getChapterByOrder(chapterDay.getChapter_order());
        // The reader position comes from the chapter id and the chapter number within it, and is
        // saved so the reader opens on that page.
        Settings.getInstance().setLastPage(ChapterCache.getInstance().getPosition(chapter.getId(), chapterDay.getChapter_num()));
        Settings.getInstance().save();
        // Back from the reader reopens the plan list, which then reopens this plan.
        BackStackService.getInstance().addType(BackStackService.Type.DAILY_READING, 0, 0);
        // The plan id is kept in the shared cache for the plan list to read.
        DailyReadingCache.getInstance().setPlanId(planDay.getPlan_id());
        // The rows are inflated with the activity's context, which is the screens' navigator.
        ((BaseFragment.NavigationHandler) itemView.getContext()).openRootFragment(PagesFragment.class, null);
    }

    private PlanDBService getPlanDBService() {
        // Looked up on every call rather than stored in a field.
        return DaoServiceFactory.getInstance().getService(PlanDBService.class);
    }

    /**
     * Adds a chip "Book N" for one plan chapter to the layout. A viewed chapter is filled with the
     * colour of the plan mode.
     */
    public static TextView addChapterView(FlowLayout layout, PlanChapterDay chapterDay, int modeId) {
        TextView chip = (TextView) LayoutInflater.from(layout.getContext())
                .inflate(R.layout.item_plan_chapter, layout, false);
        Chapter chapter = ChapterCache.getInstance().getChapterByOrder(chapterDay.getChapter_order());
        // The chip text is the chapter's title, a space and the chapter number, so a title X with
        // number 3 shows "X 3".
        chip.setText(chapter.getTitle() + " " + chapterDay.getChapter_num());
        boolean dayMode = Settings.getInstance().isDayMode();
        // modeId must be one of PlanModeUtil's ids when the chapter has been viewed, because the
        // map gives null for any other id.
        PlanMode mode = PlanModeUtil.getPlansMode().get(modeId);
        if (chapterDay.isViewed()) {
            chip.setBackgroundResource(getModeColorResId(mode, dayMode));
            // Viewed chips use one fixed text colour in day mode and another in night mode.
            ColorUtil.getInstance().setTextColor(chip, dayMode ? R.color.daily_reading_mode_text : R.color.label_text_n);
        } else {
            // Chips not yet viewed get a neutral background and the usual settings text colour.
            chip.setBackgroundResource(dayMode ? R.color.daily_reading_bg_select : R.color.item_background_last_n);
            SettingsTextStyleUtil.prepareSettingsTextColor(chip);
        }
        // Added to the layout here and also returned, so callers can attach a click listener.
        layout.addView(chip);
        return chip;
    }

    private static int getModeColorResId(PlanMode mode, boolean dayMode) {
        // COLOR_1 and any other value take the default branch; each colour has a day resource and
        // a night resource.
        switch (mode.getPlanModeColor()) {
            case COLOR_2:
                return dayMode ? R.color.daily_reading_mode_color_2 : R.color.daily_reading_mode_color_2_n;
            case COLOR_3:
                return dayMode ? R.color.daily_reading_mode_color_3 : R.color.daily_reading_mode_color_3_n;
            default:
                return dayMode ? R.color.daily_reading_mode_color_1 : R.color.daily_reading_mode_color_1_n;
        }
    }
}
