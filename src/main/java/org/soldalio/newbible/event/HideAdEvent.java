package org.soldalio.newbible.event;

/**
 * Posted when ads have been switched off, e.g. after the no-ads purchase.
 */
public class HideAdEvent {
}
