/*
 * An immutable event with one flag, read through isUpdate, that subscribers can check before
 * scrolling.
 */
package org.soldalio.newbible.event;

/**
 * Posted after the reader jumped to the stored last page; the pages scroll to their stored verse.
 */
public class UpdatePagePositionEvent {
    private final boolean update;

    public UpdatePagePositionEvent(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }
}
