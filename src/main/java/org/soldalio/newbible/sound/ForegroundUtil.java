/*
 * Builds the notification that keeps SoundService in the foreground and puts the service into that
 * state; SoundService calls it on each start command that is not a pause. The content intent
 * brings MainActivity back to the top. The action sends PAUSE_ACTION to SoundService, which
 * forwards it to SoundHelper.pause.
 */
package org.soldalio.newbible.sound;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import good.news.bible.offline.R;

import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundAction;

/**
 * The ongoing notification of SoundService: tapping it opens the app, its button pauses reading.
 * Its channel is silent, unlike the reminder channels.
 */
public class ForegroundUtil {

    /**
     * Used as the notification id and as the request code of both pending intents. They do not
     * collide because one targets an activity and the other a service.
     */
    private static final int NOTIFICATION_ID = 16000;
    private static final String CHANNEL_ID = "bible_sound_notification_channel";

    public static void startForeground(Service service) {
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel that already exists does not add
        // a second one, so this is safe to run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "BibleSound Notifications", NotificationManager.IMPORTANCE_LOW));
        }

        Intent openIntent = new Intent(service, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instead of stacking a new one.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(service, NOTIFICATION_ID, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent pauseIntent = new Intent(service, SoundService.class);
        pauseIntent.setAction(SoundAction.PAUSE_ACTION.name());
        PendingIntent pausePendingIntent = PendingIntent.getService(service, NOTIFICATION_ID, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(service.getString(R.string.app_name));
        builder.setContentText(service.getString(R.string.sound_notification_text));
        builder.setContentIntent(contentIntent);
        builder.setOngoing(true);
        builder.addAction(DrawableUtil.getInstance().getResourceByAction(SoundAction.PAUSE_ACTION),
                service.getString(R.string.sound_pause), pausePendingIntent);
        // Needed soon after SoundHelper's startForegroundService call, which is why onStartCommand
        // makes it on every plain start.
        service.startForeground(NOTIFICATION_ID, builder.build());
    }

    /**
     * Stops SoundService, which removes the notification and pauses reading.
     */
    public static void stopForeground(Context context) {
        context.stopService(new Intent(context, SoundService.class));
    }
}
