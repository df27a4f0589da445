/*
 * Shows the user's common notes in a RecyclerView, either as a single-column list or as a
 * two-column staggered grid chosen by a persisted setting. Notes are read through NoteDBService on
 * RxUtil's schedulers after a 200 ms delay, and every load builds a fresh CommonNotesAdapter. A
 * debounced toolbar button toggles the layout, and debounced search text goes to the adapter's
 * filter. Tapping a note opens CommonNoteDialog, a long press confirms deletion and reloads, and
 * an UpdateNoteEvent reloads and hides the keyboard.
 */
package org.soldalio.newbible.fragment;

import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.RxView;

import good.news.bible.offline.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.CommonNotesAdapter;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.CommonNoteDialog;
import org.soldalio.newbible.event.UpdateNoteEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class NotesListFragment extends BaseFragment {
    RecyclerView recyclerView;
    FloatingActionButton addButton;

    private MenuItem listTypeButton;
    private CommonNotesAdapter commonNotesAdapter;
    private NoteDBService noteDBService;
    private List<RecyclerView.ItemDecoration> decorationList;
    private SearchView searchView;

    @Override
    public void initToolbar(final Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_common_notes);
        mToolbar.setTitle(R.string.common_notes_title);
        listTypeButton = mToolbar.getMenu().findItem(R.id.listTypeButton);
        updateListTypeButton();
        // Clicks are debounced by 700 ms, so two taps 300 ms apart produce a single
        // onListTypeChange, fired 700 ms after the second tap.
        addDisposable(RxView.clicks(mToolbar.findViewById(R.id.listTypeButton)).debounce(700, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> onListTypeChange())
        );

        searchView = (SearchView) MenuItemCompat.getActionView(mToolbar.getMenu().findItem(R.id.search));
        // Queries are dropped while no adapter exists, that is, before the first load finishes.
        // The rest wait for 200 ms of quiet, so quickly typing "abc" filters once, for "abc".
        addDisposable(RxSearchView.queryTextChanges(searchView).filter(query -> commonNotesAdapter != null && commonNotesAdapter.getFilter() != null)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> commonNotesAdapter.getFilter().filter(charSequence))
        );
    }

    private void updateListTypeButton() {
        // The quilt icon is shown while the list setting is true and the list icon while it is
        // false.
        listTypeButton.setIcon(settings.isCommonNotesList() ? R.drawable.ic_view_quilt_white_24dp : R.drawable.ic_view_list_white_24dp);
        updateToolbarState();
    }

    /**
     * The flipped flag is saved before the layout is redrawn, so the chosen layout persists beyond
     * this screen.
     */
    private void onListTypeChange() {
        settings.setCommonNotesList(!settings.isCommonNotesList());
        settings.save();
        updateListState();
        updateListTypeButton();
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_notes_list;
    }

    @Override
    protected void initActions() {
        // A linear manager is set straight away; updateListState replaces it with a grid once
        // notes arrive if the grid setting is active.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
        loadData();

        // Opens CommonNoteDialog with no note, whereas onItemClick passes the tapped note.
        RxView.clicks(addButton).subscribe(o -> CommonNoteDialog.show(mToolbar.getContext()));

        ColorUtil.getInstance().prepareIconMode(searchView);
        ColorUtil.getInstance().prepareFABTint(addButton);
    }

    private void loadData() {
        // Every call, whether initial, after a delete or on UpdateNoteEvent, re-reads all notes
        // and replaces the adapter instead of updating the existing one.
        addDisposable(noteDBService.readAllObservable()
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::initAdapter));
    }

    private void initAdapter(List<Note> notes) {
        commonNotesAdapter = new CommonNotesAdapter(notes, this::onItemClick, this::onItemLongClick);
        recyclerView.setAdapter(commonNotesAdapter);
        updateListState();
    }

    private void updateListState() {
        if (recyclerView == null) return;

        if (settings.isCommonNotesList()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            // The grid is vertical with getSpanCount columns, which is always 2.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL));
        }
        updateDecorations();
        // The list type can be toggled before the notes have been loaded
        if (commonNotesAdapter != null) {
            commonNotesAdapter.notifyDataSetChanged();
        }
    }

    private void onItemClick(int position) {
        CommonNoteDialog.show(getContext(), commonNotesAdapter.getModel(position));
    }

    /**
     * Does nothing when the adapter returns no note for that position; otherwise the confirmed
     * delete acts on the captured note.
     */
    private void onItemLongClick(int position) {
        final Note note = commonNotesAdapter.getModel(position);
        if (note == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId());
        builder.setMessage(getString(R.string.dialog_delete_item_message));
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onDeleteItem(note));
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * The deleted note disappears from the list only when loadData's fresh read arrives, at least
     * 200 ms later.
     */
    private void onDeleteItem(Note note) {
        noteDBService.delete(note);
        loadData();
    }

    /**
     * Keeps its own list of added decorations so each layout switch removes exactly those before
     * adding new ones; without it every toggle would stack another top and bottom spacing. Top
     * space is indent_medium and span-aware in grid mode, and bottom space is button_action_size
     * plus indent_xlarge.
     */
    private void updateDecorations() {
        if (recyclerView == null) return;
        if (decorationList == null) {
            decorationList = new ArrayList<>();
        }
        for (RecyclerView.ItemDecoration decoration : decorationList) {
            recyclerView.removeItemDecoration(decoration);
        }
        decorationList.clear();

        if (settings.isCommonNotesList()) {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium)));
        } else {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium), getSpanCount()));
        }
        decorationList.add(BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getResources().getDimensionPixelSize(R.dimen.button_action_size)
                + getResources().getDimensionPixelSize(R.dimen.indent_xlarge)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNoteEvent event) {
        loadData();
        // Hiding the keyboard waits 300 ms and is skipped if the fragment has lost its activity by
        // then.
        new Handler().postDelayed(() -> {
            if (getActivity() == null) return;
            hideKeyBoard();
        }, 300);
    }


    private int getSpanCount() {
        return 2;
    }
}
