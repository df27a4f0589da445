/*
 * Shows the favourite marks grouped either by folder or by book, and lets the user rename or
 * delete a folder through a popup on its row. loadData runs getModels off the UI thread. getModels
 * counts every favourite into a map keyed by folder server id or chapter id, then builds the rows,
 * and each result replaces the adapter. Every way into FolderFragment goes through openFolder,
 * which keeps the arguments in a static field and the all-favourites flag in settings, so a return
 * from the reader can reopen the same folder. The list type is kept in settings and shared with
 * the toolbar state and FolderFragment.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.adapter.holder.OnFolderMoreListener;
import org.soldalio.newbible.adapter.recycler.FoldersListAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

/**
 * The favourites: the folders, or the books, that hold marks, each with its count, as
 * Settings.isFavoritesBookList() says. A row, or the all-favourites button, opens FolderFragment.
 */
public class FoldersListFragment extends BaseFragment implements OnFolderMoreListener {

    RecyclerView recyclerView;

    /**
     * The arguments FolderFragment was last opened with. Back from the reader comes here on the
     * favourites stack and opens it again, and FolderFragment then restores the tab and position.
     */
    private static Bundle lastFolderArguments;

    private FoldersListAdapter adapter;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_folders);
        mToolbar.setTitle(R.string.favorites_title);
        // The shared menu's search item is hidden on this screen.
        toolbar.getMenu().findItem(R.id.searchView).setVisible(false);
        toolbar.getMenu().findItem(R.id.allFavoritesButton).setOnMenuItemClickListener(item -> {
            Bundle bundle = new Bundle();
            // This bundle carries no folderId, only the flag that openFolder copies into settings.
            bundle.putBoolean("allFavorites", true);
            openFolder(bundle);
            return true;
        });
        toolbar.getMenu().findItem(R.id.listFoldersButton).setOnMenuItemClickListener(item -> onListTypeChange(false));
        toolbar.getMenu().findItem(R.id.listBooksButton).setOnMenuItemClickListener(item -> onListTypeChange(true));
    }

    /**
     * The button of the list shown is highlighted, the other two are dimmed.
     */
    @Override
    public void updateToolbarState(Toolbar toolbar) {
        super.updateToolbarState(toolbar);
        // The active colour depends on day mode. The all-favourites button is dimmed in both list
        // types.
        int active = settings.isDayMode() ? R.color.white : R.color.folder_button_type_active_n;
        boolean books = settings.isFavoritesBookList();
        setIconColor(toolbar, R.id.allFavoritesButton, R.color.folder_button_type_inactive);
        setIconColor(toolbar, R.id.listFoldersButton, books ? R.color.folder_button_type_inactive : active);
        setIconColor(toolbar, R.id.listBooksButton, books ? active : R.color.folder_button_type_inactive);
    }

    /**
     * The shared toolbar may hold another screen's menu by now.
     */
    private void setIconColor(Toolbar toolbar, int itemId, int color) {
        MenuItem item = toolbar.getMenu().findItem(itemId);
        if (item != null) {
            ColorUtil.getInstance().setColorState(item.getIcon(), color);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folders_list;
    }

    @Override
    protected void initActions() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // On the favourites stack, the last folder is opened again so FolderFragment can restore
        // its tab and position. With no stored arguments, for example in a new process where the
        // static field is null, the mark is cleared instead.
        if (BackStackService.getInstance().isFavoritesStack()) {
            if (lastFolderArguments != null) {
                openFolder(lastFolderArguments);
            } else {
                BackStackService.getInstance().clear();
            }
        }
        // The list still loads underneath the reopened folder, so it is ready when the user goes
        // Back.
        loadData();
    }

    /**
     * Coming back from FolderFragment, whose list buttons may have switched the list type.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateToolbarState();
            loadData();
        }
    }

    /**
     * Returning true marks the menu click as handled.
     */
    private boolean onListTypeChange(boolean books) {
        settings.setFavoritesBookList(books);
        settings.save();
        updateToolbarState();
        loadData();
        return true;
    }

    private void loadData() {
        // defer makes getModels run on the scheduler that RxUtil applies, not while the chain is
        // being built. initAdapter then receives the finished rows.
        addDisposable(Single.defer(() -> Single.just(getModels()))
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::initAdapter));
    }

    private void initAdapter(List<Object> models) {
        adapter = new FoldersListAdapter(models, this::onItemClick, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Counts every mark and span by its folder (server id) or its book. Folders are listed all,
     * the default one first and then a divider; books only when they hold marks.
     */
    private List<Object> getModels() {
        // Read once, so the counts and the rows use the same list type for the whole load.
        boolean books = settings.isFavoritesBookList();
        Map<Long, Integer> counts = new HashMap<>();
        for (TextViewModel model : DaoServiceFactory.getInstance().getService(TextDBService.class).loadAllFavorites()) {
            // The key is either a chapter id or a folder server id, never both in one load.
            // Example: three marks in folder 5 and one in folder 9 give {5=3, 9=1}.
            long key = books ? model.getText().getChapter_id() : getFolderId(model);
            Integer count = counts.get(key);
            counts.put(key, count == null ? 1 : count + 1);
        }
        List<Object> result = new ArrayList<>();
        if (books) {
            // Books follow ChapterCache order and are skipped when their count is missing. With no
            // favourites at all, the list has no rows.
            for (Chapter chapter : ChapterCache.getInstance().getChapterList()) {
                Integer count = counts.get(chapter.getId());
                if (count != null) {
                    ChapterViewModel model = new ChapterViewModel(chapter);
                    model.setCount(count);
                    result.add(model);
                }
            }
            return result;
        }
        List<FolderViewModel> folders = new ArrayList<>();
        for (Folder folder : DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll()) {
            // Counts are looked up by server id, but a click later passes the folder's local id. A
            // folder with no marks shows 0.
            Integer count = counts.get(folder.getServer_id());
            folders.add(new FolderViewModel(folder, count == null ? 0 : count));
        }
        // FolderCache receives the folder models before the divider is inserted, so it never holds
        // the null entry.
        FolderCache.getInstance().setNewViewModels(folders);
        for (FolderViewModel folder : folders) {
            result.add(folder);
            // null is the divider row after the default folder, and it is added only when other
            // folders exist. Example: [default, A, B] gives [default, null, A, B], while a lone
            // default folder gives just [default].
            if (folder.isDefaultFolder() && folders.size() > 1) {
                result.add(null);
            }
        }
        return result;
    }

    /**
     * A span carries its folder; a whole-verse mark keeps one folder per mark type.
     */
    private long getFolderId(TextViewModel model) {
        // With no action type, the model wraps a TextSpan rather than a whole-verse mark.
        if (model.getActionType() == null) {
            return model.getTextSpan().getFolder_id();
        }
        switch (model.getActionType()) {
            case BOOKMARK:
                return model.getText().getBookmark_folder_id();
            case NOTE:
                return model.getText().getNote_folder_id();
            case UNDERLINE:
                return model.getText().getUnderline_folder_id();
            // Every type other than bookmark, note and underline is counted under the highlight
            // folder.
            default:
                return model.getText().getHighlight_folder_id();
        }
    }

    /**
     * A folder row passes the folder's id, a book row the book's id; FolderFragment reads it by
     * the list type.
     */
    private void onItemClick(int position) {
        // The divider row is neither type, so a click on it does nothing.
        Object model = adapter.getModel(position);
        Bundle bundle = new Bundle();
        if (model instanceof FolderViewModel) {
            // Passes the local id, not the server id used for counting.
            bundle.putLong("folderId", ((FolderViewModel) model).getFolder().getId());
        } else if (model instanceof ChapterViewModel) {
            bundle.putLong("folderId", ((ChapterViewModel) model).getChapter().getId());
        } else {
            return;
        }
        openFolder(bundle);
    }

    /**
     * FolderFragment takes its menu from the setting and its content from the arguments, so both
     * are set from the same value.
     */
    private void openFolder(Bundle bundle) {
        // Stored before navigating. Because the field is static, it outlives this instance and is
        // there when the reader returns on the favourites stack.
        lastFolderArguments = bundle;
        // Folder and book bundles carry no flag, so opening one resets all-favourites to false.
        settings.setAllFavorites(bundle.getBoolean("allFavorites", false));
        mNavigationHandler.openFragment(FolderFragment.class, true, bundle);
    }

    @Override
    public void onFolderMore(View anchor, int position) {
        Object model = adapter.getModel(position);
        // Book rows and the divider have no folder actions.
        if (!(model instanceof FolderViewModel)) {
            return;
        }
        Folder folder = ((FolderViewModel) model).getFolder();
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        popupMenu.inflate(R.menu.menu_folder_more);
        popupMenu.setOnMenuItemClickListener(item -> {
            // Any item other than rename deletes the folder.
            if (item.getItemId() == R.id.renameFolderButton) {
                onRenameFolder(folder);
            } else {
                onDeleteFolder(folder);
            }
            return true;
        });
        popupMenu.show();
    }

    private void onRenameFolder(Folder folder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId());
        // Inflated with the builder's themed context so the field matches the dialog. The parent
        // is null because setView attaches the view.
        View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_folder_title, null);
        EditText titleEditText = view.findViewById(R.id.titleEditText);
        titleEditText.setText(folder.getTitle());
        AlertDialog dialog = builder
                .setTitle(R.string.folder_rename)
                .setView(view)
                .setPositiveButton(R.string.save, (d, which) -> {
                    // A blank title only shows a toast. Nothing is saved, and the list is not
                    // reloaded.
                    String title = titleEditText.getText().toString().trim();
                    if (title.isEmpty()) {
                        Toast.makeText(getActivity(), R.string.error_empty_folder_title, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The folder object shown in the current row is changed in place, and loadData
                    // then rebuilds the rows from the database.
                    folder.setTitle(title);
                    DaoServiceFactory.getInstance().getService(FolderDBService.class).save(folder);
                    loadData();
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    private void onDeleteFolder(Folder folder) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(R.string.folder_delete_message)
                .setPositiveButton(R.string.yes, (d, which) -> addDisposable(Single.defer(() -> Single.just(deleteFolder(folder)))
                        .compose(RxUtil.applyNetSchedulersSingle())
                        .subscribe(ignored -> loadData())))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * Removes the folder's entries the way a long press in the folder does, then the folder.
     */
    private Folder deleteFolder(Folder folder) {
        TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        // Entries are looked up by server id, the key marks store. A span is deleted outright. A
        // whole-verse mark only loses its type, and the verse row is saved again.
        for (TextViewModel model : textDBService.getByFolderId(folder.getServer_id())) {
            if (model.getActionType() == null) {
                DaoServiceFactory.getInstance().getService(TextSpanDBService.class).delete(model.getTextSpan());
            } else {
                TextService.clearActionType(model);
                textDBService.save(model.getText());
            }
        }
        // The folder itself is deleted last, after nothing refers to it any more.
        DaoServiceFactory.getInstance().getService(FolderDBService.class).delete(folder);
        // Returned only because RxJava's Single.just does not accept null.
        return folder;
    }
}
