/*
 * The callbacks through which the verse action panel reports adds, colour picks, clears and span
 * removals to its owner.
 */
package org.soldalio.newbible.view.actionpanel;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Receives the choices made in the verse action panel. start and end give the chosen part of the
 * verse; a range with end not above start means the whole verse. The panel also hands this
 * listener to NoteDialog, hence onConfirm.
 */
public interface ActionPanelListener extends NoteDialog.EditTextDialogListener {

    void onHideCursors();

    void onShowFullMode();

    void onHideFullMode();

    void onActionCancel();

    void onActionAddType(int position, ActionType actionType, long folderServerId, int start, int end);

    void onActionAddColor(int position, ColorUtil.ActionColor color, long folderServerId, int start, int end);

    /**
     * Takes no range, unlike onActionClearTypeAll.
     */
    void onActionClearType(ActionType actionType);

    void onActionClearTypeAll(int start, int end);

    /**
     * hidePanel is false when the span is removed from the selection dialog, which stays open.
     */
    void onRemoveSpan(TextSpan textSpan, boolean hidePanel);

    /**
     * Covers the usual case, in which the panel closes after the removal.
     */
    default void onRemoveSpan(TextSpan textSpan) {
        onRemoveSpan(textSpan, true);
    }
}
