/*
 * Loads, starts, stops and exports reading plans stored through greenDAO. Each plan gets its modes
 * from a comma-separated id string and, when started, its days with their chapter lists. Days come
 * from PlanDayDBService and chapters from PlanChapterDayDBService, and addPlanChapterDay joins the
 * two by day number. The Single and Observable wrappers defer the blocking database work until
 * subscription. startPlan must save the plan before getPlanById re-reads it, because that read
 * loads days based on the stored started flag.
 */
package org.soldalio.newbible.service.db;

import android.text.format.DateUtils;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.PlanComparator;
import org.soldalio.newbible.model.comparator.PlanDayComparator;
import org.soldalio.newbible.model.export.PlanChapterDayExport;
import org.soldalio.newbible.model.export.PlanDayExport;
import org.soldalio.newbible.model.export.PlanExport;

public class PlanDBService extends BaseDBService<Plan> {
    /**
     * Separator inside mode_ids; for example "2,5" yields mode ids 2 and 5.
     */
    private static final String MODE_ID_DIVIDER = ",";

    /**
     * Both helper services are taken from the factory once, when this service is constructed, and
     * are shared by every method below.
     */
    private PlanDayDBService planDayDBService = DaoServiceFactory.getInstance().getService(PlanDayDBService.class);
    private PlanChapterDayDBService planChapterDayDBService = DaoServiceFactory.getInstance().getService(PlanChapterDayDBService.class);

    protected PlanDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<Plan, Long> getDaoObject(DaoSession session) {
        return session.getPlanDao();
    }

    public Single<List<Plan>> readAllObservable() {
        // Deferring means readAllModels runs again on each subscription, not once when the Single
        // is built.
        return Single.defer(() -> Single.just(readAllModels()));
    }

    /**
     * Every plan gets a fresh day list and its modes, but days are loaded only for started plans.
     * Days are sorted with PlanDayComparator and plans with PlanComparator. An empty result is
     * returned unsorted.
     */
    public List<Plan> readAllModels() {
        List<Plan> plans = super.readAll();
        if (plans.isEmpty()) return plans;
        for (int i = 0; i < plans.size(); i++) {
            Plan plan = plans.get(i);
            // Not-started plans keep this empty, non-null list, which getPlanExportModel can
            // iterate without a check.
            plan.setPlanDays(new ArrayList<>());

            addModeModels(plan);

            if (plan.isStarted()) {
                plan.getPlanDays().addAll(getDays(plan.getId(), plan.getMode_id()));
                Collections.sort(plan.getPlanDays(), new PlanDayComparator());
            }
        }
        Collections.sort(plans, new PlanComparator());
        return plans;
    }

    private static void addModeModels(Plan plan) {
        plan.setPlanModes(new ArrayList<>());
        // Each piece must parse as an integer, or parseInt throws NumberFormatException. The ids
        // are looked up in PlanModeUtil.getPlansMode() in the order they appear.
        String[] ids = plan.getMode_ids().split(MODE_ID_DIVIDER);
        Integer[] modeIds = new Integer[ids.length];
        for (int i = 0; i < ids.length; i++) {
            modeIds[i] = Integer.parseInt(ids[i]);
        }

        for (Integer modeId : modeIds) {
            plan.getPlanModes().add(PlanModeUtil.getPlansMode().get(modeId));
        }
    }

    public Observable<List<PlanDay>> getDaysStartPlanObservable(long planId, int modeId) {
        return Observable.defer(() -> Observable.just(getDaysStartPlan(planId, modeId)));
    }

    /**
     * Days here are built by the chapter-day service rather than read from stored PlanDay rows,
     * and then get their chapters attached the same way.
     */
    private List<PlanDay> getDaysStartPlan(long planId, int modeId) {
        List<PlanDay> planDays = planChapterDayDBService.getDaysStartPlan(planId, modeId);
        addPlanChapterDay(planDays, planId, modeId);
        return planDays;
    }

