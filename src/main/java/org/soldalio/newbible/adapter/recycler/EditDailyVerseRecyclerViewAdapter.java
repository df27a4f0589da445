/*
 * Edits a daily verse's title, reminder and set of books, over a list of SelectChapter models
 * shifted by one for the header row. The single header holder is kept in a field: row check
 * changes come back through onCheckChange and refresh its count and select-all box, and the
 * select-all box writes back to every model. getEditModel reads the result from that header and
 * the models, so it returns something only once the header has been created.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.holder.ChapterHolderListener;
import org.soldalio.newbible.adapter.holder.EditDailyVerseViewHolder;
import org.soldalio.newbible.adapter.holder.HeaderEditDailyVerseViewHolder;
import org.soldalio.newbible.adapter.holder.ViewEditDailyVerseViewHolder;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Header (title, reminder, select-all) at position 0, then one checkable row per book. The books
 * come already interleaved into left and right columns; the layout manager places them.
 */
public class EditDailyVerseRecyclerViewAdapter extends RecyclerView.Adapter<EditDailyVerseViewHolder> implements ChapterHolderListener {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHAPTER = 1;

    /**
     * Not copied: selection flags are set on these same SelectChapter objects, so the caller's
     * list sees every change.
     */
    private final List<SelectChapter> models;
    private final DailyVerse dailyVerse;
    /**
     * Only the most recently created header; updateHeader and getEditModel read from it and do
     * nothing while it is null.
     */
    private HeaderEditDailyVerseViewHolder headerHolder;
    /**
     * Set while the adapter itself ticks the select-all box, so that its listener leaves the rows
     * alone.
     */
    private boolean updatingHeader;

    /**
     * selectAll ticks every book, which is what a new verse starts with. spanCount and
     * rightColumnSize only shape the grid, which the layout manager handles.
     */
    public EditDailyVerseRecyclerViewAdapter(List<SelectChapter> models, DailyVerse dailyVerse, boolean selectAll, int spanCount, int rightColumnSize) {
        this.models = models;
        this.dailyVerse = dailyVerse;
        // Runs before any holder exists, so no notify is needed.
        if (selectAll) {
            for (SelectChapter model : models) {
                model.setSelected(true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; any other position p shows models.get(p - 1).
        return position == 0 ? TYPE_HEADER : TYPE_CHAPTER;
    }

    /**
     * A header made again after recycling starts from what the previous one held.
     */
    @NonNull
    @Override
    public EditDailyVerseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CHAPTER) {
            return new ViewEditDailyVerseViewHolder(inflater.inflate(R.layout.item_view_edit_daily_verse, parent, false), this);
        }
        // dailyVerse is read only for the first header, since headerHolder is never set back to
        // null; later changes to dailyVerse do not reach the screen.
        String title = headerHolder == null ? dailyVerse.getTitle() : headerHolder.getTitle();
        boolean notify = headerHolder == null ? dailyVerse.isNotify() : headerHolder.isNotify();
        long notifyTime = headerHolder == null ? dailyVerse.getNotifyTime() : headerHolder.getNotifyTime();
        headerHolder = new HeaderEditDailyVerseViewHolder(inflater.inflate(R.layout.item_header_edit_daily_verse, parent, false),
                isAllSelected(), title, notify, notifyTime);
        SettingsTextStyleUtil.prepareSettingsTextColor(headerHolder.itemView);
        // Attached only after the constructor has set the box's initial state, so that initial
        // state cannot reach onSelectAll and rewrite the models.
        headerHolder.setSelectAllCheckBoxListener(this::onSelectAll);
        return headerHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull EditDailyVerseViewHolder holder, int position) {
        if (position == 0) {
            // The header is not rebuilt from dailyVerse here; only its select-all state and count
            // are refreshed, through the headerHolder field.
            updateHeader();
        } else {
            holder.updateView(models.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; with no books the count is 1, and isAllSelected sees 0 ==
        // 0, so the box shows ticked with a count of 0 of 0.
        return models.size() + 1;
    }

    @Override
    public void onCheckChange(boolean isChecked) {
        // isChecked is not used: the header recounts from the models, so this depends on the row
        // holder having updated its SelectChapter before calling.
        updateHeader();
    }

    private void onSelectAll(CompoundButton buttonView, boolean isChecked) {
        // updateHeader changes the box, which fires this listener; without the flag, unticking one
        // row would untick the header box and that would clear every book.
        if (updatingHeader) {
            return;
        }
        for (SelectChapter model : models) {
            model.setSelected(isChecked);
        }
        // Rows start at adapter position 1, so the range skips the header, which updateHeader
        // refreshes directly.
        notifyItemRangeChanged(1, models.size());
        updateHeader();
    }

    private void updateHeader() {
        if (headerHolder == null) {
            return;
        }
        // updateView runs synchronously, so the flag is up exactly while the box may fire
        // onSelectAll.
        updatingHeader = true;
        // The count text is formatted from the selected and total numbers, e.g. 2 ticked out of 5
        // books passes 2 and 5.
        headerHolder.updateView(isAllSelected(), headerHolder.itemView.getContext()
                .getString(R.string.daily_verse_select_count, getSelectedIds().size(), models.size()));
        updatingHeader = false;
    }

    private boolean isAllSelected() {
        // Compares distinct selected ids with the list size, so two models sharing an id count
        // once and keep the box unticked even when every row is ticked.
        return getSelectedIds().size() == models.size();
    }

    private Set<Long> getSelectedIds() {
        // A set, so duplicate ids collapse into one entry, and HashSet gives no defined order.
        Set<Long> ids = new HashSet<>();
        for (SelectChapter model : models) {
            if (model.isSelected()) {
                ids.add(model.getId());
            }
        }
        return ids;
    }

    /**
     * The title, books and reminder as edited, in a new unsaved DailyVerse; null before the header
     * exists.
     */
    public DailyVerse getEditModel() {
        if (headerHolder == null) {
            return null;
        }
        DailyVerse model = new DailyVerse();
        // Trimming means a title of spaces alone becomes empty; only these four setters are
        // called, so every other field keeps what the no-argument constructor gives it.
        model.setTitle(headerHolder.getTitle().trim());
        model.setChapters(getSelectedIds());
        model.setNotify(headerHolder.isNotify());
        model.setNotify_time(headerHolder.getNotifyTime());
        return model;
    }
}
