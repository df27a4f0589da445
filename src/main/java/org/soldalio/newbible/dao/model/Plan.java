/*
 * Holds one reading-plan row and two lists that are attached when the plan is read. The stored
 * fields keep the plan's text, its modes, whether and when it started and ended, and its
 * notification settings. getPlanMode does not store a mode object: it looks mode_id up in
 * PlanModeUtil.getPlansMode() on every call, so the result follows whatever that lookup holds at
 * the time. planDays and planModes are plain references: they are null on a new Plan and are kept
 * until replaced.
 */
package org.soldalio.newbible.dao.model;

import java.util.List;

import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.model.PlanMode;

/**
 * A reading plan (shipped) and the user's state of it. mode_ids lists the ids of the plan's modes,
 * comma-separated; mode_id is the running mode, 0 while the plan is not started. planDays and
 * planModes are filled when the plan is read and are not stored.
 */
public class Plan {

    private Long id;
    private String title;
    private String description;
    /**
     * Kept as text here; nothing in this class splits it.
     */
    private String mode_ids;
    /**
     * Primitive, so a new Plan has mode_id 0, the not-started value, until it is set.
     */
    private int mode_id;
    private boolean started;
    private long start_date;
    private long end_date;
    private boolean notify;
    private long notify_time;

    /**
     * Null on a new Plan until a reader sets it.
     */
    private transient List<PlanDay> planDays;
    private transient List<PlanMode> planModes;

    public Plan() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMode_ids() {
        return mode_ids;
    }

    public void setMode_ids(String mode_ids) {
        this.mode_ids = mode_ids;
    }

    public int getMode_id() {
        return mode_id;
    }

    public void setMode_id(int mode_id) {
        this.mode_id = mode_id;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public long getNotifyTime() {
        return notify_time;
    }

    public void setNotify_time(long notify_time) {
        this.notify_time = notify_time;
    }

    public List<PlanDay> getPlanDays() {
        return planDays;
    }

    public void setPlanDays(List<PlanDay> planDays) {
        this.planDays = planDays;
    }

    public List<PlanMode> getPlanModes() {
        return planModes;
    }

    public void setPlanModes(List<PlanMode> planModes) {
        this.planModes = planModes;
    }

    /**
     * The running mode, or null while the plan is not started.
     */
    public PlanMode getPlanMode() {
        // mode_id is boxed to an Integer for the lookup.
        return PlanModeUtil.getPlansMode().get(mode_id);
    }
}
