package org.soldalio.newbible.event;

/**
 * Posted a while after a screen has been opened.
 */
public class OnOpenFragmentEvent {
}
