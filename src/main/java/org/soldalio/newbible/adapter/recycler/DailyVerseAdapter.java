/*
 * Builds daily-verse rows whose holders get the action listener for their own buttons, while the
 * adapter wires the row tap itself so it can report OPEN with the current model.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.DailyVerseViewHolder;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * The daily verses over a list the screen owns; the screen changes the list and notifies. A tap on
 * a row reports OPEN, its buttons the other actions.
 */
public class DailyVerseAdapter extends BaseRecyclerViewAdapter<DailyVerse> {

    public interface DailyVerseActionListener {
        void onDailyVerseAction(DailyVerse verse, DailyVerseAction action, int position);
    }

    private final DailyVerseActionListener actionListener;

    public DailyVerseAdapter(List<DailyVerse> models, DailyVerseActionListener actionListener) {
        super(models);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = new DailyVerseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_verse, parent, false), actionListener);
        SettingsTextStyleUtil.prepareSettingsTextColor(holder.itemView);
        // The row click is set here rather than in the holder because it needs getModel from the
        // adapter to pass the DailyVerse; the position is read at tap time, so a row that has
        // moved reports its new place.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // With a null listener taps do nothing; NO_POSITION covers a row already removed or
            // not yet laid out after a change.
            if (actionListener != null && position != RecyclerView.NO_POSITION) {
                actionListener.onDailyVerseAction(getModel(position), DailyVerseAction.OPEN, position);
            }
        });
        return holder;
    }
}
