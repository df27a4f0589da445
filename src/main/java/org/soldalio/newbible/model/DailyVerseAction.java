/*
 * Enum of the actions a daily-verse row reports to its screen.
 */
package org.soldalio.newbible.model;

/**
 * What a daily-verse row asks its screen to do. OPEN comes from a tap on the row itself, the other
 * values from its buttons.
 */
public enum DailyVerseAction {
    SHARE,
    COPY,
    EDIT,
    UPDATE,
    DELETE,
    OPEN
}
