package org.soldalio.newbible.event;

/**
 * Asks the drawer to show or hide its no-ads item again from the settings.
 */
public class UpdateAdMenuEvent {
}
