/*
 * An event holding only the opened flag set by its constructor.
 */
package org.soldalio.newbible.event;

/**
 * Posted shortly after the navigation drawer has opened.
 */
public class DrawerOpenedEvent {
    private final boolean opened;

    public DrawerOpenedEvent(boolean opened) {
        this.opened = opened;
    }
}
