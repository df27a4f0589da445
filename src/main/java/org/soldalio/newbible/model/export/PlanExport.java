/*
 * Holds one started plan for a backup. The constructor fixes the plan fields, which are then only
 * read through the getters. The per-day progress is attached afterwards through setPlanDays, and
 * only days that have progress appear in that map.
 */
package org.soldalio.newbible.model.export;

import java.util.Map;

/**
 * Progress of a started plan in a backup: its start, mode and notification, and the days with
 * progress keyed by day number.
 */
public class PlanExport {

    /**
     * The plan's id as stored in the database.
     */
    private long id;
    private long startDate;
    private int modeId;
    private boolean notify;
    private long notifyTime;
    /**
     * Null until setPlanDays is called. The key is the day number and the value holds that day's
     * read flag and chapter entries.
     */
    private Map<Integer, PlanDayExport> planDays;

    public PlanExport(long id, long startDate, int modeId, boolean notify, long notifyTime) {
        this.id = id;
        this.startDate = startDate;
        this.modeId = modeId;
        this.notify = notify;
        this.notifyTime = notifyTime;
    }

    public long getId() {
        return id;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getModeId() {
        return modeId;
    }

    public boolean isNotify() {
        return notify;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public Map<Integer, PlanDayExport> getPlanDays() {
        return planDays;
    }

    public void setPlanDays(Map<Integer, PlanDayExport> planDays) {
        this.planDays = planDays;
    }
}
