/*
 * The names also prefix the sent-day keys of NotificationDataService, so renaming a constant
 * resets those stamps.
 */
package org.soldalio.newbible.service.notifications;

/**
 * What a reminder opens: a reading plan or a daily verse. The name travels in the notification
 * intent's "mode" extra.
 */
public enum NotificationMode {
    PLAN,
    VERSE
}
