/*
 * Holds a list position and a plan id in one shared, lazily created instance. Both are 0 at first
 * and after clear, and the accessors only store and return them.
 */
package org.soldalio.newbible.service.db.cache;

/**
 * State of the daily-reading (plans) screen, kept while the user reads a chapter from it, so the
 * screen comes back at the same list position and reopens the plan (planId 0: none). Cleared on
 * every menu navigation.
 */
public class DailyReadingCache {

    private static class SingletonHelper {
        private static final DailyReadingCache INSTANCE = new DailyReadingCache();
    }

    private int listPosition;
    private long planId;

    private DailyReadingCache() {
    }

    public static DailyReadingCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * clear is static so callers can reset without fetching the instance; it resets the same
     * instance that getInstance returns.
     */
    public static void clear() {
        getInstance().listPosition = 0;
        getInstance().planId = 0;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }
}
