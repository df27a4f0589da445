/*
 * Runs the main reading screen on top of the ads base activity. Startup sets the theme, starts
 * network watching and loads ad dialogs before the base class is created. It then shows a one-time
 * splash that, after 600 ms, hides itself, shows the page-swipe hint and offers at most one of the
 * rate, share or ad dialogs. Launch and new intents with a notification "mode" extra open the
 * daily reading or daily verse screen. Back presses return to a section's list screen, and
 * activity results are passed on to EventBus subscribers.
 */
package org.soldalio.newbible.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.annimon.stream.Stream;

import good.news.bible.offline.R;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.appad.AppAdService;
import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.newbible.dialog.RateUsDialog;
import org.soldalio.newbible.dialog.ShareDialog;
import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.event.ShowToastEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.DailyReadingFragment;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.fragment.FoldersListFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.SearchFragment;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.service.auth.FirebaseAuthService;
import org.soldalio.newbible.service.db.cache.StatisticsCache;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationService;
import org.soldalio.newbible.service.notifications.work.NonUsageNotificationWorker;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.SoundService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.holder.PagesSwipeHintHolder;

/**
 * The {@code MainActivity} represent app content.
 */
public class MainActivity extends AdsActivity {
    static {
        // Runs once when the class loads, before any instance inflates vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private View splashViewContainer;
    private View pagesSwipeHintContainer;

    /**
     * Static, so once cleared it stays false while the class stays loaded, and later instances
     * never show the ad dialog again.
     */
    public static boolean showAdDialog = true;
    public static boolean copyDbError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A theme only affects views created after it is set, so this comes before super.onCreate.
        setTheme(R.style.AppTheme);
        NetworkService.getInstance().startObservable();
        AppAdService.loadDialogs(this);

        super.onCreate(savedInstanceState);

        NonUsageNotificationWorker.runJobManager(this);
    }

    @Override
    protected void mapViews() {
        super.mapViews();
        splashViewContainer = findViewById(R.id.splashViewContainer);
        pagesSwipeHintContainer = findViewById(R.id.pagesSwipeHintContainer);

        StatisticsCache.getInstance().updateHeaderCache();

        initSplashView();
    }

