/*
 * Reads the shipped PlanChapterDay rows of one plan and mode, sorted by day and then id, and turns
 * them into what the plan screens need. createPlanChapterDaysMap groups the rows into one list per
 * day. getDaysStartPlan keeps only the day keys of that map and makes a PlanDay for each.
 * clearChapterDaysPlan resets the viewed flag on the same rows and writes them back through the
 * base service.
 */
package org.soldalio.newbible.service.db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.PlanChapterDayDao;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;

/**
 * The shipped schedules of the plan modes: which chapters to read on which day, with the user's
 * viewed flags.
 */
public class PlanChapterDayDBService extends BaseDBService<PlanChapterDay> {

    protected PlanChapterDayDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<PlanChapterDay, Long> getDaoObject(DaoSession session) {
        return session.getPlanChapterDayDao();
    }

    /**
     * Rows must match both the plan id and the mode id. Sorting by id after day fixes the order of
     * the chapters inside one day, so the lists built from this query always come out in stored
     * order.
     */
    private List<PlanChapterDay> readByPlanIdAndModeId(long planId, int modeId) {
        return getDaoObject(getSession()).queryBuilder()
                .where(PlanChapterDayDao.Properties.Plan_id.eq(planId),
                        PlanChapterDayDao.Properties.Mode_id.eq(modeId))
                .orderAsc(PlanChapterDayDao.Properties.Day, PlanChapterDayDao.Properties.Id)
                .list();
    }

    /**
     * One unsaved PlanDay per day of the schedule, in day order, for showing a plan before it is
     * started.
     */
    public List<PlanDay> getDaysStartPlan(long planId, int modeId) {
        // A day appears only if it has at least one chapter row. Rows for days 1, 2 and 4 give
        // three PlanDay objects and none for day 3. None of them is saved here.
        List<PlanDay> result = new ArrayList<>();
        for (Integer day : createPlanChapterDaysMap(planId, modeId).keySet()) {
            PlanDay planDay = new PlanDay();
            planDay.setPlan_id(planId);
            planDay.setDay(day);
            result.add(planDay);
        }
        return result;
    }

    /**
     * The schedule of a plan mode keyed by day, in day order.
     */
    public Map<Integer, List<PlanChapterDay>> createPlanChapterDaysMap(long planId, int modeId) {
        // The TreeMap keeps the day keys sorted whatever order the rows arrive in, and the id
        // order of the query carries over into each day's list.
        Map<Integer, List<PlanChapterDay>> result = new TreeMap<>();
        for (PlanChapterDay planChapterDay : readByPlanIdAndModeId(planId, modeId)) {
            List<PlanChapterDay> days = result.get(planChapterDay.getDay());
            if (days == null) {
                days = new ArrayList<>();
                result.put(planChapterDay.getDay(), days);
            }
            days.add(planChapterDay);
        }
        return result;
    }

    /**
     * Marks every chapter of the plan mode as not viewed.
     */
    public void clearChapterDaysPlan(long planId, int modeId) {
        List<PlanChapterDay> list = readByPlanIdAndModeId(planId, modeId);
        for (PlanChapterDay planChapterDay : list) {
            planChapterDay.setViewed(false);
        }
        // The cleared flags exist only in memory until saveAll runs; a schedule with no rows saves
        // an empty list.
        saveAll(list);
    }
}
