/*
 * Lists all reading plans from PlanDBService and acts on them through DailyReadingAdapter's
 * PlanActionListener callbacks and the select-plan stream of DailyReadingActionObservable.
 * Starting or opening a plan pushes PlanFragment with a planId argument. Opening a chapter makes
 * the reader the root screen after marking the way back in BackStackService and storing the list
 * position in DailyReadingCache; initActions reads both when this screen is made again. Database
 * work runs through RxUtil.applyNetSchedulersSingle and lands in loadPlansComplete or in the start
 * callback.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import good.news.bible.offline.R;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyReadingAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.NotifyDialog;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationsReadingForegroundUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.SelectPlanDialogView;

/**
 * The reading plans. A plan not started shows its modes; choosing one asks for the day to start
 * on and starts it. A started plan shows its progress and today's chapters, and can be opened,
 * given a reminder or stopped. Opened with "paramId" (a plan reminder), it opens that plan.
 */
public class DailyReadingFragment extends BaseFragment implements DailyReadingAdapter.PlanActionListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PlanDBService planDBService;
    private LinearLayoutManager layoutManager;
    private DailyReadingAdapter adapter;
    /**
     * -1 means no scroll is pending; loadPlansComplete uses any value of 0 or more once and then
     * resets it.
     */
    private int restorePosition = -1;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_reading;
    }

    /**
     * The shared toolbar is reset whenever this screen comes back to the top, so its title is set
     * here too.
     */
    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle(R.string.daily_reading_title);
    }

    @Override
    protected void initActions() {
        // Must be set before loadPlans and the plan actions use it.
        planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        // Opening this screen cancels the plan notifications of NotificationMode.PLAN.
        NotificationsReadingForegroundUtil.cancelNotificationsBackground(getActivity(), NotificationMode.PLAN);

        // Mode choices come through this shared stream rather than through the adapter listener;
        // the subscription ends with the screen.
        addDisposable(DailyReadingActionObservable.getInstance().getSelectPlanObservable()
                .subscribe(action -> onSelectPlan(action.getPlan(), action.getPlanMode())));

        // 0 means there is no plan to open.
        long planId = 0;
        if (getArguments() != null) {
            planId = getArguments().getLong("paramId", 0);
            // Used once, so a recreated screen does not open the plan again.
            getArguments().remove("paramId");
        }
        // Back from a chapter opened here: the mark is used up, the list goes back to where it was
        // and the plan the chapter came from is opened again.
        if (BackStackService.getInstance().isDailyReadingStack()) {
            BackStackService.getInstance().clear();
            restorePosition = DailyReadingCache.getInstance().getListPosition();
            planId = DailyReadingCache.getInstance().getPlanId();
        }
        loadPlans();
        // The back-stack value overrides the argument: an argument of 5 with a back-stack mark and
        // a cached id of 7 opens plan 7, and a cached 0 opens none. loadPlans is asynchronous, so
        // the plan screen is pushed before the list has filled.
        if (planId > 0) {
            openPlan(planId);
        }
    }

    /**
     * Each call adds one more subscription to the screen's disposables, and every result replaces
     * the whole list.
     */
    private void loadPlans() {
        addDisposable(planDBService.readAllObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::loadPlansComplete));
    }

    private void loadPlansComplete(List<Plan> plans) {
        // The adapter is made on the first result and then reused; later loads swap its models and
        // redraw the whole list.
        if (adapter == null) {
            adapter = new DailyReadingAdapter(plans, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setModels(plans);
            adapter.notifyDataSetChanged();
        }
        // Scrolling waits for data, since a position means nothing on an empty list. The reset
        // stops later reloads from jumping back.
        if (restorePosition >= 0) {
            layoutManager.scrollToPosition(restorePosition);
            restorePosition = -1;
        }
    }

    /**
     * Back from a plan's days shows this screen again; the list is reloaded for the new progress.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadPlans();
        }
    }

    private void onSelectPlan(Plan plan, PlanMode mode) {
        SelectPlanDialogView view = (SelectPlanDialogView) LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_select_plan, null);
        view.init(plan, mode);
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setTitle(plan.getTitle())
                .setView(view)
                .setPositiveButton(R.string.daily_reading_start, (d, which) -> startPlan(plan, mode, view.getStartDay()))
                .setNegativeButton(R.string.cancel, null)
                .create();
        // prepareBgColor follows show, as it does in the dialog classes.
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * Starts the plan so that today is its startDay, then shows its days.
     */
    private void startPlan(Plan plan, PlanMode mode, int startDay) {
        // Emits the started plan, and its id opens the plan screen.
        addDisposable(planDBService.startPlanObservable(startDay, plan, mode)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(started -> {
                    loadPlans();
                    // The list position is stored before PlanFragment covers this screen.
                    saveListPosition();
                    openPlan(started.getId());
                }));
    }

    private void openPlan(long planId) {
        Bundle bundle = new Bundle();
        bundle.putLong("planId", planId);
        mNavigationHandler.openFragment(PlanFragment.class, true, bundle);
    }

    /**
     * Kept for the way back from the reader, which makes this screen anew.
     */
    private void saveListPosition() {
        // findFirstVisibleItemPosition gives -1 when no row is shown, and max turns that into 0.
        DailyReadingCache.getInstance().setListPosition(Math.max(0, layoutManager.findFirstVisibleItemPosition()));
    }

    @Override
    public void onOpenPlan(Plan plan) {
        saveListPosition();
        openPlan(plan.getId());
    }

    /**
     * Opens one of today's chapters in the reader and marks it viewed. Back comes to this list.
     */
    @Override
    public void onOpenChapter(Plan plan, PlanChapterDay chapterDay) {
        // Marked viewed first, without waiting for any result.
        planDBService.viewChapter(chapterDay);
        Chapter chapter = ChapterCache.getInstance().getChapterByOrder(chapterDay.getChapter_order());
        // The plan's chapter order gives the Chapter. Its id plus the chapter number give the
        // pager position, which is stored and saved as the last page before the reader becomes
        // root.
        settings.setLastPage(ChapterCache.getInstance().getPosition(chapter.getId(), chapterDay.getChapter_num()));
        settings.save();
        // This DAILY_READING mark is what initActions checks to restore the list position on the
        // way back.
        BackStackService.getInstance().addType(BackStackService.Type.DAILY_READING, 0, 0);
        saveListPosition();
        // With 0 cached, initActions on the way back opens no plan unless the cache is set again
        // elsewhere.
        DailyReadingCache.getInstance().setPlanId(0);
        // Every open screen is closed, this one included, which is why its state goes through the
        // caches above.
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    @Override
    public void onNotifyPlan(Plan plan) {
        // The NotifyModel is built from the plan's id, switch and time; Cancel leaves the plan
        // untouched.
        NotifyDialog.show(getActivity(), new NotifyModel(plan.getId(), plan.isNotify(), plan.getNotifyTime()),
                new NotifyDialog.NotifyTimeListener() {
                    @Override
                    public void selectNotifyTime(NotifyModel model) {
                        // The new values are stored and the same plan object is handed to
                        // NotificationDataService; the list then redraws to show the reminder
                        // state.
                        planDBService.updateNotifyTime(plan, model.isNotify(), model.getNotifyTime());
                        NotificationDataService.getInstance().addOrUpdatePlan(plan, getActivity());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void cancelNotifyDialog() {
                    }
                });
    }

    /**
     * Asks first: stopping drops the plan's days and progress.
     */
    @Override
    public void onStopPlan(Plan plan) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(R.string.daily_reading_stop_message)
                .setPositiveButton(R.string.yes, (d, which) -> addDisposable(planDBService.stopPlan(plan.getId())
                        .compose(RxUtil.applyNetSchedulersSingle())
                        .subscribe(this::loadPlansComplete)))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }
}
