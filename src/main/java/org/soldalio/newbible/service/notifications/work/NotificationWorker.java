/*
 * Schedules a recurring WorkManager job that calls NotificationService.actionTimer about every 15
 * minutes. runJobManager, on a new thread, cancels work carrying the tag, builds the request in
 * getRequest and enqueues it as unique periodic work under the same name. cancelAllJob is public,
 * so it can also be called on its own to stop the schedule.
 */
package org.soldalio.newbible.service.notifications.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.service.notifications.NotificationService;

public class NotificationWorker extends Worker {

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {

            // Any exception is printed and the run still returns success, so a failure neither
            // retries nor stops later periods.
            NotificationService.actionTimer(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.success();
    }


    private static PeriodicWorkRequest getRequest() {

        try {
            // Fifteen minutes is WorkManager's minimum periodic interval. The 5-minute flex lets
            // each run happen in the last 5 minutes of its period, and the first run waits at
            // least 5 minutes.
            return new PeriodicWorkRequest.Builder(NotificationWorker.class, 15, TimeUnit.MINUTES, 5, TimeUnit.MINUTES)
                    .setConstraints(Constraints.NONE)
                    .setInitialDelay(5, TimeUnit.MINUTES)
                    .addTag("JOB_NOTIFICATION_TAG")
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void runJobManager(Context context) {
        new Thread(() -> {
            try {
                cancelAllJob(context);
                PeriodicWorkRequest request = getRequest();
                if (request != null) {
                    WorkManager.getInstance(context)
                            .enqueueUniquePeriodicWork("JOB_NOTIFICATION_TAG",
                                    ExistingPeriodicWorkPolicy.KEEP,
                                    request);
                }
            } catch (Exception ignored) {

            }
        }).start();

    }

    public static void cancelAllJob(Context context) {
        WorkManager.getInstance(context)
                .cancelAllWorkByTag("JOB_NOTIFICATION_TAG");
    }


}
