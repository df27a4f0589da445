/*
 * Builds the navigation drawer menu. initActions sets the ad-removal row's visibility from
 * settings and wires each row to one of three things: open a screen through mNavigationHandler,
 * post an EventBus event, or show the share dialog. It then tints images and text for day or night
 * mode. Opening a screen first clears the back stack service and the daily reading cache, then
 * either just closes the drawer (when the container already holds that screen class) or opens a
 * new one. Toggling day/night flips the setting, drops cached span bitmaps and reruns initActions
 * after a delay, while two EventBus handlers keep the ad row in step.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import good.news.bible.offline.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dialog.ShareAppDialog;
import org.soldalio.newbible.event.HideAdEvent;
import org.soldalio.newbible.event.PurchaseNoAdEvent;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.event.UpdateAdMenuEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class LeftMenuFragment extends BaseFragment {

    /**
     * Views filled in by LeftMenuFragment_ViewBinding; every row view gets a click listener in
     * initActions and an icon tint in updateSettingsColor.
     */
    View menuReadingPlanView;
    View menuDailyVerseView;
    View menuFavoritesView;
    View menuCommonNotesView;
    View menuDayNightView;
    View menuSettingsView;
    View menuStatisticsView;
    View menuShareView;
    View menuFeedbackView;
    View menuNoAdView;
    View menuSynchronizationView;
    ImageView photoMenuImageView;
    ImageView crossImage;
    TextView titleTextView;
    View itemsContainer;

    @Override
    protected void initActions() {
        // The ad row's visibility comes from settings; the same call runs again whenever an
        // UpdateAdMenuEvent arrives.
        updateAdMenuState();

        menuShareView.setVisibility(View.VISIBLE);
        menuSynchronizationView.setVisibility(View.VISIBLE);

        // Only posts a purchase event carrying a fixed product id string; no navigation, back
        // stack or drawer call happens for this row.
        menuNoAdView.setOnClickListener(v -> EventBus.getDefault().post(new PurchaseNoAdEvent("no_ads.good.news.bible")));
        menuReadingPlanView.setOnClickListener(v -> onMenuClick(DailyReadingFragment.class));
        menuDailyVerseView.setOnClickListener(v -> onMenuClick(DailyVerseFragment.class));
        menuFavoritesView.setOnClickListener(v -> onMenuClick(FoldersListFragment.class));
        menuCommonNotesView.setOnClickListener(v -> onMenuClick(NotesListFragment.class));
        menuDayNightView.setOnClickListener(v -> onDayNightClick());
        menuSettingsView.setOnClickListener(v -> onMenuClick(SettingsFragment.class));
        menuStatisticsView.setOnClickListener(v -> onMenuClick(StatisticsFragment.class));
        menuSynchronizationView.setOnClickListener(v -> onMenuClick(SynchronizationFragment.class));
        // Share closes the drawer before showing the dialog and, unlike onMenuClick, leaves the
        // back stack and reading cache untouched.
        menuShareView.setOnClickListener(v -> {
            mNavigationHandler.closeNavigationDrawer();
            ShareAppDialog.show(getActivity());
        });
        menuFeedbackView.setOnClickListener(v -> onMenuClick(FeedbackFragment.class));

        // initActions reruns after each day/night switch, so these mode-dependent resources are
        // reapplied every time; in night mode the _n colour variants are chosen.
        photoMenuImageView.setImageResource(settings.isDayMode() ? R.drawable.menu_day_image : R.drawable.menu_night_image);
        ColorUtil.getInstance().setColorState(crossImage, settings.isDayMode() ? R.color.menu_cross : R.color.menu_cross_n);
        ColorUtil.getInstance().setTextColor(titleTextView, settings.isDayMode() ? R.color.menu_title_text : R.color.menu_title_text_n);
        updateSettingsColor();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_menu;
    }

    /**
     * Screens opened from the menu open without the fade animation.
     */
    private void onMenuClick(Class<? extends BaseFragment> fragmentClass) {
        onMenuClick(fragmentClass, false);
    }


    /**
     * Navigation state is cleared even when nothing new opens. If the container already holds an
     * instance of fragmentClass, for example the notes list when Notes is tapped, only the drawer
     * closes so the same screen is not opened a second time. Otherwise openFragment receives true
     * and the animation flag.
     */
    private void onMenuClick(Class<? extends BaseFragment> fragmentClass, boolean fadeAnimation) {
        clearBackStack();
        if (fragmentClass.isInstance(getOpenFragment())) {
            mNavigationHandler.closeNavigationDrawer();
        } else {
            mNavigationHandler.openFragment(fragmentClass, true, null, fadeAnimation);
        }
    }

    /**
     * Returns whatever occupies R.id.container, or null when it is empty; isInstance(null) is
     * false, so an empty container leads to the screen being opened.
     */
    private Fragment getOpenFragment() {
        return getFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Resets the shared back stack service and the static daily reading cache, so a screen opened
     * from the menu starts with no earlier history.
     */
    private void clearBackStack() {
        BackStackService.getInstance().clear();
        DailyReadingCache.clear();
    }

    /**
     * The drawer closes, the mode flips and cached span bitmaps are dropped at once. After 300 ms
     * on photoMenuImageView's handler, the background is updated, ReopenBaseFragmentEvent(true) is
     * posted and initActions reruns to reapply listeners and mode-dependent images and colours.
     */
    private void onDayNightClick() {
        mNavigationHandler.closeNavigationDrawer();
        settings.changeDayMode();
        BitmapSpanUtil.getInstance().clearBitmapCache();

        photoMenuImageView.postDelayed(() -> {
            updateBackgroundColor();
            EventBus.getDefault().post(new ReopenBaseFragmentEvent(true));
            initActions();
        }, 300);
    }

    /**
     * Hides the ad row without consulting settings, unlike updateAdMenuState, which can also show
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideAdEvent event) {
        menuNoAdView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAdMenuEvent event) {
        updateAdMenuState();
    }

    private void updateAdMenuState() {
        menuNoAdView.setVisibility(settings.isShowAdvertisingMenu() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void updateSettingsColor() {
        ColorUtil.prepareIconModeColor(menuNoAdView);
        ColorUtil.prepareIconModeColor(menuReadingPlanView);
        ColorUtil.prepareIconModeColor(menuDailyVerseView);
        ColorUtil.prepareIconModeColor(menuFavoritesView);
        ColorUtil.prepareIconModeColor(menuCommonNotesView);
        ColorUtil.prepareIconModeColor(menuDayNightView);
        ColorUtil.prepareIconModeColor(menuSettingsView);
        ColorUtil.prepareIconModeColor(menuStatisticsView);
        ColorUtil.prepareIconModeColor(menuSynchronizationView);
        ColorUtil.prepareIconModeColor(menuShareView);
        ColorUtil.prepareIconModeColor(menuFeedbackView);
        SettingsTextStyleUtil.prepareSettingsTextColor(itemsContainer);
    }
}
