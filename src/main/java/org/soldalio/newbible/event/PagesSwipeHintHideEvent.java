package org.soldalio.newbible.event;

/**
 * Posted when the swipe hint over the reader has been closed.
 */
public class PagesSwipeHintHideEvent {
}
