/*
 * An immutable event with three values fixed at construction: the verse position within a page,
 * the pager page, and whether the pager was turned first.
 */
package org.soldalio.newbible.event;

/**
 * Read-aloud moved to the verse at position on the given pager page. isSetPage is true when the
 * pager had to turn to that page first.
 */
public class SoundNextVerseEvent {
    private final int position;
    private final int page;
    private final boolean isSetPage;

    public SoundNextVerseEvent(int position, int page, boolean isSetPage) {
        this.position = position;
        this.page = page;
        this.isSetPage = isSetPage;
    }

    public int getPosition() {
        return position;
    }

    public int getPage() {
        return page;
    }

    public boolean isSetPage() {
        return isSetPage;
    }
}
