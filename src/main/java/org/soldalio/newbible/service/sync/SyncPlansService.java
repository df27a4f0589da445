/*
 * Restores plans from an export list. For each entry, the matching plan's chapter progress for the
 * exported mode is cleared, and the plan is restarted with the exported settings. Its days are
 * then replayed as fully read or as partly viewed. Days are matched by day number and chapters by
 * order and chapter number; entries that match nothing are skipped.
 */
package org.soldalio.newbible.service.sync;

import java.util.List;

import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.export.PlanChapterDayExport;
import org.soldalio.newbible.model.export.PlanDayExport;
import org.soldalio.newbible.model.export.PlanExport;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanChapterDayDBService;
import org.soldalio.newbible.service.db.PlanDBService;

/**
 * Puts exported plan progress back into the database.
 */
public class SyncPlansService {

    /**
     * Both DB services are looked up once, when the sync service is constructed.
     */
    private PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
    private PlanChapterDayDBService planChapterDayDBService = DaoServiceFactory.getInstance().getService(PlanChapterDayDBService.class);

    public SyncPlansService() {
    }

    /**
     * Starts each exported plan again with its mode, start date and notification, then marks its
     * read days and viewed chapters. Plans or modes that no longer exist are skipped; plans not in
     * the list keep their state.
     */
    public void importData(List<PlanExport> planExports) {
        for (PlanExport planExport : planExports) {
            Plan plan = planDBService.getPlanById(planExport.getId(), false);
            PlanMode mode = PlanModeUtil.getPlansMode().get(planExport.getModeId());
            if (plan == null || mode == null) continue;

            // Clearing first makes the import replace this mode's progress instead of adding to
            // it.
            planChapterDayDBService.clearChapterDaysPlan(plan.getId(), mode.getId());
            plan.setStart_date(planExport.getStartDate());
            plan.setNotify(planExport.isNotify());
            plan.setNotify_time(planExport.getNotifyTime());
            // The plan returned by startPlan is used from here on, because its plan days are read
            // below.
            plan = planDBService.startPlan(plan, mode);

            if (planExport.getPlanDays() == null) continue;
            for (PlanDay planDay : plan.getPlanDays()) {
                // The export's entry is looked up by this day's number; a day with no entry keeps
                // the state startPlan gave it.
                PlanDayExport planDayExport = planExport.getPlanDays().get(planDay.getDay());
                if (planDayExport == null) continue;
                // A day marked read completes all its chapters at once; otherwise only the
                // chapters listed in the export are marked viewed.
                if (planDayExport.isReaded()) {
                    planDBService.completeAll(planDay, true);
                } else {
                    viewChapters(planDay, planDayExport.getPlanChapterDays());
                }
            }
        }
    }

    private void viewChapters(PlanDay planDay, List<PlanChapterDayExport> chapters) {
        if (chapters == null || planDay.getPlanChapterDays() == null) return;
        for (PlanChapterDayExport chapter : chapters) {
            for (PlanChapterDay planChapterDay : planDay.getPlanChapterDays()) {
                // Both chapter order and chapter number must match, and every matching row is
                // marked, not just the first.
                if (planChapterDay.getChapter_order() == chapter.getChapterOrder()
                        && planChapterDay.getChapter_num() == chapter.getChapterNum()) {
                    planDBService.viewChapter(planChapterDay);
                }
            }
        }
    }
}
