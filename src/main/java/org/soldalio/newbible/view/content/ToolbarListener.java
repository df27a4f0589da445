/*
 * Callbacks from the contents toolbar: going back, a change of filter, and a pick from the
 * book-name search.
 */
package org.soldalio.newbible.view.content;

/**
 * Actions of the contents overlay's own toolbar.
 */
public interface ToolbarListener {
    void onBackClick();

    void onFilterChange();

    /**
     * A book picked from the name search.
     */
    void onChapterSelect(long chapterId, String chapterTitle);
}
