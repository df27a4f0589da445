/*
 * Shows the reminder that the app has not been used, and cancels it again. Tapping it opens
 * LaunchActivity with a nonUsage flag. The value 15000 is both the pending-intent request code and
 * the notification id, so the cancel call targets the same notification.
 */
package org.soldalio.newbible.service.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import good.news.bible.offline.R;

import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;

public class NonUsageNotificationsForegroundUtil {
    public static void startForeground(Context ctx) {
        Intent notificationIntent = new Intent(ctx, LaunchActivity.class);
        notificationIntent.setAction("ACTION.MAIN_ACTION");
        notificationIntent.putExtra("nonUsage", true);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 15000, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        String notificationText = ctx.getResources().getString(R.string.app_name);
        String notificationBody = ctx.getResources().getString(R.string.non_usage_notification_content);
        // The analytics event is logged before posting, so it is recorded even if the post returns
        // early or fails.
        AnalyticsModule.logger().logEvent(AnalyticsEvent.SHOW_NOT_USED_NOTIFICATION);
        BaseForegroundUtil.showNotification(ctx, "bible_non_usage_notification_channel", "BibleNonUsage Notifications", notificationText, notificationBody, 15000, pendingIntent, true);
    }
    public static void cancelNotifications(Context ctx) {
        BaseForegroundUtil.cancelNotifications(ctx, 15000);
    }
}
