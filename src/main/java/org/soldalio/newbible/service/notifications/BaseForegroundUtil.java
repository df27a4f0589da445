/*
 * Posts app notifications through NotificationCompat and cancels them by id. showNotification
 * first registers the named channel, since on Android 8.0 and later a notification is only shown
 * on a registered channel. It then builds the notification from the launcher icon, the given texts
 * and the tap intent, and posts it under the caller's id. Callers reuse that id to cancel it
 * later. Cancellation runs on its own thread and ignores any failure.
 */
package org.soldalio.newbible.service.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import good.news.bible.offline.R;

public class BaseForegroundUtil {

    /**
     * Short form that posts without the expanded big-text style.
     */
    public static void showNotification(Context ctx, String channelID, String channelName, String title, String msg, int id, PendingIntent pendingIntent) {
        showNotification(ctx, channelID, channelName, title, msg, id, pendingIntent, false);
    }

    public static void showNotification(Context ctx, String channelID, String channelName, String title, String msg, int id, PendingIntent pendingIntent, boolean isBigText) {
        Bitmap icon = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher);
        // This Notification only holds the defaults bitmask handed to the builder below and is
        // never posted.
        Notification notification = new Notification();
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs before the build so the channel exists when notify is called; a null manager is
        // passed through and checked inside.
        createChanel(notificationManager, channelID, channelName);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, channelID);
        builder.setDefaults(notification.defaults);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setContentText(msg);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // The launcher bitmap is scaled to 128 by 128 pixels without filtering to serve as the
        // large icon.
        builder.setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false));
        builder.setAutoCancel(true);

        // On Android 8.0 and later the channel's sound and vibration settings apply instead of
        // these builder defaults.
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        if(isBigText){
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(msg);
            builder.setStyle(bigTextStyle);
        }
        // A missing manager ends the call after the build, so nothing is posted.
        if (notificationManager == null) {
            return;
        }
        try {
            notificationManager.notify(id, builder.build());
        } catch (Exception ignore) {
        }
    }

    public static void createChanel(NotificationManager notificationManager, String channelID, String channelName) {
        // Channels exist only from API 26, so below that this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelID, channelName, importance);
            mChannel.setDescription("Channel description");

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mChannel.setSound(sound, audioAttributes);

            // The later enableLights call is the one in effect, so the channel is registered with
            // lights off and vibration off.
            mChannel.enableLights(true);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            mChannel.setVibrationPattern(new long[]{0});
            if (notificationManager == null) {
                return;
            }
            // Register the channel with the system
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    public static void cancelNotifications(Context ctx, int id) {
        // Each call starts a new thread, and any exception is swallowed, including one raised when
        // the manager is missing.
        new Thread(() -> {
            try {
                NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(id);
            } catch (Exception ignore) {
            }
        }).start();
    }

}
