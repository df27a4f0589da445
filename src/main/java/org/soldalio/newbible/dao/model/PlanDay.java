/*
 * Holds one day row of a started plan and an unstored list of that day's scheduled chapters.
 */
package org.soldalio.newbible.dao.model;

import java.util.List;

/**
 * One day (1-based) of a started plan, with its done flag. planChapterDays is filled from the
 * plan's schedule when the plan is read and is not stored.
 */
public class PlanDay {

    private Long id;
    private long plan_id;
    private int day;
    /**
     * False on a new PlanDay until it is set.
     */
    private boolean readed;

    /**
     * Null until a reader sets it.
     */
    private transient List<PlanChapterDay> planChapterDays;

    public PlanDay() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(long plan_id) {
        this.plan_id = plan_id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public List<PlanChapterDay> getPlanChapterDays() {
        return planChapterDays;
    }

    public void setPlanChapterDays(List<PlanChapterDay> planChapterDays) {
        this.planChapterDays = planChapterDays;
    }
}