    private List<PlanDay> getDays(long planId, int modeId) {
        List<PlanDay> planDays = planDayDBService.readByPlanId(planId);
        addPlanChapterDay(planDays, planId, modeId);
        return planDays;
    }

    /**
     * The map is keyed by day number. A day with no entry gets a null chapter list, which
     * completeAll and the export code both check for.
     */
    private void addPlanChapterDay(List<PlanDay> planDays, long planId, int modeId) {
        Map<Integer, List<PlanChapterDay>> planChapterDayMap = planChapterDayDBService.createPlanChapterDaysMap(planId, modeId);
        for (PlanDay pd : planDays) {
            pd.setPlanChapterDays(planChapterDayMap.get(pd.getDay()));
        }
    }


    public Single<Plan> startPlanObservable(int startDay, Plan plan, PlanMode mode) {
        return Single.defer(() -> Single.just(startPlan(startDay, plan, mode)));
    }

    public Plan startPlan(int startDay, Plan plan, PlanMode mode) {
        // start of today (UTC day boundary) moved back by startDay - 1 days
        plan.setStart_date(((System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS) * DateUtils.DAY_IN_MILLIS) - ((((long) startDay) - 1) * DateUtils.DAY_IN_MILLIS));
        plan.setStarted(true);
        plan.setMode_id(mode.getId());
        // Old days are deleted before new ones are created, so restarting a plan does not leave
        // duplicate day rows.
        planDayDBService.deleteAllPlanDay(plan.getId());
        planDayDBService.createDays(startDay, plan.getId(), mode.getDayCount());
        super.save(plan);
        // Days are re-read because the plan is now started, so getPlanById loads and sorts them
        // even with getDays false. The days before startDay count as read, and so do their chapters.
        Plan started = getPlanById(plan.getId(), false);
        Stream.of(started.getPlanDays()).filter(PlanDay::isReaded).forEach(day -> completeAll(day, true));
        return started;
    }

    /**
     * Unlike the other overload, this one sets no start date and marks no day as complete.
     */
    public Plan startPlan(Plan plan, PlanMode mode) {
        plan.setStarted(true);
        plan.setMode_id(mode.getId());
        planDayDBService.deleteAllPlanDay(plan.getId());
        planDayDBService.createDays(plan.getId(), mode.getDayCount());
        super.save(plan);
        return getPlanById(plan.getId(), false);
    }

    public Single<Plan> getPlanByIdObservable(long id, boolean getDays) {
        return Single.defer(() -> Single.just(getPlanById(id, getDays)));
    }

    /**
     * Returns null for an unknown id. Days are loaded when the stored plan is started or when
     * getDays is true.
     */
    public Plan getPlanById(long id, boolean getDays) {
        Plan plan = super.readById(id);
        if (plan == null) return plan;
        plan.setPlanDays(new ArrayList<>());
        if (plan.isStarted() || getDays) {
            plan.getPlanDays().addAll(getDays(plan.getId(), plan.getMode_id()));
            Collections.sort(plan.getPlanDays(), new PlanDayComparator());
        }
        return plan;
    }

    public Single<List<Plan>> stopPlan(long planId) {
        Plan plan = super.readById(planId);
        // Chapter progress is cleared using the current mode id, so this call must come before
        // mode_id is reset to 0.
        planChapterDayDBService.clearChapterDaysPlan(plan.getId(), plan.getMode_id());
        plan.setEnd_date(0L);
        plan.setStarted(false);
        plan.setMode_id(0);
        plan.setNotify(false);
        plan.setNotify_time(0L);
        super.save(plan);
        // The plan is saved at once, but the returned list of all plans is read only when the
        // caller subscribes.
        return readAllObservable();
    }

    public void updateNotifyTime(Plan plan, boolean isNotify, long date) {
        plan.setNotify(isNotify);
        plan.setNotify_time(date);
        super.save(plan);
    }

    public void viewChapter(PlanChapterDay planChapterDay) {
        viewChapter(planChapterDay, true);
    }

