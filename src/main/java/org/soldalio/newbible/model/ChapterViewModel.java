/*
 * Pairs a Chapter with a mark count that is set after construction.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Chapter;

/**
 * A book in the favourites book list with the number of its marks.
 */
public class ChapterViewModel {

    private Chapter chapter;
    /**
     * Stays 0 until setCount is called, because the constructor does not take it.
     */
    private int count;

    public ChapterViewModel(Chapter chapter) {
        this.chapter = chapter;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
