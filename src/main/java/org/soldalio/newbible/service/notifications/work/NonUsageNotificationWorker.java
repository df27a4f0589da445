/*
 * Schedules a weekly background job through WorkManager that, when it runs, asks
 * NonUsageNotificationsForegroundUtil to start its foreground work. runJobManager is the entry
 * point: on a new thread it cancels pending notifications and earlier work under the shared tag,
 * builds the request in getRequest, and enqueues it as unique work that replaces any existing
 * entry.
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

import org.soldalio.newbible.service.notifications.NonUsageNotificationsForegroundUtil;

public class NonUsageNotificationWorker extends Worker {

    public NonUsageNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Exceptions are printed and swallowed, so the run still reports success and the periodic
        // schedule continues without retries.
        try {
            NonUsageNotificationsForegroundUtil.startForeground(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.success();
    }


    private static PeriodicWorkRequest getRequest() {
        // Seven days minus two hours is 166 hours, the same offset at which the 2-hour flex window
        // opens inside each 7-day period.
        long initialDelay = TimeUnit.DAYS.toMillis(7) - TimeUnit.HOURS.toMillis(2);
        try {
            return new PeriodicWorkRequest.Builder(NonUsageNotificationWorker.class, 7, TimeUnit.DAYS, 2, TimeUnit.HOURS)
                    .setConstraints(Constraints.NONE)
                    .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                    .addTag("JOB_NON_USAGE_NOTIFICATION_TAG")
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            // A null request makes runJobManager skip enqueueing.
            return null;
        }
    }

    public static void runJobManager(Context context) {
        // Scheduling runs off the caller's thread, and any failure there is only printed.
        new Thread(() -> {
            try {
                cancelAllJob(context);
                PeriodicWorkRequest request = getRequest();
                if (request != null) {
                    WorkManager.getInstance(context)
                            .enqueueUniquePeriodicWork("JOB_NON_USAGE_NOTIFICATION_TAG",
                                    ExistingPeriodicWorkPolicy.REPLACE,
                                    request);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    private static void cancelAllJob(Context context) {
        NonUsageNotificationsForegroundUtil.cancelNotifications(context);
        WorkManager.getInstance(context)
                .cancelAllWorkByTag("JOB_NON_USAGE_NOTIFICATION_TAG");
    }


}
