/*
 * Shows notes in one of two layouts and filters them by text. The constructor keeps the full list
 * in notes, while models, the visible list, starts as that same list. The Filter builds a new list
 * from notes and publishResults swaps it into models, so notes is never narrowed and each query
 * starts from all notes. Clicks go to itemClickListener with the position; long clicks are handled
 * by the note holders.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.ItemClickListener;
import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.adapter.holder.NoteGridViewHolder;
import org.soldalio.newbible.adapter.holder.NoteListViewHolder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.util.Settings;

/**
 * Notes as list rows or grid cells, as Settings.isCommonNotesList() says at binding time. The
 * filter keeps the notes whose title or text holds the query, ignoring case; positions index the
 * filtered list.
 */
public class CommonNotesAdapter extends BaseRecyclerViewAdapter<Note> implements Filterable {
    private static final int TYPE_LIST = 0;
    private static final int TYPE_GRID = 1;

    /**
     * The unfiltered list. It is the same object the base class first held, so a caller's later
     * changes to it also reach the filter.
     */
    private final List<Note> notes;
    private final ItemClickListener itemClickListener;
    private final LongClickListener longClickListener;

    public CommonNotesAdapter(List<Note> notes, ItemClickListener itemClickListener, LongClickListener longClickListener) {
        super(notes);
        // Taken from getModels rather than the parameter, so a null argument becomes the base
        // class's empty list.
        this.notes = getModels();
        this.itemClickListener = itemClickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. After the setting changes and the list is notified,
        // rows get holders of the other layout.
        return Settings.getInstance().isCommonNotesList() ? TYPE_LIST : TYPE_GRID;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder;
        if (viewType == TYPE_LIST) {
            holder = new NoteListViewHolder(inflater.inflate(R.layout.item_note_list, parent, false), longClickListener);
        } else {
            holder = new NoteGridViewHolder(inflater.inflate(R.layout.item_note_grid, parent, false), longClickListener);
        }
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION appears when the row was removed before the click was handled.
            if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // "  Grace " becomes "grace"; a null or blank query keeps every note.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                List<Note> result = new ArrayList<>();
                // android.widget.Filter runs performFiltering on a worker thread, reading notes
                // there, and runs publishResults later on the UI thread.
                for (Note note : notes) {
                    if (query.isEmpty() || contains(note.getTitle(), query) || contains(note.getText(), query)) {
                        result.add(note);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces models with the filtered list; notes keeps the full list for the next
                // query.
                setModels((List<Note>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    private static boolean contains(String value, String query) {
        // A null title or text never matches; the test is a substring match on the lowercased
        // value.
        return value != null && value.toLowerCase().contains(query);
    }
}
