/*
 * Shows one reading plan, chosen by the planId argument, as a date range, a mode label and an
 * expandable list of plan days grouped by calendar month. The plan arrives asynchronously in
 * loadPlanComplete, which builds the month groups, installs the adapter and only then restores the
 * scroll position and adapter state kept from onCreate's bundle. Month groups are keyed by
 * two-digit month and year and ordered by DailyPlanMonthComparator.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import good.news.bible.offline.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.PlanExpandableAdapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.DailyPlanMonthComparator;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class PlanFragment extends BaseFragment {

    private DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * The month key includes the year, so the same month in two different years forms separate
     * groups.
     */
    private DateFormat monthFormat = new SimpleDateFormat("MM/yy");

    @BindView(R.id.dateTextView)
    TextView dateTextView;

    @BindView(R.id.modeTextView)
    TextView modeTextView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.divider)
    View divider;

    private Plan plan;

    private LinearLayoutManager layoutManager;
    private Parcelable layoutManagerState;
    private PlanExpandableAdapter planExpandableAdapter;
    /**
     * Kept from onCreate because the adapter whose state it holds exists only after the plan has
     * loaded.
     */
    private Bundle savedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if(savedInstanceState != null)
            layoutManagerState = savedInstanceState.getParcelable("layoutManagerState");
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle("");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        divider.setBackgroundResource(settings.isDayMode() ? R.color.content_divider : R.color.divider_n);
        modeTextView.setBackgroundResource(settings.isDayMode() ? R.color.daily_reading_mode_label : R.color.daily_reading_mode_label_n);
        ColorUtil.getInstance().setTextColor(modeTextView, settings.isDayMode() ? R.color.text_title : R.color.toolbar_color_n);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        // With no arguments, or a plan id below 1, nothing is loaded and the list stays empty.
        long planId = getArguments() == null ? 0 : getArguments().getLong("planId", 0);
        if(planId < 1) {
            return;
        }
        addDisposable(planDBService.getPlanByIdObservable(planId, true)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::loadPlanComplete));
    }

    private void loadPlanComplete(Plan plan) {
        this.plan = plan;
        mToolbar.setTitle(plan.getTitle());
        PlanMode mode = plan.getPlanMode();
        if(mode != null)
            modeTextView.setText(mode.getNameString());
        dateTextView.setText(getDate(plan));
        planExpandableAdapter = new PlanExpandableAdapter(getModels(), plan.getMode_id(), plan.getStart_date());
        recyclerView.setAdapter(planExpandableAdapter);
        // Scroll and expansion state are restored only after the adapter is set, so they apply to
        // a populated list.
        if (layoutManagerState != null)
            layoutManager.onRestoreInstanceState(layoutManagerState);
        if(savedInstanceState != null) {
            planExpandableAdapter.onRestoreInstanceState(savedInstanceState);
        }
    }

    private String getDate(Plan plan) {
        // The end date is the start plus one day less than the number of plan days: a 30-day plan
        // ends 29 days after it starts, and a plan with no days shows an end date one day before
        // its start.
        return formatDate(plan.getStart_date()) + " - " + formatDate(plan.getStart_date() + (plan.getPlanDays().size() - 1) * DateUtils.DAY_IN_MILLIS);
    }

    private String formatDate(long time) {
        return dateFormat.format(new Date(time));
    }

    private List<DailyPlanMonth> getModels() {
        // Progress is hidden first and shown again only when the loaded day count differs from the
        // mode's day count.
        mNavigationHandler.hideProgress();
        if (plan == null || plan.getPlanDays() == null || plan.getPlanMode() == null) {
            return new ArrayList<>();
        }
        Map<String, DailyPlanMonth> planDaysMap = new HashMap<>();
        long startTime = plan.getStart_date();
        if(plan.getPlanDays().size() != plan.getPlanMode().getDayCount()) {
            mNavigationHandler.showProgress();
        }
        for (PlanDay planDay : plan.getPlanDays()) {
            // Day numbers start at 1, so day 1 falls on the start date and day 32 falls 31 days
            // later, which can place it in the next month's group.
            long time = startTime + (planDay.getDay() - 1) * DateUtils.DAY_IN_MILLIS;
            String monthKey = monthFormat.format(new Date(time));
            if (!planDaysMap.containsKey(monthKey)) {
                DailyPlanMonth dailyPlanMonth = new DailyPlanMonth();
                dailyPlanMonth.setName(getMonthName(time));
                dailyPlanMonth.setPlanDays(new ArrayList<>());
                dailyPlanMonth.setTime(time);
                planDaysMap.put(monthKey, dailyPlanMonth);
            }
            // A day with an id of 0 or less still creates its month group but is not added to it,
            // so such a group can be empty.
            if (planDay.getId() > 0)
                planDaysMap.get(monthKey).getChildList().add(planDay);
        }

        List<DailyPlanMonth> dailyPlanMonths = new ArrayList<>();
        dailyPlanMonths.addAll(planDaysMap.values());
        Collections.sort(dailyPlanMonths, new DailyPlanMonthComparator());
        return dailyPlanMonths;
    }

    /**
     * The Calendar month is zero-based, and the name returned is that month's name from
     * CalendarUtil, a comma and the four-digit year.
     */
    private String getMonthName(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        return CalendarUtil.getInstance().getMonthName(getActivity(), month) + ", " + year;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_plan;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null)
            outState = new Bundle();
        // The list position is saved under the key that onCreate reads, and the adapter's state is
        // written into the same bundle after the base class has saved its state.
        outState.putParcelable("layoutManagerState", layoutManager.onSaveInstanceState());
        super.onSaveInstanceState(outState);
        if (planExpandableAdapter != null) {
            planExpandableAdapter.onSaveInstanceState(outState);
        }
    }

}
