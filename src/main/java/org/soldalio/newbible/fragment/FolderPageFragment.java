/*
 * Shows one page of saved verse entries as a list, loaded from the shared page cache and filtered
 * by action type, colour and search text. The fragment arguments set the filter in initActions,
 * then loadData fetches the models off the main thread, and initAdapter fills a single adapter
 * that it reuses and switches the empty view on or off. A tap records the entry in
 * BackStackService and the settings, then posts an event to open the main screen. A long press
 * asks before deleting, then reloads the cache and posts a search event that onEvent answers by
 * loading again.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.FolderPageAdapter;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.ChapterSearchEvent;
import org.soldalio.newbible.event.DoOpenMainActivityEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class FolderPageFragment extends BaseFragment {

    RecyclerView folderPageRecyclerView;
    View noEntriesView;

    /**
     * Index of this page in its pager, given through setPagerPosition and 0 until then;
     * initAdapter compares it with the back stack to decide whether this page restores its scroll
     * position.
     */
    private int pagerPosition;

    /**
     * Null means no action-type filter; loadData then passes true as the cache's first flag.
     */
    private ActionType actionType = null;
    private int color = -1;
    private long rootId;
    private String searchText;
    private boolean folder;
    private boolean allFolders;
    private FolderPageAdapter folderPageAdapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folder_page;
    }

    @Override
    protected void initActions() {
        folderPageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without arguments the fields keep their declared defaults, so folder stays false,
        // searchText stays null and color stays -1; these differ from the defaults read below,
        // where folder defaults to true and searchText to an empty string.
        if (getArguments() != null) {
            actionType = (ActionType) getArguments().getSerializable("actionType");
            color = getArguments().getInt("color", -1);
            searchText = getArguments().getString("searchText", "");
            rootId = getArguments().getLong("rootId", 0L);
            folder = getArguments().getBoolean("folder", true);
            allFolders = getArguments().getBoolean("allFolders", false);
        }
        loadData();
    }

    private void loadData() {
        addDisposable(FolderPageCache.getInstance().getPageModelsSingle(actionType == null, actionType, color, searchText)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::initAdapter));
    }

    private void initAdapter(List<TextViewModel> models) {
        if (models == null || models.isEmpty()) {
            noEntriesView.setVisibility(View.VISIBLE);
        } else {
            noEntriesView.setVisibility(View.GONE);
        }

        // The adapter is built only on the first load with its first flag fixed; later loads, such
        // as those after a search or a delete, only replace its models.
        if (folderPageAdapter == null) {
            folderPageAdapter = new FolderPageAdapter(allFolders || !folder,
                    this::onItemClick,
                    this::onLongItemClick);
            folderPageRecyclerView.setAdapter(folderPageAdapter);
        }
        folderPageAdapter.setModels(models);
        folderPageAdapter.notifyDataSetChanged();

        // Restores the scroll only on the page that was tapped when the user returns from the
        // favourites stack. Resetting the pager position to -1 and clearing the stack make it run
        // once, so neither other pages nor later reloads jump.
        if (BackStackService.getInstance().isFavoritesStack()
                && BackStackService.getInstance().getPagerPosition() == pagerPosition) {
            folderPageRecyclerView.scrollToPosition(BackStackService.getInstance().getListPosition());
            BackStackService.getInstance().setPagerPosition(-1);
            BackStackService.getInstance().clear();
        }
    }

    private void onItemClick(int i) {
        TextViewModel model = folderPageAdapter.getModel(i);
        if (model == null) {
            return;
        }
        // The chapter's index in ChapterCache is saved as the last page, so the main screen opens
        // on that chapter.
        int position = ChapterCache.getInstance().getPosition(model.getText().getChapter_id(), model.getText().getChapter_num());
        // The rank is one-based and the text page position is zero-based, so rank 5 gives position
        // 4.
        BackStackService.getInstance().addType(BackStackService.Type.FAVORITES, i, model.getText().getRank().intValue() - 1);
        BackStackService.getInstance().setPagerPosition(pagerPosition);
        BackStackService.getInstance().setTextPagePosition(model.getText().getRank().intValue() - 1);
        settings.setLastPage(position);
        settings.save();
        EventBus.getDefault().post(new DoOpenMainActivityEvent(false));
    }

    private void onLongItemClick(int position) {
        TextViewModel model = folderPageAdapter.getModel(position);
        if (model == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId());
        builder.setMessage(getString(R.string.dialog_delete_item_message));
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onDeleteItem(model));
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
    }

    private void onDeleteItem(final TextViewModel model) {
        // An entry with no action type is a text span and is deleted outright. Otherwise the text
        // row is kept, its action type is cleared, and the row is saved.
        if (model.getActionType() == null) {
            DaoServiceFactory.getInstance().getService(TextSpanDBService.class).delete(model.getTextSpan());
        } else {
            TextService.clearActionType(model);
            DaoServiceFactory.getInstance().getService(TextDBService.class).save(model.getText());
        }
        // Once the reload has run, onDeleteComplete posts the current search text, which brings
        // this page to onEvent and a fresh load.
        addDisposable(FolderPageCache.getInstance().reloadObservable(rootId, folder, allFolders)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(ignored -> onDeleteComplete()));
    }

    private void onDeleteComplete() {
        EventBus.getDefault().post(new ChapterSearchEvent(searchText));
    }

    /**
     * Runs on the main thread because loadData ends in initAdapter, which changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChapterSearchEvent event) {
        searchText = event.getSearchText();
        loadData();
    }

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }
}
