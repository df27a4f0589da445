/*
 * Mutable holder of the statistics summary values. It starts empty, and each value is filled in
 * through its setter.
 */
package org.soldalio.newbible.model;

import java.util.List;

/**
 * Summary of the reading statistics for one set of books. percentCount is the share of their
 * chapters read at least once; progressArray holds the chapters read per day over the last days,
 * oldest first; progressWeekCount is the share of their chapters read in the last seven days.
 */
public class StatisticsHeaderModel {

    /**
     * Kept as a double so that a fractional share survives.
     */
    private double percentCount;
    /**
     * Defaults to true, so a new model stays in week mode until setChartWeekMode(false) is called.
     */
    private boolean chartWeekMode = true;
    /**
     * Null until setProgressArray is called; the getter hands back the same list object that was
     * set.
     */
    private List<Integer> progressArray;
    /**
     * The chapter counts for yesterday and today stay 0 until they are set.
     */
    private int chaptersYesterday;
    private int chaptersToday;
    private int dayCount;
    /**
     * Held as an int, unlike percentCount, so any fraction is dropped before the value is stored
     * here.
     */
    private int progressWeekCount;

    public StatisticsHeaderModel() {
    }

    public double getPercentCount() {
        return percentCount;
    }

    public void setPercentCount(double percentCount) {
        this.percentCount = percentCount;
    }

    public boolean isChartWeekMode() {
        return chartWeekMode;
    }

    public void setChartWeekMode(boolean chartWeekMode) {
        this.chartWeekMode = chartWeekMode;
    }

    public List<Integer> getProgressArray() {
        return progressArray;
    }

    public void setProgressArray(List<Integer> progressArray) {
        this.progressArray = progressArray;
    }

    public int getChaptersYesterday() {
        return chaptersYesterday;
    }

    public void setChaptersYesterday(int chaptersYesterday) {
        this.chaptersYesterday = chaptersYesterday;
    }

    public int getChaptersToday() {
        return chaptersToday;
    }

    public void setChaptersToday(int chaptersToday) {
        this.chaptersToday = chaptersToday;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getProgressWeekCount() {
        return progressWeekCount;
    }

    public void setProgressWeekCount(int progressWeekCount) {
        this.progressWeekCount = progressWeekCount;
    }
}
