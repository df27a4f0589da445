/*
 * Runs only while SoundHelper is reading. A plain start shows the notification, a pause intent
 * only forwards to SoundHelper, and destruction pauses SoundHelper. START_NOT_STICKY keeps the
 * system from restarting it with nothing to read.
 */
package org.soldalio.newbible.sound;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.soldalio.newbible.sound.util.SoundAction;

/**
 * Foreground service that keeps the process reading aloud while the app is in the background.
 * SoundHelper starts it on play and stops it on pause; stopping it from elsewhere pauses reading.
 */
public class SoundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification's pause button.
        if (intent != null && SoundAction.PAUSE_ACTION.name().equals(intent.getAction())) {
            // SoundHelper.pause stops this service itself through stopPlaying.
            SoundHelper.getInstance().pause();
            return START_NOT_STICKY;
        }
        ForegroundUtil.startForeground(this);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        // When SoundHelper has already stopped, pause does nothing, so destruction does not loop
        // back into another stopService.
        SoundHelper.getInstance().pause();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
