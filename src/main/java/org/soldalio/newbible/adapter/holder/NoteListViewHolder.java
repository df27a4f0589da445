/*
 * Shows one note in a list with its creation date: the title if it has one, otherwise the text,
 * never both.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.soldalio.newbible.Constants;
import org.soldalio.newbible.dao.model.Note;

public class NoteListViewHolder extends CommonNoteViewHolder {
    TextView dateTextView;
    /**
     * Uses a month/day/four-digit-year pattern in the Constants.TIME_LOCALE locale, one instance
     * per holder. Date reads getDate_create as milliseconds since the epoch.
     */
    private DateFormat dayFormat = new SimpleDateFormat("MM/dd/yyyy", Constants.TIME_LOCALE);

    public NoteListViewHolder(View itemView, LongClickListener longClickListener) {
        super(itemView, longClickListener);
    }

    @Override
    public void updateView(Object item) {
        Note note = (Note) item;
        if (note == null) return;
        if (note.getTitle() != null && !note.getTitle().isEmpty()) {
            titleTextView.setVisibility(View.VISIBLE);
            textTextView.setVisibility(View.GONE);
            titleTextView.setText(note.getTitle());
        } else {
            titleTextView.setVisibility(View.GONE);
            textTextView.setVisibility(View.VISIBLE);
            textTextView.setText(note.getText());
        }
        dateTextView.setText(dayFormat.format(new Date(note.getDate_create())));
    }
}
