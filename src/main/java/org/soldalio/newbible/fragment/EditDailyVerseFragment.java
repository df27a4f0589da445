/*
 * Screen for creating or editing one daily-verse entry. It loads the entry named by the
 * "dailyVerseId" argument or builds a blank one. It then lays out the selectable chapters in two
 * interleaved columns. On the save button it validates the adapter's edited copy and writes it to
 * the database. initActions must run before onSave, because it sets dailyVerse, adapter and
 * rightColumnSize. After saving, notifications are refreshed and the screen closes itself.
 */
package org.soldalio.newbible.fragment;

import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.EditDailyVerseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.model.comparator.SelectChapterComparator;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.layoutmanager.EditDailyVerseGridLayoutManager;

public class EditDailyVerseFragment extends BaseFragment {

    RecyclerView recyclerView;
    FloatingActionButton saveButton;

    private EditDailyVerseRecyclerViewAdapter adapter;
    private DailyVerseDBService dailyVerseDBService;
    private DailyVerse dailyVerse;
    /**
     * Number of chapters whose mode is not 1, counted by getModels. It sizes the right column for
     * both the grid layout manager and the adapter.
     */
    private int rightColumnSize;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_verses_edit_title);
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_edit_daily_verse;
    }

    @Override
    protected void initActions() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        dailyVerse = null;
        if (getArguments() != null) {
            long id = getArguments().getLong("dailyVerseId", 0);
            dailyVerse = dailyVerseDBService.readById(id);
        }
        // Missing arguments, or an id that readById does not find, lead to a new unsaved entry
        // with id 0. onSave treats id 0 as "create" rather than "update".
        if (dailyVerse == null) {
            dailyVerse = new DailyVerse();
            dailyVerse.setId(0L);
            dailyVerse.setTitle(getString(R.string.daily_verse));
            dailyVerse.setNotify(false);
            dailyVerse.setNotify_time(0L);
            dailyVerse.setChapters(new HashSet<>());
        }
        // getModels must run before the layout manager is built, since it sets rightColumnSize.
        List<SelectChapter> models = getModels();
        boolean select_all = prepareModels(models);
        // The last argument is the smaller of the right-column count and the left count (total
        // minus right). For example, 10 models with 3 right gives min(3, 7) = 3.
        recyclerView.setLayoutManager(new EditDailyVerseGridLayoutManager(getActivity(), 2,
                Math.min(rightColumnSize, models != null ? models.size() - rightColumnSize : rightColumnSize)));
        adapter = new EditDailyVerseRecyclerViewAdapter(models, dailyVerse, select_all, 2, rightColumnSize);
        recyclerView.setAdapter(adapter);
        // The bottom space equals the action button size plus an extra indent, so the last rows
        // can scroll clear of the floating save button.
        recyclerView.addItemDecoration(new BaseRecyclerViewAdapter.ActionBottomSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.button_action_size) +
                getResources().getDimensionPixelSize(R.dimen.indent_xlarge)));
        saveButton.setOnClickListener(view -> onSave());
        ColorUtil.getInstance().prepareFABTint(saveButton);

    }


    /**
     * Marks each model selected when its id is in the entry's chapter set, and returns whether
     * every model was selected. For example, set {1,2} against ids 1,2,3 leaves 3 unselected and
     * returns false. With a null or empty set the models are left untouched and true is returned.
     */
    private boolean prepareModels(List<SelectChapter> models) {
        boolean select_all = true;
        if (dailyVerse.getChapters() != null && !dailyVerse.getChapters().isEmpty()) {
            select_all = true;
            for (SelectChapter sc : models) {
                if (dailyVerse.getChapters().contains(sc.getId())) {
                    sc.setSelected(true);
                } else {
                    sc.setSelected(false);
                    select_all = false;
                }

            }
        }
        return select_all;
    }

    /**
     * Sorts the cached chapter list, then splits it into left (mode 1) and right (any other mode)
     * lists. It interleaves them pair by pair and appends the leftovers of the longer list. For
     * example, left L1,L2,L3 and right R1 give L1,R1,L2,L3.
     */
    private List<SelectChapter> getModels() {
        List<SelectChapter> list = ChapterCache.getInstance().getSelectChapterList();
        Collections.sort(list, new SelectChapterComparator());

        List<SelectChapter> left_list = new ArrayList<>();
        List<SelectChapter> right_list = new ArrayList<>();
        rightColumnSize = 0;
        List<SelectChapter> result = new ArrayList<>();
        for (SelectChapter selectChapter : list) {
            if (selectChapter.getMode() != 1) {
                rightColumnSize++;
                right_list.add(selectChapter);
            } else {
                left_list.add(selectChapter);
            }
        }
        // With no right-column items there is nothing to pair, so the sorted list is returned as
        // it is.
        if (rightColumnSize < 1)
            return list;
        int max = Math.min(left_list.size(), right_list.size());

        for (int i = 0; i < max; i++) {
            if (left_list.size() > i) {
                result.add(left_list.get(i));
            }
            if (right_list.size() > i) {
                result.add(right_list.get(i));
            }
        }
        if (left_list.size() >= max) {
            result.addAll(left_list.subList(max, left_list.size()));
        }
        if (right_list.size() >= max) {
            result.addAll(right_list.subList(max, right_list.size()));
        }

        return result;
    }

    /**
     * A null edited copy is ignored silently. A null or empty title, or an empty chapter
     * selection, shows a toast and stops before anything is written.
     */
    private void onSave() {
        DailyVerse model = adapter.getEditModel();
        if (model == null)
            return;
        String title = model.getTitle();
        if (title == null || title.isEmpty()) {
            Toast.makeText(getActivity(), R.string.daily_verse_input_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (model.getChapters().isEmpty()) {
            Toast.makeText(getActivity(), R.string.daily_verse_empty_select, Toast.LENGTH_SHORT).show();
            return;

        }
        DailyVerse result;
        // A positive id means a stored entry, which is updated in place and keeps its user-created
        // flag. Otherwise a new row is built from the edited values and saved.
        if (dailyVerse.getId() > 0) {
            result = dailyVerseDBService.updateDailyVerse(dailyVerse.getId(), model.getChapters(), title, dailyVerse.isUserCreate(),
                    model.isNotify(), model.getNotifyTime());
        } else {
            result = dailyVerseDBService.saveModel(dailyVerseDBService.createModel(model.getChapters(), title, model.isNotify(), model.getNotifyTime()));
        }
        // Notifications are refreshed only when the database call returned an entry, but the
        // screen closes either way.
        if (result != null) {
            NotificationDataService.getInstance().addOrUpdateVerse(result, getActivity());
        }
        getActivity().onBackPressed();
        // The daily-verse back-stack type is recorded after closing, with zero for both numeric
        // arguments.
        BackStackService.getInstance().addType(BackStackService.Type.DAILY_VERSE, 0, 0);
    }


}
