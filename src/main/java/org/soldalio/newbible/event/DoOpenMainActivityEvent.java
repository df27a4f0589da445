/*
 * An event whose only state is the open flag passed to its constructor; posting it is what counts.
 */
package org.soldalio.newbible.event;

/**
 * Posted when a favourites entry is chosen: the favourites screen closes and the reader opens at
 * the stored last page.
 */
public class DoOpenMainActivityEvent {
    private final boolean open;

    public DoOpenMainActivityEvent(boolean open) {
        this.open = open;
    }
}
