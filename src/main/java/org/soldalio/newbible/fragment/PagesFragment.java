/*
 * Shows the reader's pages in a swipeable pager and keeps the toolbar title, the saved last page
 * and the recent-chapter list matched to the selected page. The page count comes from the chapter
 * cache, or from a database query when the cache reports none. A page selection flows from the
 * pager listener into updateTitle, which sets the title on the calling thread and then saves the
 * position, pauses sound playing another page and records the chapter on a background thread. A
 * contents overlay held by ContentViewHolder hides the toolbar and locks the drawer while open,
 * and its state is written to the saved bundle and reopened in onCreateView. Audio playback
 * reports its page through a SoundPageListener, and the fragment turns the pager to that page
 * before posting verse events.
 */
package org.soldalio.newbible.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding2.view.RxView;

import butterknife.BindView;

import good.news.bible.offline.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.pager.PageFragmentAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.view.VectorCompatTextView;
import org.soldalio.newbible.view.ViewPagerCustomDuration;
import org.soldalio.newbible.view.animation.ContentTitlePageAnimator;
import org.soldalio.newbible.view.content.ContentViewHolder;
import org.soldalio.newbible.view.impl.OnPageChangeListenerImpl;

public class PagesFragment extends BaseFragment {

    @BindView(R.id.pagesViewPager)
    ViewPagerCustomDuration pagesViewPager;

    @BindView(R.id.contentContainer)
    View contentContainer;

    /**
     * Looked up from the toolbar in initMainToolbar and null until then, which is why initToolbar
     * checks it before updating the title.
     */
    VectorCompatTextView toolbarTitle;
    private View contentView;

    private ChapterDBService chapterDBService;
    private PageFragmentAdapter adapter;
    private ContentViewHolder contentViewHolder;

    @Override
    public void initToolbar(final Toolbar toolbar) {
        // This sets toolbarTitle through initMainToolbar, so the title update below can use it.
        inflateToolbarMenu(toolbar);
        if (toolbarTitle != null)
            updateTitle();
    }

    public void inflateToolbarMenu(Toolbar toolbar) {
        // Calls the base method directly rather than this class's initToolbar override, which
        // would call back into this method without end.
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_pages);
        mToolbar.findViewById(R.id.contentView).setVisibility(View.VISIBLE);

