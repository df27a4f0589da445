/*
 * Shows a folder, a book, or all favorites in a tabbed pager under its own local toolbar, hiding
 * the activity toolbar. initActions reads the "allFavorites" and "folderId" arguments and picks a
 * mode. Folder or book mode is chosen by the favorites-book-list setting. It starts a
 * FolderPageCache load, and the pager adapter is built when that load completes. Search text from
 * the search view or a chosen chapter goes to the adapter and is posted as a ChapterSearchEvent. A
 * DoOpenMainActivityEvent hides this screen's views and opens PagesFragment as root.
 */
package org.soldalio.newbible.fragment;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import good.news.bible.offline.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.pager.FolderPageFragmentAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.event.ChapterSearchEvent;
import org.soldalio.newbible.event.DoOpenMainActivityEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;

public class FolderFragment extends ContentSearchFragment {

    TabLayout pagerTabs;
    ViewPager viewPager;
    View appBarLayout;
    Toolbar localToolbar;
    View shadow;

    private FolderPageFragmentAdapter adapter;

    /**
     * Id given to the pager adapter: the folderId argument for a book or the default folder,
     * otherwise the folder's server id.
     */
    private long rootId;
    /**
     * True in folder mode and false in book mode. It is never set in all-favorites mode, so it
     * keeps its default false there.
     */
    private boolean folder;

