/*
 * Sorts favourites by book, then by chapter, then by verse position.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.TextViewModel;

/**
 * Orders favourites in reading order: by book, chapter and row, then the whole-verse marks before
 * the span marks, and spans by their start.
 */
public class ChapterTextComparator implements Comparator<TextViewModel> {

    @Override
    public int compare(TextViewModel lhs, TextViewModel rhs) {
        // Both entries need a non-null Text, since its fields are read without a check.
        int result = Long.compare(lhs.getText().getChapter_id(), rhs.getText().getChapter_id());
        if (result != 0) return result;
        result = Integer.compare(lhs.getText().getChapter_num(), rhs.getText().getChapter_num());
        if (result != 0) return result;
        result = Integer.compare(lhs.getText().getPosition(), rhs.getText().getPosition());
        if (result != 0) return result;
        // false sorts before true, so the entry with an actionType comes first; a bookmark
        // compared with a span on the same verse gives -1.
        result = Boolean.compare(lhs.getActionType() == null, rhs.getActionType() == null);
        if (result != 0) return result;
        if (lhs.getActionType() != null) {
            // Both sides have an actionType here, so enum declaration order decides: BOOKMARK,
            // NOTE, UNDERLINE, COLOR.
            return lhs.getActionType().compareTo(rhs.getActionType());
        }
        // Both entries are span marks here, so their TextSpan must be non-null.
        return Integer.compare(lhs.getTextSpan().getStart_position(), rhs.getTextSpan().getStart_position());
    }
}
