/*
 * An event holding only the reopen flag passed to its constructor.
 */
package org.soldalio.newbible.event;

/**
 * Asks the main activity to reopen its root screen, e.g. after the day/night switch.
 */
public class ReopenBaseFragmentEvent {
    private final boolean reopen;

    public ReopenBaseFragmentEvent(boolean reopen) {
        this.reopen = reopen;
    }
}
