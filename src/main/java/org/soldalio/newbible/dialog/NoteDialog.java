/*
 * Opens a note editor and writes the result to the database, either from a verse with an optional
 * character range or from a stored note span. Both public show methods hand a SaveListener to the
 * private show, which builds the dialog and calls that listener only when Save is pressed. Each
 * public method's listener decides whether to set, clear, add or remove the note, saves through
 * the DB services and then calls EditTextDialogListener.onConfirm with the typed value. Cancel
 * calls nothing, so the caller's listener hears only saves.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import good.news.bible.offline.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.NoteDialogView;

/**
 * Writes a note, with its folder, on a whole verse, on part of a verse, or edits the note of an
 * existing note span. The listener hears the saved text.
 */
public class NoteDialog extends BaseDialog {

    /**
     * A range with end not above start (the row passes -1, -1 and the action panel 0, 0) means
     * the whole verse: the Text's own note is edited and an empty note clears it. Otherwise a note
     * span start..end is added to the Text, whose span list is refreshed.
     */
    public static void show(Context context, int position, Text text, EditTextDialogListener listener, int start, int end) {
        // Trace: a selection of 4..12 gives wholeVerse false, so the editor starts with a null
        // note and the span is stored on Save.
        boolean wholeVerse = end <= start;
        String note = wholeVerse ? text.getNote() : null;
        // The Text's own folder is reused only when the verse already carries a note; a new note
        // and every span start in the folder saved last.
        long folderId = wholeVerse && text.isNote() ? text.getNote_folder_id() : Settings.getInstance().getLastFolder();
        show(context, note, folderId, (value, folderServerId) -> {
            if (wholeVerse) {
                if (value.isEmpty()) {
                    // An empty value goes through TextService.clearActionType instead of storing
                    // an empty note, so the NOTE action is taken off the text.
                    TextService.clearActionType(new TextViewModel(text, ActionType.NOTE));
                } else {
                    text.setNote(value);
                    text.setNote_folder_id(folderServerId);
                    text.setNote_date(System.currentTimeMillis());
                }
                // Saved in both branches, so a cleared note is written back too.
                DaoServiceFactory.getInstance().getService(TextDBService.class).save(text);
            } else if (!value.isEmpty()) {
                // The service returns the new span list, which replaces the Text's list. An empty
                // value on part of a verse adds nothing, but the listener below is still told.
                text.setTextSpanList(DaoServiceFactory.getInstance().getService(TextSpanDBService.class)
                        .addSpan(text, start, end, folderServerId, ActionType.NOTE, null, value));
            }
            // Called after storing, with the raw value, even when it was empty and nothing was
            // added.
            listener.onConfirm(value);
        });
    }

    /**
     * Edits a note span, whose text is the note; an empty note removes the span.
     */
    public static void show(Context context, int position, TextSpan textSpan, EditTextDialogListener listener) {
        // The span's stored text and folder fill the editor.
        show(context, textSpan.getText(), textSpan.getFolder_id(), (value, folderServerId) -> {
            TextSpanDBService service = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
            if (value.isEmpty()) {
                // Clearing the text deletes the span rather than keeping an empty note.
                service.removeSpan(textSpan);
            } else {
                textSpan.setText(value);
                textSpan.setFolder_id(folderServerId);
                service.saveNoteSpan(textSpan);
            }
            listener.onConfirm(value);
        });
    }

    /**
     * folderServerId is the folder preselected in the view; saveListener gets the edited note and
     * the chosen folder.
     */
    private static void show(Context context, String note, long folderServerId, SaveListener saveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        // Inflated in the dialog's theme, so the folder list is readable by night too.
        NoteDialogView view = (NoteDialogView) LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_note, null);
        view.init(note, folderServerId);
        AlertDialog dialog = builder
                .setView(view)
                .setPositiveButton(R.string.save, (d, which) -> {
                    // The folder is remembered before the listener runs, so the next new note
                    // opens in it whatever the listener does.
                    Settings.getInstance().setLastFolder(view.getSelectedFolderServerId());
                    saveListener.onSave(view.getNote(), view.getSelectedFolderServerId());
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        // Runs after show, once the dialog's views have been created.
        prepareBgColor(dialog);
    }

    private interface SaveListener {
        void onSave(String note, long folderServerId);
    }

    public interface EditTextDialogListener {
        void onConfirm(String value);
    }
}