    /**
     * Only the chapter row is saved; the day's readed flag is left unchanged even when every
     * chapter is now viewed.
     */
    public void viewChapter(PlanChapterDay planChapterDay, boolean view) {
        planChapterDay.setViewed(view);
        planChapterDayDBService.save(planChapterDay);
    }

    public Single<PlanDay> completeAllObservable(PlanDay planDay, boolean isAll) {
        return Single.defer(() -> Single.just(completeAll(planDay, isAll)));
    }

    /**
     * The day is saved before its chapters, so a day with a null chapter list still has its readed
     * flag stored.
     */
    public PlanDay completeAll(PlanDay planDay, boolean isCompliteAll) {
        planDay.setReaded(isCompliteAll);
        planDayDBService.save(planDay);
        // A day with no chapters in the plan's schedule has no chapter list.
        if (planDay.getPlanChapterDays() == null) return planDay;
        Stream.of(planDay.getPlanChapterDays()).forEach(ch -> ch.setViewed(isCompliteAll));
        planChapterDayDBService.saveAll(planDay.getPlanChapterDays());
        return planDay;
    }


    /**
     * Only started plans are exported, keyed by plan id. Any exception is swallowed, so the map
     * then holds only the plans exported before the failure.
     */
    public Map<Long, PlanExport> getExportModels() {
        Map<Long, PlanExport> result = new HashMap<>();
        try {
            List<Plan> plans = readAllModels();
            if (plans != null && !plans.isEmpty()) {
                for (Plan plan : plans) {
                    if (!plan.isStarted()) continue;
                    PlanExport planExport = getPlanExportModel(plan);
                    result.put(planExport.getId(), planExport);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public PlanExport getPlanExportModel(Plan plan) {
        PlanExport planExport = new PlanExport(plan.getId(), plan.getStart_date(), plan.getMode_id(), plan.isNotify(), plan.getNotifyTime());
        planExport.setPlanDays(new HashMap<>());
        // Keys are day numbers. Days for which getPlanDayExportModel returns null are left out of
        // the map.
        for (PlanDay planDay : plan.getPlanDays()) {
            PlanDayExport planDayExport = getPlanDayExportModel(planDay);
            if (planDayExport != null)
                planExport.getPlanDays().put(planDay.getDay(), planDayExport);
        }
        return planExport;
    }

    private PlanDayExport getPlanDayExportModel(PlanDay planDay) {
        // A fully read day is exported as the flag alone, with an empty chapter list, because
        // every one of its chapters counts as read.
        if (planDay.isReaded()) {
            PlanDayExport planDayExport = new PlanDayExport();
            planDayExport.setReaded(true);
            planDayExport.setPlanChapterDays(new ArrayList<>());
            return planDayExport;
        } else {
            return getPlanDayExportModelNotReaded(planDay);
        }
    }

    private PlanDayExport getPlanDayExportModelNotReaded(PlanDay planDay) {
        // A day with no chapters in the plan's schedule has no progress to export.
        if (planDay.getPlanChapterDays() == null) return null;
        // A day with no viewed chapter gives null and is skipped. Otherwise only the viewed
        // chapters are exported as chapter order and number; for example, three chapters with only
        // the second viewed give one entry.
        boolean isEmpty = true;
        for (PlanChapterDay planChapterDay : planDay.getPlanChapterDays()) {
            if (planChapterDay.isViewed()) {
                isEmpty = false;
                break;
            }
        }
        if (isEmpty) return null;

        PlanDayExport planDayExport = new PlanDayExport();
        planDayExport.setReaded(false);
        planDayExport.setPlanChapterDays(new ArrayList<>());
        for (PlanChapterDay planChapterDay : planDay.getPlanChapterDays()) {
            if (!planChapterDay.isViewed()) continue;
            planDayExport.getPlanChapterDays().add(new PlanChapterDayExport(planChapterDay.getChapter_order(),
                    planChapterDay.getChapter_num()));
        }
        return planDayExport;
    }
}
