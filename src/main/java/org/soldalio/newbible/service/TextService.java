/*
 * Clears one whole-verse mark on the Text inside a TextViewModel, chosen by the model's action
 * type. The mark's folder id and date are reset to 0 along with it. The class only changes fields
 * in memory, so nothing is stored until the caller saves the Text.
 */
package org.soldalio.newbible.service;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.TextViewModel;

/**
 * Changes the whole-verse marks of a Text. The caller saves the Text.
 */
public class TextService {

    private TextService() {
    }

    /**
     * Removes from the model's Text the mark of the model's action type, with its folder and date.
     */
    public static void clearActionType(TextViewModel model) {
        Text text = model.getText();
        // The action type must not be null, since a switch on a null enum throws
        // NullPointerException. A type other than these four leaves the Text unchanged.
        switch (model.getActionType()) {
            case BOOKMARK:
                text.setBookmark(false);
                text.setBookmark_folder_id(0);
                text.setBookmark_date(0);
                break;
            case NOTE:
                // Notes and highlights are cleared with null, while bookmarks and underlines are
                // cleared with false.
                text.setNote(null);
                text.setNote_folder_id(0);
                text.setNote_date(0);
                break;
            case UNDERLINE:
                text.setUnderline(false);
                text.setUnderline_folder_id(0);
                text.setUnderline_date(0);
                break;
            case COLOR:
                text.setHighlight(null);
                text.setHighlight_folder_id(0);
                text.setHighlight_date(0);
                break;
        }
    }
}