        mToolbar.setTitle("");
        initMainToolbar();
    }

    private void initMainToolbar() {
        toolbarTitle = mToolbar.findViewById(R.id.toolbarTitle);
        preparePageToolbarState();
        // OR-ing the underline flag into the current flags keeps any paint flags already set on
        // the title.
        toolbarTitle.setPaintFlags(toolbarTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        contentView = mToolbar.findViewById(R.id.contentView);
        View favoritesButton = mToolbar.findViewById(R.id.favoritesButton);
        View searchButton = mToolbar.findViewById(R.id.searchButton);

        // Each button is optional in the toolbar layout, so a click stream is subscribed only for
        // views that exist, and each subscription is registered with addDisposable.
        if (contentView != null) {
            addDisposable(RxView.clicks(contentView)
                    .subscribe(o -> onContentClick()));
        }

        if (favoritesButton != null) {
            addDisposable(RxView.clicks(favoritesButton)
                    .subscribe(o -> {
                        // Favorites and search both empty the back stack before opening their
                        // screen.
                        BackStackService.getInstance().clear();
                        mNavigationHandler.openFragment(FoldersListFragment.class, true, null);
                    }));
        }

        if (searchButton != null) {
            addDisposable(RxView.clicks(searchButton)
                    .subscribe(o -> {
                        BackStackService.getInstance().clear();
                        mNavigationHandler.openFragment(SearchFragment.class, true, null);
                    }));
        }
    }

    /**
     * Picks the day or night icon colour from settings and applies the same colour to the title
     * text and to its compound drawable.
     */
    private void preparePageToolbarState() {
        int iconColor;
        if (settings.isDayMode()) {
            iconColor = R.color.toolbar_icon_color;
        } else {
            iconColor = R.color.toolbar_icon_color_n;
        }
        toolbarTitle.setTextColor(ContextCompat.getColor(toolbarTitle.getContext(), iconColor));
        toolbarTitle.setDrawableCompatColor(ContextCompat.getColor(toolbarTitle.getContext(), iconColor));
    }

    @Override
    protected int getBackgroundColor() {
        return settings.getPageBgColor();
    }

    @Override
    protected void initActions() {
        // initListeners must run first because it fetches chapterDBService, which the query below
        // uses when the cache is empty.
        initListeners();
        ScreenUtil.hideKeyboard(getActivity());
        int pageCount = ChapterCache.getInstance().getPageCount();
        // A cached count builds the adapter at once; otherwise setAdapter runs later as the
        // callback of the page-count query.
        if (pageCount > 0) {
            setAdapter(pageCount);
        } else {
            addDisposable(chapterDBService.getPagesCountObservable()
                    .compose(RxUtil.applyNetSchedulers()).subscribe(this::setAdapter));
            // The slower scroll factor is set only on the path where the page count is still being
            // loaded.
            pagesViewPager.setScrollDurationFactor(4.0);
            ScreenUtil.hideKeyboard(getActivity());
            // The keyboard is hidden again after 500 ms, and the null check skips this when the
            // pager view is gone by then.
            pagesViewPager.postDelayed(() -> {
                if (pagesViewPager != null)
                    ScreenUtil.hideKeyboard(getActivity());
            }, 500);
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        initMainToolbar();
        // The callback undoes what onContentClick does: it restores the toolbar mode and shadow,
        // shows the toolbar, unlocks the drawer and keeps the holder as back handler, and on an
        // update flag it first jumps to the saved last page.
        contentViewHolder = new ContentViewHolder(contentContainer, update -> {
            if (update) {
                moveToNewPosition();
            }
            setToolbarShadowVisibility(true);
            mNavigationHandler.setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode.OVER);
            mToolbar.setVisibility(View.VISIBLE);
            mNavigationHandler.lockDrawer(false);
            mNavigationHandler.setBackPressedListener(contentViewHolder);
        });
        // Restoring goes deeper only as far as the saved values allow: with chapter id 5 and
        // chapter number 0, only the sub-chapter view opens, and with number 3 the text view opens
        // after it.
        if(savedInstanceState == null) {
            return;
        }
        boolean contentShow = savedInstanceState.getBoolean(KEY_CONTENT_SHOW, false);
        if(!contentShow) {
            return;
        }
        onContentClick();


        // The back listener is set again after 100 ms because onPageSelected clears it, and a page
        // selection during restore would otherwise leave the overlay without back handling.
        contentView.postDelayed(() -> {
            if(mNavigationHandler != null) {
                mNavigationHandler.setBackPressedListener(contentViewHolder);
            }
        }, 100);

        long chapterId = savedInstanceState.getLong(KEY_CHAPTER_ID, 0);
        if(chapterId < 1) {
            return;
        }
        String title = savedInstanceState.getString(KEY_CHAPTER_TITLE);
        contentViewHolder.openSubChapterView(chapterId, title);
        int chapterNum = savedInstanceState.getInt(KEY_CHAPTER_NUM,0);
        if(chapterNum < 1) {
            return;
        }
        contentViewHolder.openTextChapterView(chapterId, title, chapterNum);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PagesSwipeHintHideEvent event) {
        animateContentButton();
    }


    /**
     * The title animation plays only once: after a 1000 ms delay the flag is cleared and saved
     * before the animator starts, and a detached activity or missing view skips it.
     */
    private void animateContentButton() {
        if (!settings.isAnimateContentTitle()) {
            return;
        }
        contentView.postDelayed(() -> {
            if (getActivity() == null || contentView == null) {
                return;
            }
            settings.setAnimateContentTitle(false);
            settings.save();
            new ContentTitlePageAnimator(toolbarTitle).start();
        }, 1000);
    }

    private void initListeners() {
        initSoundPageListener();
        // Keeps up to three pages on each side of the current one alive in the pager.
        pagesViewPager.setOffscreenPageLimit(3);
        chapterDBService = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
        pagesViewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                // A page change driven by audio playback holds lockPowerManager, so only other
                // page selections start the power manager service.
                if (!lockPowerManager) {
                    PowerManagerService.getInstance().start();
                }
                // Selecting the saved last page, as moveToNewPosition does, keeps the back stack,
                // while any other page empties it.
                if (position != settings.getLastPage()) {
                    BackStackService.getInstance().clear();
                }

                if (mNavigationHandler != null) {
                    mNavigationHandler.setBackPressedListener(null);
                }
                EventBus.getDefault().post(new OnPageChangeEvent(position));
                updateTitle();
            }
        });
    }

    /**
     * The title text is the chapter title and its number joined by a space, taken from the cache
     * entry for the pager's current item.
     */
    private void updateTitle() {
        if (pagesViewPager == null)
            return;

        final Chapter chapter = ChapterCache.getInstance().getByPagePosition(pagesViewPager.getCurrentItem());
        if (toolbarTitle != null
                && chapter != null) {
            toolbarTitle.setText(chapter.getTitle() + " " + chapter.getNum());
        }
        // The rest runs off the main thread: the page position is saved, the sound listener is
        // created if missing, playback is paused when the player is on another page, and the
        // chapter id is added to the recent list when a chapter was found.
        new Thread(() -> {
            int page = pagesViewPager.getCurrentItem();
            savePagePosition();
            if (soundPageListener == null)
                initSoundPageListener();

            if (SoundHelper.getInstance().getCurrentPage() != page)
                SoundHelper.getInstance().pause();
            if (chapter != null)
                LastChaptersService.getInstance().putChapterID(chapter.getId());
            System.gc();
        }).start();
    }

    /**
     * Any exception while building or installing the adapter is dropped; when the adapter was
     * never built the method returns before updating the title.
     */
    protected void setAdapter(int pageCount) {
        try {
            adapter = new PageFragmentAdapter(getChildFragmentManager(), pageCount);
            pagesViewPager.setAdapter(adapter);
            // Jumps to the saved page and posts the page-position event after 1000 ms, longer than
            // the 600 ms used elsewhere.
            moveToNewPosition(1000);
        } catch (Exception e) {
        }

        if (adapter == null)
            return;

        updateTitle();
    }

    public void moveToNewPosition() {
        moveToNewPosition(600);
    }

    /**
     * Moves without animation to the page stored in settings, then after the given delay posts
     * UpdatePagePositionEvent with true.
     */
    public void moveToNewPosition(long duration) {
        pagesViewPager.setCurrentItem(settings.getLastPage(), false);
        pagesViewPager.postDelayed(() -> {
            EventBus.getDefault().post(new UpdatePagePositionEvent(true));
        }, duration);
    }

    /**
     * Does nothing before onCreateView has created the holder; otherwise it hides the toolbar,
     * switches it to overlap mode, shows the contents, locks the drawer and routes back presses to
     * the holder.
     */
    private void onContentClick() {
        if (contentViewHolder == null) {
            return;
        }
        BackStackService.getInstance().clear();
        setToolbarShadowVisibility(false);
        mNavigationHandler.setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode.OVERLAP);
        mToolbar.setVisibility(View.GONE);
        contentViewHolder.show();
        mNavigationHandler.lockDrawer(true);
        mNavigationHandler.setBackPressedListener(contentViewHolder);
    }


    /**
     * Called from updateTitle's background thread, so each page selection stores and saves the
     * current page index in settings.
     */
    private void savePagePosition() {
        settings.setLastPage(pagesViewPager.getCurrentItem());
        settings.save();
    }

    private SoundPageListener soundPageListener;
    /**
     * Set while the pager turns to a page reported by the player and cleared when the follow-up
     * events are posted, so onPageSelected skips starting the power manager for that change.
     */
    private boolean lockPowerManager = false;

    /**
     * The listener moves each player callback onto the UI thread and ignores callbacks once the
     * fragment has no activity; it is registered with SoundHelper only after 1500 ms.
     */
    private void initSoundPageListener() {
        soundPageListener = (page, position) -> {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> onNextSoundPageUiThread(page, position));
        };
        pagesViewPager.postDelayed(() -> SoundHelper.getInstance().setSoundPageListener(soundPageListener), 1500);

    }

    /**
     * Clamps the player's page to the last adapter index; e.g. 10 pages and page 12 give 9.
     * Nothing happens while the page count is still loading and there is no adapter. A page
     * switch happens at 200 ms, before the events posted at 500 ms, and lockPowerManager is held
     * between the two.
     */
    private void onNextSoundPageUiThread(int page, int position) {
        if (adapter == null) {
            return;
        }
        int targetPage = Math.min(adapter.getCount() - 1, page);
        boolean isSetPage = false;
        // Captured before the delayed page switch, so the 500 ms callback compares against the
        // page that was showing when the player report arrived.
        int currentPage = pagesViewPager.getCurrentItem();
        if (targetPage != pagesViewPager.getCurrentItem()) {
            isSetPage = true;
            lockPowerManager = true;
            pagesViewPager.postDelayed(() -> pagesViewPager.setCurrentItem(targetPage), 200);
        }

        boolean finalIsSetPage = isSetPage;
        pagesViewPager.postDelayed(() -> {
            if (adapter == null) {
                return;
            }
            if (targetPage != currentPage) {
                // The page being left gets a stop event before the verse event for the new
                // position.
                EventBus.getDefault().post(new SoundStopPageEvent(currentPage));
            }
            EventBus.getDefault().post(new SoundNextVerseEvent(position, page, finalIsSetPage));
            lockPowerManager = false;
        }, 500);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_pages;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the player's current page and position through the listener so the pager catches
        // up with playback that moved while the fragment was paused.
        if (SoundHelper.getInstance().isPlay() && soundPageListener != null) {
            soundPageListener.onNextSoundPage(SoundHelper.getInstance().getCurrentPage(), SoundHelper.getInstance().getCurrentPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenedEvent event) {
        // No highlight event is posted when the view is unbound or the pager reports a negative
        // item.
        if (pagesViewPager == null || pagesViewPager.getCurrentItem() < 0) {
            return;
        }
        EventBus.getDefault().post(new HideSelectedEvent(pagesViewPager.getCurrentItem()));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        updateBackgroundColor();
    }

    @Override
    public void onDestroy() {
        // The listener is dropped locally and in SoundHelper before playback is paused and
        // cleared, so the player has nothing to call back into during destruction.
        soundPageListener = null;
        contentViewHolder = null;
        SoundHelper.getInstance().setSoundPageListener(null);
        SoundHelper.getInstance().pause();
        SoundHelper.getInstance().clear();
        super.onDestroy();
        System.gc();
    }

    private static final String KEY_CHAPTER_ID = "contentChapterId";
    private static final String KEY_CONTENT_SHOW = "contentShow";
    private static final String KEY_CHAPTER_NUM = "contentChapterNum";
    private static final String KEY_CHAPTER_TITLE = "contentChapterTitle";
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These four values are the ones onCreateView reads back to reopen the contents overlay at
        // the same chapter.
        outState.putBoolean(KEY_CONTENT_SHOW, contentViewHolder.isShow());
        outState.putLong(KEY_CHAPTER_ID, contentViewHolder.getChapterId());
        outState.putInt(KEY_CHAPTER_NUM, contentViewHolder.getChapterNum());
        outState.putString(KEY_CHAPTER_TITLE, contentViewHolder.getChapterTitle());
        super.onSaveInstanceState(outState);
        // drop saved child fragments so they are not restored
        outState.remove("android:support:fragments");
    }



}
