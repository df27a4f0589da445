/*
 * Runs one notification pass. It refreshes the stored reminder models and stops all scheduled work
 * when none are left. Otherwise it posts each reading-plan and verse reminder that is due at the
 * current time of day. Both lists are fetched with the same time value, and every reminder is
 * posted through NotificationsReadingForegroundUtil.
 */
package org.soldalio.newbible.service.notifications;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.service.notifications.work.NotificationWorker;

public class NotificationService {

    /**
     * Synchronized on the class, so overlapping passes run one after another. Any exception ends
     * the pass silently, so a failure in the plan step also skips the verse step.
     */
    public synchronized static void actionTimer(Context ctx) {
        try {
            boolean isHasElements = NotificationDataService.getInstance().updateNotificationModels();
            if (!isHasElements) {
                NotificationWorker.cancelAllJob(ctx);
                return;
            }
            long time = getNotifyTime();
            notifyReading(ctx, time);
            notifyVerses(ctx, time);
        } catch (Exception ignore) {
        }
    }

    private static void notifyVerses(Context ctx, long time) {
        List<NotificationDataService.NotifySimple> notifies = NotificationDataService.getInstance().getNotifyVersesList(time, ctx);
        if (notifies.isEmpty()) {
            return;
        }
        for (NotificationDataService.NotifySimple notify : notifies) {
            notify(ctx, NotificationMode.VERSE, notify.title, notify.id);
        }
        notifies.clear();
    }

    private static void notifyReading(Context ctx, long time) {
        List<NotificationDataService.NotifySimple> notifies = NotificationDataService.getInstance().getNotifyPlanList(time, ctx);
        if (notifies.isEmpty()) {
            return;
        }

        for (NotificationDataService.NotifySimple notify : notifies) {
            notify(ctx, NotificationMode.PLAN, notify.title, notify.id);
        }
        notifies.clear();
    }

    private static void notify(Context ctx, NotificationMode type, String value, long id) {
        NotificationsReadingForegroundUtil.startForeground(ctx, type, value, 0, id);
    }

    /**
     * Returns milliseconds since local midnight, not an epoch time. At 14:30:15 it gives
     * 50,400,000 + 1,800,000 + 15,000 = 52,215,000. If the calendar throws, the sum built so far
     * is returned.
     */
    private static long getNotifyTime() {
        long time = 0;
        try {
            Calendar now = GregorianCalendar.getInstance();
            now.setTime(new Date());
            time += TimeUnit.HOURS.toMillis(now.get(Calendar.HOUR_OF_DAY));
            time += TimeUnit.MINUTES.toMillis(now.get(Calendar.MINUTE));
            time += TimeUnit.SECONDS.toMillis(now.get(Calendar.SECOND));
        } catch (Exception ignore) {
        }
        return time;
    }
}
