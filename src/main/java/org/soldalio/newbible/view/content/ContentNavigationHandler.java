/*
 * The overlay's owner implements this. The three level holders call it to change the toolbar title
 * and to move one level deeper.
 */
package org.soldalio.newbible.view.content;

/**
 * Moves between the levels of the contents overlay: book list, chapter grid and verse grid.
 */
public interface ContentNavigationHandler {
    void setToolbarTitle(int titleRes);

    /**
     * chapterId and chapterTitle are the book's.
     */
    void openSubChapterView(long chapterId, String chapterTitle);

    void openTextChapterView(long chapterId, String bookName, int chapterNum);

    /**
     * A verse was picked; its page and row are already saved.
     */
    void onTextSelect();
}
