/*
 * Forwards the choice of a plan and mode from a daily-reading list row to whichever screen
 * subscribes. The single instance sits behind the holder idiom, so it is created on first
 * getInstance and shared by callers on all threads. Each onSelectPlan call is wrapped in an
 * immutable SelectPlanAction and pushed to the subject.
 */
package org.soldalio.newbible.observable;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.model.PlanMode;

/**
 * Carries actions on the daily-reading list to the screen that shows it: a plan row asks to start
 * its plan with a chosen mode.
 */
public class DailyReadingActionObservable {

    private static class SingletonHelper {
        private static final DailyReadingActionObservable INSTANCE = new DailyReadingActionObservable();
    }

    /**
     * A PublishSubject replays nothing, so an action sent while no screen is subscribed is lost
     * and a late subscriber never sees it.
     */
    private final PublishSubject<SelectPlanAction> selectPlanSubject = PublishSubject.create();

    private DailyReadingActionObservable() {
    }

    public static DailyReadingActionObservable getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void onSelectPlan(Plan plan, int position, PlanMode planMode) {
        // Subscribers run on the caller's thread during this call, unless they move to another
        // scheduler with observeOn.
        selectPlanSubject.onNext(new SelectPlanAction(plan, position, planMode));
    }

    /**
     * Emits each onSelectPlan call to the subscribers present at that time.
     */
    public Observable<SelectPlanAction> getSelectPlanObservable() {
        return selectPlanSubject;
    }

    /**
     * Immutable record of one selection. The position is passed through exactly as the caller gave
     * it.
     */
    public static class SelectPlanAction {
        private final Plan plan;
        private final int position;
        private final PlanMode planMode;

        public SelectPlanAction(Plan plan, int position, PlanMode planMode) {
            this.plan = plan;
            this.position = position;
            this.planMode = planMode;
        }

        public Plan getPlan() {
            return plan;
        }

        public int getPosition() {
            return position;
        }

        public PlanMode getPlanMode() {
            return planMode;
        }
    }
}
