/*
 * An immutable event carrying the pager index of the page that read-aloud has left.
 */
package org.soldalio.newbible.event;

/**
 * Read-aloud left this pager page; the page clears its spoken-verse mark.
 */
public class SoundStopPageEvent {
    private final int page;

    public SoundStopPageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
