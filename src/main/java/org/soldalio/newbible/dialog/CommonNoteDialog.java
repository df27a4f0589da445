/*
 * Shows a dialog filled from the note's current values. Save passes the trimmed texts to onSave,
 * which creates or updates the Note and saves it through NoteDBService. Delete is offered only for
 * a note that is already stored. Both actions then post UpdateNoteEvent on the default EventBus.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import good.news.bible.offline.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.event.UpdateNoteEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Writes a new note or edits, or deletes, an existing one. Every change posts UpdateNoteEvent so
 * the list reloads. A note left with neither title nor text is not saved.
 */
public class CommonNoteDialog extends BaseDialog {

    public static void show(Context context) {
        show(context, null);
    }

    /**
     * A null note opens the dialog for a new note.
     */
    public static void show(Context context, Note note) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        // Inflating with the builder's context gives the view the dialog theme. The root is null
        // because the dialog lays out the view itself.
        View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_common_note, null);
        EditText titleEditText = view.findViewById(R.id.titleEditText);
        EditText textEditText = view.findViewById(R.id.textEditText);
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(titleEditText, textEditText);
        if (note != null) {
            titleEditText.setText(note.getTitle());
            textEditText.setText(note.getText());
        }
        // The fields are read and trimmed only when Save is pressed, so a title of only spaces
        // counts as empty.
        builder.setView(view)
                .setPositiveButton(R.string.save, (d, which) -> onSave(note, titleEditText.getText().toString().trim(), textEditText.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null);
        // A note with a null id has never been saved, so it has no row to delete.
        if (note != null && note.getId() != null) {
            builder.setNeutralButton(R.string.common_note_delete, (d, which) -> onDelete(note));
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        // Called after show() because the window and message view exist only then.
        prepareBgColor(dialog);
    }

    /**
     * A new note gets the current time as its creation date; an edited note keeps its date.
     */
    private static void onSave(Note note, String title, String text) {
        // For example, a title of "  " and an empty text both trim to "", so nothing is saved and
        // no event is posted. An existing note cleared this way keeps its stored title and text.
        if (title.isEmpty() && text.isEmpty()) {
            return;
        }
        if (note == null) {
            note = new Note();
            note.setDate_create(System.currentTimeMillis());
        }
        note.setTitle(title);
        note.setText(text);
        DaoServiceFactory.getInstance().getService(NoteDBService.class).save(note);
        // Posted after the save so that listeners reading the notes see the saved state.
        EventBus.getDefault().post(new UpdateNoteEvent());
    }

    private static void onDelete(Note note) {
        // The note passed in already has an id, because show offers Delete only in that case.
        DaoServiceFactory.getInstance().getService(NoteDBService.class).delete(note);
        EventBus.getDefault().post(new UpdateNoteEvent());
    }
}
