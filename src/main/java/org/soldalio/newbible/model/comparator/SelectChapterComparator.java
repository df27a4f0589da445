/*
 * Sorts selectable books ascending by id.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.SelectChapter;

/**
 * Orders books by id, which is their order in the Bible.
 */
public class SelectChapterComparator implements Comparator<SelectChapter> {

    @Override
    public int compare(SelectChapter lhs, SelectChapter rhs) {
        // getId returns a Long that is unboxed here, so every id must be non-null.
        return Long.compare(lhs.getId(), rhs.getId());
    }
}
