package org.soldalio.newbible.analytics;

/**
 * Events the app logs through AnalyticsModule.
 */
public enum AnalyticsEvent {
    // The "come back" reminder was posted.
    SHOW_NOT_USED_NOTIFICATION,
    // The app was opened from the "come back" reminder.
    OPEN_NOT_USED_NOTIFICATION
}
