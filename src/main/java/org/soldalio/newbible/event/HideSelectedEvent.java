/*
 * An immutable event naming one reading page by its pager index, read through getPage.
 */
package org.soldalio.newbible.event;

/**
 * Asks the reading page with this pager index to drop its verse selection.
 */
public class HideSelectedEvent {
    private final int page;

    public HideSelectedEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
