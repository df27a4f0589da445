/*
 * Lets the user write a note and choose its folder from a spinner filled by FolderDBService, with
 * an inline field for creating a new folder. init reads the folders and wires the add and save
 * buttons. The add button reveals the new-folder field. Saving writes the title, rebuilds the
 * spinner and selects the new folder at the index the save reports. The folders list and the
 * spinner rows share indexes, so getSelectedFolderServerId turns the spinner position back into a
 * folder's server id.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Body of NoteDialog: the note text and the folder it goes into, with a field to add a folder.
 * init must run after inflation and before the getters.
 */
public class NoteDialogView extends RelativeLayout {
    /**
     * These views are filled when ButterKnife.bind runs in onFinishInflate, which is why init must
     * wait for inflation.
     */
    Spinner folderSpinner;
    EditText newFolderEditText;
    View addFolderView;
    EditText noteEditText;
    View saveFolderCardView;
    View saveFolderView;

    private FolderDBService folderDBService;
    /**
     * Kept in the same order as the spinner rows, so an index in one is the same index in the
     * other. It is replaced on every initSpinner.
     */
    private List<Folder> folders;

    public NoteDialogView(Context context) {
        super(context);
    }

    public NoteDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    /**
     * note may be null. The folder with folderServerId is preselected, the first one when there
     * is none.
     */
    public void init(String note, long folderServerId) {
        // Fetched here because both initSpinner and the save path use it, so init must come before
        // any click.
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(noteEditText, newFolderEditText);
        noteEditText.setText(note);
        // The new-folder field and its save card start hidden; onAddFolder shows them.
        newFolderEditText.setVisibility(GONE);
        saveFolderCardView.setVisibility(GONE);
        addFolderView.setOnClickListener(v -> onAddFolder());
        saveFolderView.setOnClickListener(v -> onSaveFolder());
        initSpinner(folderServerId);
    }

    /**
     * Folder id 0 is shown under its localized title, as in the action panel.
     */
    private void initSpinner(long folderServerId) {
        folders = folderDBService.readAll();
        List<String> titles = new ArrayList<>();
        // Stays 0 when no folder matches, so the first row is chosen. If several folders share the
        // id, the loop keeps overwriting, so the last one wins.
        int selection = 0;
        for (int i = 0; i < folders.size(); i++) {
            Folder folder = folders.get(i);
            titles.add(folder.getId() == 0 ? getResources().getString(R.string.default_folder_title) : folder.getTitle());
            if (folder.getServer_id() == folderServerId) {
                selection = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        folderSpinner.setAdapter(adapter);
        folderSpinner.setSelection(selection);
    }

    private void onAddFolder() {
        // Cleared so that a title typed earlier and never saved does not come back.
        newFolderEditText.setText("");
        newFolderEditText.setVisibility(VISIBLE);
        saveFolderCardView.setVisibility(VISIBLE);
        newFolderEditText.requestFocus();
        ScreenUtil.showKeyboard(newFolderEditText);
    }

    /**
     * The new folder is saved and selected; its index in readAll order is what the save emits.
     */
    private void onSaveFolder() {
        String title = newFolderEditText.getText().toString();
        // Only the empty string is refused. A title made of spaces passes, since it is not trimmed
        // here.
        if (title.isEmpty()) {
            Toast.makeText(getContext(), R.string.error_empty_folder_title, Toast.LENGTH_SHORT).show();
            return;
        }
        // The field stays open until the save emits the new folder's position.
        folderDBService.saveObservable(title)
                .subscribe(position -> onSaveFolderComplete(position));
    }

    private void onSaveFolderComplete(int position) {
        newFolderEditText.setVisibility(GONE);
        saveFolderCardView.setVisibility(GONE);
        ScreenUtil.hideKeyboard(newFolderEditText);
        // -1 lets initSpinner fall back to row 0 unless some folder has server id -1. The next
        // line then moves the selection to the saved folder's index.
        initSpinner(-1);
        folderSpinner.setSelection(position);
    }

    public String getNote() {
        // Trimmed, so a note of only spaces comes back as an empty string.
        return noteEditText.getText().toString().trim();
    }

    public long getSelectedFolderServerId() {
        // Needs at least one folder. With an empty list the spinner has no selection, the position
        // is -1, and get throws.
        return folders.get(folderSpinner.getSelectedItemPosition()).getServer_id();
    }
}
