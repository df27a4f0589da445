/*
 * Looks up each widget of the note dialog inside the given source view by resource id and stores
 * it in the matching package-level field of NoteDialogView, so the dialog can use those fields
 * directly.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class NoteDialogView_ViewBinding implements Unbinder {
  public NoteDialogView_ViewBinding(NoteDialogView target, View source) {
    // Each lookup throws an exception naming the field when the id is absent from source; the
    // AsType variants also cast the found view to the given class.
    target.folderSpinner = Utils.findRequiredViewAsType(source, R.id.folderSpinner, "field 'folderSpinner'", Spinner.class);
    target.newFolderEditText = Utils.findRequiredViewAsType(source, R.id.newFolderEditText, "field 'newFolderEditText'", EditText.class);
    target.addFolderView = Utils.findRequiredView(source, R.id.addFolderView, "field 'addFolderView'");
    target.noteEditText = Utils.findRequiredViewAsType(source, R.id.noteEditText, "field 'noteEditText'", EditText.class);
    target.saveFolderCardView = Utils.findRequiredView(source, R.id.saveFolderCardView, "field 'saveFolderCardView'");
    target.saveFolderView = Utils.findRequiredView(source, R.id.saveFolderView, "field 'saveFolderView'");
  }

    @Override
    public void unbind() {
    }
}
