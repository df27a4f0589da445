/*
 * Stores the PlanDay rows of a started plan. createDays inserts one row per day, numbered from 1,
 * readByPlanId returns them in day order, and deleteAllPlanDay removes every row of the plan.
 * createDays never checks for existing rows, so calling it twice without deleting in between
 * leaves two rows for each day.
 */
package org.soldalio.newbible.service.db;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.PlanDayDao;
import org.soldalio.newbible.dao.model.PlanDay;

/**
 * The days of started plans.
 */
public class PlanDayDBService extends BaseDBService<PlanDay> {

    protected PlanDayDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<PlanDay, Long> getDaoObject(DaoSession session) {
        return session.getPlanDayDao();
    }

    public List<PlanDay> readByPlanId(long planId) {
        return getDaoObject(getSession()).queryBuilder()
                .where(PlanDayDao.Properties.Plan_id.eq(planId))
                .orderAsc(PlanDayDao.Properties.Day)
                .list();
    }

    /**
     * The delete runs as one SQL statement and does not detach entities, so PlanDay objects
     * already loaded for this plan stay in the session's identity scope.
     */
    public void deleteAllPlanDay(long planId) {
        getDaoObject(getSession()).queryBuilder()
                .where(PlanDayDao.Properties.Plan_id.eq(planId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Creates days 1 to dayCount. A plan started on day startDay counts the days before it as
     * read.
     */
    public void createDays(int startDay, long planId, int dayCount) {
        List<PlanDay> days = new ArrayList<>();
        for (int day = 1; day <= dayCount; day++) {
            PlanDay planDay = new PlanDay();
            planDay.setPlan_id(planId);
            planDay.setDay(day);
            // With startDay 3 and dayCount 5, days 1 and 2 are marked read and days 3 to 5 unread.
            // With startDay 1 no day is marked read, and dayCount 0 inserts nothing.
            planDay.setReaded(day < startDay);
            days.add(planDay);
        }
        // All the days are inserted in one transaction, so either every row lands or none does.
        getDaoObject(getSession()).insertInTx(days);
    }

    public void createDays(long planId, int dayCount) {
        createDays(1, planId, dayCount);
    }
}
