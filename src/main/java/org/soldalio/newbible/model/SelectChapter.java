/*
 * Holds a book's id, title and mode for a checkable list; only the check state can change.
 */
package org.soldalio.newbible.model;

/**
 * A book in the daily-verse editor, with its check state.
 */
public class SelectChapter {

    /**
     * Must be non-null for SelectChapterComparator, which unboxes it.
     */
    private Long id;
    private String title;
    private int mode;
    /**
     * Starts false, so every new entry is unchecked.
     */
    private boolean selected;

    public SelectChapter(Long id, String title, int mode) {
        this.id = id;
        this.title = title;
        this.mode = mode;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getMode() {
        return mode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
