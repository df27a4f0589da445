/*
 * Drives a folder picker panel for one action type: it shows the selected folder's title, lets the
 * listener open the folder list, and can switch to a text field to create a folder. The cancelMode
 * flag decides whether the single bottom button cancels or saves. A save goes through
 * FolderDBService.saveObservable; on completion the list is reloaded, the new folder is selected,
 * stored as the last folder in Settings and reported to the listener. folders and selectionFolder
 * are filled only by show or a completed save, so the selection methods need show to run first.
 */
package org.soldalio.newbible.view.actionpanel.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import good.news.bible.offline.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class PanelActionFolderHolder {

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Assigned by the generated binding during the constructor; package-private so that binding
     * class can write them.
     */
    TextView titleTextView;
    TextView cancelTextView;
    View cancelView;
    RelativeLayout folderTitleContainer;
    EditText newFolderEditText;
    View addFolderView;
    View panelSpinner;
    /**
     * true: the title row shows and the button cancels; false: the text field is open and the
     * button saves.
     */
    private boolean cancelMode = true;
    private PanelActionFolderListener panelActionFolderListener;
    private FolderDBService folderDBService;
    private List<Folder> folders;
    private ActionType actionType;
    private View folderPanel;
    private int selectionFolder;

    public PanelActionFolderHolder(@NonNull View rootPanel, @NonNull PanelActionFolderListener panelActionFolderListener) {
        ButterKnife.bind(this, rootPanel);
        this.folderPanel = rootPanel;
        this.panelActionFolderListener = panelActionFolderListener;
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
    }

    public void hide() {
        // Cancels a pending folder save so its callback does not run on the hidden panel. clear
        // keeps the composite usable for saves after the panel is shown again.
        disposables.clear();
        folderPanel.setVisibility(View.GONE);
        cancelMode = true;
    }

    public boolean isShow() {
        return folderPanel.getVisibility() == View.VISIBLE;
    }

    public boolean isShow(ActionType actionType) {
        return isShow() && this.actionType == actionType;
    }

    public void setType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void show(@NonNull ActionType actionType) {
        // Text colour follows day or night mode and is set again on every show.
        newFolderEditText.setTextColor(ContextCompat.getColor(
                        newFolderEditText.getContext(),
                        Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.white));
        setType(actionType);
        cancelMode = true;
        folderPanel.setVisibility(View.VISIBLE);
        folderTitleContainer.setVisibility(View.VISIBLE);
        panelSpinner.setVisibility(View.VISIBLE);
        updateCancelButton();
        newFolderEditText.setVisibility(View.GONE);

        // Starts at position 0, replaced by the last stored folder id when that id is found in the
        // list.
        initSpinner(0, Settings.getInstance().getLastFolder());
        // Click listeners are set on every show; each assignment replaces the previous one.
        panelSpinner.setOnClickListener(v -> panelActionFolderListener.onPanelSpinnerClick(folders));
        addFolderView.setOnClickListener(v -> onAddFolder());
    }

    private void initSpinnerByPosition(int position) {
        initSpinner(position, -1);
    }

    /**
     * Reloads folders from the database each time; a folder with id 0 gets the localized default
     * title on the loaded objects.
     */
    private void initSpinner(int position, long server_id) {
        folders = folderDBService.readAll();
        for (Folder folder : folders) {
            if (folder.getId() == 0) {
                folder.setTitle(newFolderEditText.getContext().getResources().getString(R.string.default_folder_title));
            }
        }

        updatePositionById(position, server_id);
    }

    private void updatePositionById(long server_id) {
        updatePositionById(0, server_id);
    }

    /**
     * Starts from position and, only when server_id is positive, moves to the first folder with
     * that server id; with no match the position stays. E.g. server ids [0, 5, 9] and server_id 9
     * give index 2, while server_id -1 keeps position. An empty list makes folders.get throw.
     */
    private void updatePositionById(int position, long server_id) {
        this.selectionFolder = position;
        if (server_id > 0) {
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).getServer_id() == server_id) {
                    selectionFolder = i;
                    break;
                }
            }
        }

        titleTextView.setText(folders.get(selectionFolder).getTitle());
    }

    /**
     * Switches to edit mode; the keyboard is shown only when a listener is set.
     */
    private void onAddFolder() {
        folderTitleContainer.setVisibility(View.GONE);
        panelSpinner.setVisibility(View.GONE);
        newFolderEditText.setVisibility(View.VISIBLE);
        cancelMode = false;
        updateCancelButton();
        newFolderEditText.setText("");
        newFolderEditText.setSelection(0);
        newFolderEditText.requestFocus();
        if (panelActionFolderListener != null) {
            panelActionFolderListener.onNewFolderClick();
            ScreenUtil.showKeyboard(newFolderEditText);
        }
    }

    /**
     * Re-registers the click handler on each call so the one button always acts as its label says.
     */
    private void updateCancelButton() {
        cancelTextView.setText(cancelMode ? R.string.cancel : R.string.save);
        if (cancelMode) {
            cancelView.setOnClickListener(v -> onCancel());
        } else {
            cancelView.setOnClickListener(v -> onSaveSelectFolder());
        }
    }

    private void onCancel() {
        panelActionFolderListener.onCancelFolderPanel();
    }

    public boolean isEditMode() {
        return !cancelMode;
    }

    public boolean isEmptyText() {
        return getInputText().isEmpty();
    }

    @NonNull
    private String getInputText() {
        return newFolderEditText.getText().toString();
    }

    /**
     * Empty text shows a toast and saves nothing; otherwise the value emitted by saveObservable is
     * passed on and used as a list index.
     */
    public void onSaveSelectFolder() {
        String text = getInputText();
        if (text.isEmpty()) {
            Toast.makeText(newFolderEditText.getContext(), R.string.error_empty_folder_title, Toast.LENGTH_SHORT).show();
            return;
        }
        disposables.add(folderDBService
                .saveObservable(text)
                .subscribe(position -> onAddFolderComplete(position)));
    }

    /**
     * Returns the panel to cancel mode and reads the list again so the new folder is present
     * before it is selected by index and the choice is saved.
     */
    private void onAddFolderComplete(int position) {
        ScreenUtil.hideKeyboard(newFolderEditText);
        cancelMode = true;
        folderPanel.setVisibility(View.VISIBLE);
        folderTitleContainer.setVisibility(View.VISIBLE);
        panelSpinner.setVisibility(View.VISIBLE);
        updateCancelButton();
        newFolderEditText.setVisibility(View.GONE);
        initSpinnerByPosition(position);
        onSaveSelect();
    }

    private void onSaveSelect() {
        onSaveSelect(getSelectedFolderServerId());
    }

    /**
     * The id is stored and reported before the title is refreshed; an id of 0 or less leaves index
     * 0 selected.
     */
    public void onSaveSelect(long id) {
        Settings.getInstance().setLastFolder(id);
        panelActionFolderListener.onSaveSelect(actionType, id);

        updatePositionById(id);
    }

    public long getSelectedFolderServerId() {
        return folders.get(selectionFolder).getServer_id();
    }

    /**
     * Callbacks from the panel to its owner; onPanelSpinnerClick receives the same list the holder
     * reads selections from.
     */
    public interface PanelActionFolderListener {

        void onCancelFolderPanel();

        void onSaveSelect(ActionType actionType, long server_id);

        void onNewFolderClick();

        void onPanelSpinnerClick(@NonNull List<Folder> folders);
    }

}
