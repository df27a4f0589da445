/*
 * Posts reading-plan and verse reminders that open MainActivity, passing the mode name and item id
 * as extras, and cancels them by mode. A notification id is the item id plus 10000 for PLAN, or
 * plus 11000 for any other mode. The same value is the pending-intent request code, so each item
 * gets its own notification and intent.
 */
package org.soldalio.newbible.service.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import good.news.bible.offline.R;

import org.soldalio.newbible.activity.MainActivity;

public class NotificationsReadingForegroundUtil {

    /**
     * Cached title, filled on first use from that call's app-name resource and reused by every
     * later call.
     */
    private static String title;

    public static void startForeground(Context ctx, NotificationMode mode, String itemTitle, long time, long itemId) {
        Intent notificationIntent = new Intent(ctx, MainActivity.class);
        notificationIntent.setAction("ACTION.MAIN_ACTION");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("mode", mode.name());
        notificationIntent.putExtra("itemId", itemId);
        // The long id is cast to int before the offset is added. For example, item 5 becomes 10005
        // as PLAN and 11005 as VERSE.
        int notificationId = (int) itemId;
        notificationId += (mode == NotificationMode.PLAN) ? 10000 : 11000;

        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        if (title == null || title.isEmpty()) {
            title = ctx.getResources().getString(R.string.app_name);
        }

        String notificationBody = getNotificationBody(ctx, mode, itemTitle);

        BaseForegroundUtil.showNotification(ctx, "bible_reading_notification_channel", "BibleReading Notifications", title, notificationBody, notificationId, pendingIntent);
    }

    private static String getNotificationBody(Context ctx, NotificationMode mode, String itemTitle) {
        if (mode == NotificationMode.PLAN) {
            return ctx.getResources().getString(R.string.daily_reading_update_day, itemTitle);
        }
        if (mode == NotificationMode.VERSE) {
            return ctx.getResources().getString(R.string.daily_verse_update_verse, itemTitle);
        }
        // Modes other than PLAN and VERSE show the item title unchanged.
        return itemTitle;
    }


    public static void cancelNotificationsBackground(Context ctx, NotificationMode mode) {
        new Thread(() -> {
            try {
                cancelNotifications(ctx, mode);
            } catch (Exception ignore) {
            }
        }).start();
    }

    private static void cancelNotifications(Context ctx, NotificationMode mode) {
        int fromId;
        if (mode == NotificationMode.PLAN) {
            fromId = 10000;
        } else {
            fromId = 11000;
        }
        // Cancels every id from the base through base plus 1000 inclusive, 1001 ids in all, each
        // through a call that starts its own thread.
        for (int id = fromId; id <= fromId + 1000; id++) {
            BaseForegroundUtil.cancelNotifications(ctx, id);
        }
    }
}
