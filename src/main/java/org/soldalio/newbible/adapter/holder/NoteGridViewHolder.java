/*
 * Lays out one note card in a grid from a Note's title and text, and shows the divider only when
 * both are non-empty. Line limits depend on which parts are present: title 1 line and text 7 lines
 * together, a lone title 5 lines, a lone text 7 lines.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.TextUtils;
import android.view.View;

import org.soldalio.newbible.dao.model.Note;

public class NoteGridViewHolder extends CommonNoteViewHolder {
    View divider;

    public NoteGridViewHolder(View itemView, LongClickListener longClickListener) {
        super(itemView, longClickListener);
    }

    @Override
    public void updateView(Object item) {
        Note note = (Note) item;
        if (note == null) return;
        titleTextView.setText(note.getTitle());
        textTextView.setText(note.getText());
        divider.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(note.getTitle()) && !TextUtils.isEmpty(note.getText())) {
            divider.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
            textTextView.setVisibility(View.VISIBLE);
            titleTextView.setMaxLines(1);
            textTextView.setMaxLines(7);
        } else {
            // A note with neither a title nor text reaches the last branch and shows an empty text
            // view.
            if (!TextUtils.isEmpty(note.getTitle())) {
                titleTextView.setVisibility(View.VISIBLE);
                textTextView.setVisibility(View.GONE);
                titleTextView.setMaxLines(5);
            } else {
                titleTextView.setVisibility(View.GONE);
                textTextView.setVisibility(View.VISIBLE);
                textTextView.setMaxLines(7);
            }
        }
    }
}