    private void initSplashView() {
        // When the splash flag is off, the splash container is hidden at once and the swipe hint
        // may show immediately.
        if (!settings.isShowSplash()) {
            hideSplash();
            return;
        }

        // The flag is cleared before the splash shows, so the next start skips the splash unless
        // something sets it again.
        settings.setShowSplash(false);
        splashViewContainer.setVisibility(View.VISIBLE);
        // After 600 ms showSplashEnd runs on the schedulers RxUtil.applyNetSchedulers supplies.
        Observable.timer(600, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(ignored -> showSplashEnd());
    }

    private void hideSplash() {
        splashViewContainer.setVisibility(View.GONE);
        showScrollHint();
    }

    private void showScrollHint() {
        // The hint is shown at most once: the flag is cleared and saved right after it is shown.
        // Dismissing it posts PagesSwipeHintHideEvent for other subscribers.
        if (!settings.isHintPagesSwipe()) {
            return;
        }

        new PagesSwipeHintHolder(pagesSwipeHintContainer, () -> EventBus.getDefault().post(new PagesSwipeHintHideEvent())).show();
        settings.setHintPagesSwipe(false);
        settings.save();
    }

    private void showSplashEnd() {
        // The timer can fire after the user has left, so nothing runs on a finishing activity.
        if (isFinishing()) {
            return;
        }

        checkRequestLocationInEeaOrUnknown();
        notificationActionTimer();
        hideSplash();

        // In the shown code only the rate and share branches below clear the first-load flag, so
        // these counters rise on every start until one of those dialogs appears.
        if (settings.isFirstLoad()) {
            settings.incStartAppCountRateUs();
            settings.incStartAppShareCount();
            AppAdStorage.getInstance().incStartCount();
            settings.save();
        }

        // Checked again because a dialog needs a live activity to attach to.
        if (isFinishing()) {
            return;
        }

        // Only one dialog is chosen. Rate has priority over share, and both need a connection.
        // Example: offline with both flags set, neither qualifies, so the ad dialog shows if
        // showAdDialog is still true.
        if (NetworkService.isConnect() && settings.isShowEvaluationDialog()) {
            showAdDialog = false;
            settings.setFirstLoad(false);
            RateUsDialog.show(this);
        } else if (NetworkService.isConnect() && settings.isShowShareDialog()) {
            showAdDialog = false;
            settings.setFirstLoad(false);
            ShareDialog.show(this);
        } else if (showAdDialog) {
            AppAdService.showDialog(this);
        }

        // Cleared on every path, so the ad dialog can appear only on the first splash end.
        showAdDialog = false;
    }

    private void killProcess() {
    }

    private void notificationActionTimer() {
        // A new thread is started on each call. This runs from both showSplashEnd and onResume, so
        // it can run twice near startup.
        new Thread(() -> NotificationService.actionTimer(this)).start();
    }

    @Override
    protected Class<? extends BaseFragment> getBaseFragmentClass() {
        return PagesFragment.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReopenBaseFragmentEvent event) {
        stopService(new Intent(getApplicationContext(), SoundService.class));
        resumeAds();
        openDefaultFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowToastEvent event) {
        if (isFinishing() || event == null || event.getMessage() == null || event.getMessage().isEmpty()) {
            return;
        }
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void openDefaultFragment() {
        // Passes first=true so the notification handling below does not open the root fragment a
        // second time.
        openRootFragment(getBaseFragmentClass(), null);
        findViewById(R.id.container).setBackgroundColor(ColorUtil.getBackgroundColor());
        updateNotificationInstance(getIntent(), true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes first=false so the root screen is rebuilt before the notification target is
        // pushed on top.
        updateNotificationInstance(intent, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationActionTimer();
        PowerManagerService.getInstance().start();
    }

    @Override
    public void onBackPressed() {
        SoundHelper.getInstance().pause();

        // Each section check reopens that section's list screen on the back stack instead of
        // leaving. Only when none match is the stack cleared and the default back behavior used.
        if (BackStackService.getInstance().isDailyVerseStack()) {
            openFragment(DailyVerseFragment.class, true, null);
            return;
        }

        if (BackStackService.getInstance().isDailyReadingStack()) {
            openFragment(DailyReadingFragment.class, true, null);
            return;
        }

        if (BackStackService.getInstance().isSearchStack()) {
            openFragment(SearchFragment.class, true, null);
            return;
        }

        if (BackStackService.getInstance().isFavoritesStack()) {
            openFragment(FoldersListFragment.class, true, null);
            return;
        }

        BackStackService.getInstance().clear();
        super.onBackPressed();
    }

    private void updateNotificationInstance(Intent intent, boolean first) {
        // The mode extra is removed right after it is read. A later openDefaultFragment reads the
        // same getIntent() and must not reopen the notification target. A missing itemId becomes
        // 0.
        String mode = intent.getStringExtra("mode");
        long itemId = intent.getLongExtra("itemId", 0);
        intent.removeExtra("mode");

        if (mode == null || mode.isEmpty()) {
            return;
        }

        // Matches the extra against enum names exactly. An unknown mode such as "plan" yields null
        // and is ignored.
        NotificationMode notificationMode = Stream.of(NotificationMode.values()).filter(m -> m.name().equals(mode)).findFirst().orElse(null);
        if (notificationMode == null) {
            return;
        }

        if (!first) {
            openRootFragment(getBaseFragmentClass(), null);
        }

        if (notificationMode == NotificationMode.PLAN) {
            Bundle bundle = new Bundle();
            bundle.putLong("paramId", itemId);
            openFragment(DailyReadingFragment.class, true, bundle);
            // Disabling the drawer puts the back arrow on the toolbar for the pushed screen.
            setDrawerEnabled(false);
        }

        if (notificationMode == NotificationMode.VERSE) {
            Bundle bundle = new Bundle();
            bundle.putLong("paramId", itemId);
            openFragment(DailyVerseFragment.class, true, bundle);
            setDrawerEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The event is stored on FirebaseAuthService at once, but posted on EventBus only after
        // 1100 ms.
        OnMainActivityResultEvent event = new OnMainActivityResultEvent(requestCode, resultCode, data);
        FirebaseAuthService.setEvent(event);

        new Handler().postDelayed(() -> EventBus.getDefault().post(event), 1100);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empties the bundle after the base class has written to it, so a recreated activity gets
        // no saved state.
        outState.clear();
        settings.setKillProcess(false);
    }

    @Override
    protected void onDestroy() {
        // Detaches the sound page listener, stops the sound service and stops network watching
        // before the base class is destroyed.
        SoundHelper.getInstance().setSoundPageListener(null);
        LastChaptersService.getInstance().clearFirstChapter();
        stopService(new Intent(getApplicationContext(), SoundService.class));
        NetworkService.getInstance().stopObservable();
        System.gc();

        super.onDestroy();
        killProcess();
    }
}
