/*
 * Holds one plan day's progress for a backup as a bean built empty and filled through its setters:
 * a flag for a day read as a whole, and a list of per-chapter progress entries.
 */
package org.soldalio.newbible.model.export;

import java.util.List;

/**
 * Progress of one plan day in a backup: read as a whole, or the chapters viewed so far.
 */
public class PlanDayExport {

    private boolean readed;
    /**
     * Null until setPlanChapterDays is called, because the constructor creates no list.
     */
    private List<PlanChapterDayExport> planChapterDays;

    public PlanDayExport() {
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public List<PlanChapterDayExport> getPlanChapterDays() {
        return planChapterDays;
    }

    public void setPlanChapterDays(List<PlanChapterDayExport> planChapterDays) {
        this.planChapterDays = planChapterDays;
    }
}
