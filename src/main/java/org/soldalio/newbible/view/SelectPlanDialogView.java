/*
 * Lets the user choose the day a plan starts on and previews the chapters read on that day. init
 * sets the picker's range from the mode, then loads the mode's days once through PlanDBService.
 * Every picker change, and the arrival of the days, call showChapters, which filters the loaded
 * days by the picked number. The subscription is kept so that detaching the view disposes it.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import good.news.bible.offline.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.PlanMonthDayViewHolder;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Body of the "start plan" dialog: picks the plan day to start on, from 1 to the mode's day
 * count, and previews that day's chapters. init must run after inflation.
 */
public class SelectPlanDialogView extends RelativeLayout {
    TextView textTextView;
    View topDivider;
    NumberPicker dayPicker;
    FlowLayout chaptersFlowLayout;

    private PlanMode mode;
    /**
     * Empty until the load emits, so a day picked before then shows no chapters.
     */
    private List<PlanDay> planDays = new ArrayList<>();
    /**
     * Held only so that onDetachedFromWindow can dispose it, which stops a late result from
     * reaching a detached view.
     */
    private Disposable disposable;

    public SelectPlanDialogView(Context context) {
        super(context);
    }

    public SelectPlanDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectPlanDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    public void init(Plan plan, PlanMode mode) {
        this.mode = mode;
        // The divider colour follows day or night mode and is read once, at init.
        topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), Settings.getInstance().isDayMode()
                ? R.color.daily_verses_divider
                : R.color.divider_n));
        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);

        dayPicker.setMinValue(1);
        // The picker's values are 1-based plan days, with getDayCount as the top of the range.
        dayPicker.setMaxValue(mode.getDayCount());
        dayPicker.setValue(1);
        // No wrapping, so scrolling past the last day does not jump back to 1.
        dayPicker.setWrapSelectorWheel(false);
        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> showChapters(newVal));

        // The schedule of the mode is read once; each picked day is then shown from it.
        disposable = DaoServiceFactory.getInstance().getService(PlanDBService.class)
                .getDaysStartPlanObservable(plan.getId(), mode.getId())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(days -> {
                    planDays = days;
                    // Shows whatever day the picker holds when the days arrive, normally 1,
                    // because the days come in after the picker was set.
                    showChapters(dayPicker.getValue());
                });
    }

    private void showChapters(int day) {
        // Cleared first, so a day with no matching entry, or with a null chapter list, leaves the
        // area empty.
        chaptersFlowLayout.removeAllViews();
        // Every entry with that day number is used, so duplicate day entries add all of their
        // chapters.
        for (PlanDay planDay : planDays) {
            if (planDay.getDay() != day || planDay.getPlanChapterDays() == null) {
                continue;
            }
            for (PlanChapterDay chapterDay : planDay.getPlanChapterDays()) {
                PlanMonthDayViewHolder.addChapterView(chaptersFlowLayout, chapterDay, mode.getId());
            }
        }
    }

    /**
     * The plan day the user wants to start on; day 1 starts today.
     */
    public int getStartDay() {
        return dayPicker.getValue();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Null when init never ran.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDetachedFromWindow();
    }
}