    private MenuItem listBooksButton;
    private MenuItem allFavoritesButton;
    private MenuItem listFoldersButton;
    private boolean allFavorites;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(getMenu());
        // In all-favorites mode the menu is menu_folders and gets the list-type buttons. Otherwise
        // the search item is expanded if needed and styled, and any exception while doing so is
        // swallowed.
        if (settings.isAllFavorites()) {
            initAllFavoritesToolbar(toolbar);
        } else {

            try {
                MenuItem searchItem = toolbar.getMenu().findItem(R.id.searchView);
                if (isExpandSearch()) {
                    searchItem.expandActionView();
                }
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
                ColorUtil.getInstance().prepareIconMode(searchView);
            } catch (Exception ignore) {

            }
        }
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);


    }

    @Override
    protected void initSearchToolbar(Toolbar toolbar) {
        super.initSearchToolbar(toolbar);

        // The base search toolbar is always set up, and the all-favorites buttons are added on top
        // of it only in that mode.
        if (!settings.isAllFavorites()) {
            return;
        }

        initAllFavoritesToolbar(toolbar);
    }

    /**
     * Both list buttons save the chosen list type in settings and go back instead of switching in
     * place. initActions reads that setting the next time a folder or book is opened.
     */
    private void initAllFavoritesToolbar(Toolbar toolbar) {
        allFavoritesButton = toolbar.getMenu().findItem(R.id.allFavoritesButton);
        listFoldersButton = toolbar.getMenu().findItem(R.id.listFoldersButton);
        listBooksButton = toolbar.getMenu().findItem(R.id.listBooksButton);

        updateListButtons();
        toolbar.findViewById(R.id.listFoldersButton).setOnClickListener(v -> {
            settings.setFavoritesBookList(false);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        toolbar.findViewById(R.id.listBooksButton).setOnClickListener(v -> {
            settings.setFavoritesBookList(true);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Tints the all-favorites icon as active (white by day, a night shade otherwise) and both list
     * icons as inactive. The menu item fields are set only by initAllFavoritesToolbar. In other
     * modes they stay null, and the resulting exception is swallowed, so nothing changes.
     */
    private void updateListButtons() {
        try {
            int active;
            if (settings.isDayMode()) {
                active = R.color.white;
            } else {
                active = R.color.folder_button_type_active_n;
            }
            ColorUtil.getInstance().setColorState(allFavoritesButton.getIcon(), active);
            ColorUtil.getInstance().setColorState(listFoldersButton.getIcon(), R.color.folder_button_type_inactive);
            ColorUtil.getInstance().setColorState(listBooksButton.getIcon(), R.color.folder_button_type_inactive);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected int getMenu() {
        if (settings.isAllFavorites()) {
            return R.menu.menu_folders;
        }
        return super.getMenu();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folder;
    }

    @Override
    protected void initActions() {
        updateListButtons();
        setToolbarShadowVisibility(false);
        appBarLayout.setBackgroundResource(getToolBarBackgroundResource());
        // The activity toolbar is replaced by the local one in overlap mode and is hidden at the
        // end, once a mode has been chosen.
        mNavigationHandler.setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode.OVERLAP);

        mNavigationHandler.bindCustomToolbar(localToolbar);
        initSearchToolbar(localToolbar);
        ColorUtil.getInstance().prepareIconMode(searchView);
        allFavorites = false;
        long folderId = -1;
        if (getArguments() != null) {
            allFavorites = getArguments().getBoolean("allFavorites", false);
            folderId = getArguments().getLong("folderId", -1);
        }
        // -1 marks an absent folder id. With neither a folder id nor all-favorites, the method
        // returns early, leaving the pager empty and the activity toolbar visible.
        if (folderId < 0 && !allFavorites) {
            return;
        }

        if (allFavorites) {
            initAllFavorites();
        } else {
            rootId = folderId;

            // The setting decides whether folderId is read as a chapter (book) id or a folder id.
            if (settings.isFavoritesBookList()) {
                folder = false;
                initBook(folderId);
            } else {
                folder = true;
                initFolder(folderId);
            }
        }
        updateToolbarState(localToolbar);
        mToolbar.setVisibility(View.GONE);

    }

    private void initAllFavorites() {
        localToolbar.setTitle(R.string.favorites_title);

        // The emitted chapters are ignored here, and only completion of the load triggers
        // initAdapter.
        addDisposable(FolderPageCache.getInstance()
                .loadAllFavoritesObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(chapters -> initAdapter())
        );
    }

    private void initBook(long bookId) {
        Chapter chapter = ChapterCache.getInstance().getChapterById(bookId);
        // An unknown chapter id leaves the title unset and the pager without an adapter.
        if (chapter == null) {
            return;
        }
        localToolbar.setTitle(chapter.getTitle());
        addDisposable(
                FolderPageCache.getInstance()
                        .loadModelsByBookIdObservable(bookId)
                        .compose(RxUtil.applyNetSchedulersSingle())
                        .subscribe(chapters -> initAdapter()));
    }

    private void initFolder(long folderId) {
        FolderDBService dbService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        Folder folder = dbService.readById(folderId);
        if (folder == null) {
            return;
        }
        // A folder with id 0 gets the default title and keeps the argument id as rootId. Any other
        // folder uses its server id. The page load is keyed by the server id in both cases.
        if (folder.getId() == 0) {
            localToolbar.setTitle(R.string.default_folder_title);
            rootId = folderId;
        } else {
            rootId = folder.getServer_id();
            localToolbar.setTitle(folder.getTitle());
        }

        addDisposable(
                FolderPageCache.getInstance()
                        .loadModelsByFolderIdObservable(folder.getServer_id())
                        .compose(RxUtil.applyNetSchedulersSingle())
                        .subscribe(chapters -> initAdapter()));


    }

    private void initAdapter() {
        // This runs from a load callback that may finish after the fragment is detached. In that
        // case getChildFragmentManager and getContext could not be used, so it returns early.
        if (!isAdded()) {
            return;
        }
        adapter = new FolderPageFragmentAdapter(getChildFragmentManager(), rootId, folder, allFavorites);

        viewPager.setAdapter(adapter);
        pagerTabs.setupWithViewPager(viewPager);
        // Custom tab views can only be set after setupWithViewPager has created one tab per
        // adapter page.
        for (int i = 0; i < pagerTabs.getTabCount(); i++) {
            TabLayout.Tab tab = pagerTabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getCustomTabView(pagerTabs, i));
            }
        }
        int selectColorRes;
        if (Settings.getInstance().isDayMode()) {
            selectColorRes = R.color.toolbar_icon_color;
        } else {
            selectColorRes = R.color.toolbar_icon_color_n;
        }
        pagerTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), selectColorRes));

        // The saved pager page is restored only when the back stack reports a return to favorites.
        if (BackStackService.getInstance().isFavoritesStack()) {
            viewPager.setCurrentItem(BackStackService.getInstance().getPagerPosition());
        }
    }

    @Override
    protected void onChapterSelect(Chapter chapter) {
        onNewSearch(chapter.getTitle());
    }

    @Override
    protected void onSearch(String text) {
        onNewSearch(text);
    }

    private void onNewSearch(String text) {
        if (adapter != null) {
            adapter.setSearchText(text);
        }
        // The text is broadcast on the default EventBus even when no adapter has been built yet.
        EventBus.getDefault().post(new ChapterSearchEvent(text));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoOpenMainActivityEvent event) {

        // Requires an attached activity and a navigation handler. It hides this screen's app bar,
        // pager and shadow, restores the activity toolbar in over mode and then opens
        // PagesFragment as the root.
        if (getActivity() == null || mNavigationHandler == null) {
            return;
        }
        settings. setKillProcess(false);

        appBarLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        shadow.setVisibility(View.GONE);
        mNavigationHandler.setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode.OVER);
        mToolbar.setVisibility(View.VISIBLE);
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Icon tints are reapplied on every resume.
        updateListButtons();
    }

    @Override
    public void updateToolbarState(Toolbar toolbar) {
        super.updateToolbarState(toolbar);
        // Icon tints are reapplied after the base class updates the toolbar.
        updateListButtons();
    }
}
