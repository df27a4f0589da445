/*
 * Groups plan days under a named month for an expandable list. The list reads the days through
 * getChildList and the expansion through isInitiallyExpanded, and DailyPlanMonthComparator sorts
 * months by time.
 */
package org.soldalio.newbible.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.Calendar;
import java.util.List;

import org.soldalio.newbible.dao.model.PlanDay;

/**
 * One month of a started plan with its days. time is the date of its first listed day; the month
 * holding today starts expanded.
 */
public class DailyPlanMonth implements Parent<PlanDay> {

    private String name;
    /**
     * Null until setPlanDays is called, and getChildList returns it as is.
     */
    private List<PlanDay> planDays;
    private long time;

    public DailyPlanMonth() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanDays(List<PlanDay> planDays) {
        this.planDays = planDays;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public List<PlanDay> getChildList() {
        return planDays;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Year and month are both compared, so the same month of another year stays collapsed;
        // both calendars use the device's default time zone.
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        return month.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && month.get(Calendar.MONTH) == today.get(Calendar.MONTH);
    }
}
