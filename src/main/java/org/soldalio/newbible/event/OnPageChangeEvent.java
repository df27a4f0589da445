/*
 * An immutable event carrying the pager index the reader has moved to.
 */
package org.soldalio.newbible.event;

/**
 * Posted when the reader moves to another pager page.
 */
public class OnPageChangeEvent {
    private final int position;

    public OnPageChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
