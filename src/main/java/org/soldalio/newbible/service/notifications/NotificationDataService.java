/*
 * Keeps an in-memory snapshot of the enabled reminders and hands each one out at most once per
 * local day. updateNotificationModels rebuilds both lists from the database. The getNotify methods
 * then filter a list against the given time and a day stamp kept per reminder in shared
 * preferences, and write the stamp as they go. The add/update methods only start the periodic
 * worker and leave the lists alone, so a changed reminder is seen only after the next reload.
 */
package org.soldalio.newbible.service.notifications;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.notifications.work.NotificationWorker;

/**
 * The enabled reminders: daily verses with their notify flag on and started plans with theirs,
 * each with a time of day in ms since midnight. A reminder is due once its time has passed, and
 * is handed out once a day; the day it was last sent is kept in the "Notification_preference"
 * file. Setting a reminder schedules NotificationWorker, which checks them every 15 minutes.
 */
public class NotificationDataService {

    /**
     * Shared-preferences file with one int per reminder: the yyyyMMdd day on which it was last
     * handed out.
     */
    private static final String PREFERENCES = "Notification_preference";

    private NotificationDataService() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, thread-safely, when SingletonHelper is first
     * loaded.
     */
    public static NotificationDataService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final NotificationDataService INSTANCE = new NotificationDataService();
    }

    /**
     * Snapshot from the last updateNotificationModels; both lists stay empty until it runs, so the
     * getNotify methods return nothing before a reload.
     */
    private List<NotifySimple> verses = new ArrayList<>();
    private List<NotifySimple> plans = new ArrayList<>();

    /**
     * Reloads the enabled reminders; false when there are none.
     */
    public synchronized boolean updateNotificationModels() {
        // New lists are built first and swapped in only at the end, so a failure part-way through
        // leaves the previous snapshot in place.
        List<NotifySimple> newVerses = new ArrayList<>();
        for (DailyVerse dailyVerse : DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).readAll()) {
            if (dailyVerse.isNotify()) {
                newVerses.add(new NotifySimple(dailyVerse.getTitle(), dailyVerse.getId(), dailyVerse.getNotifyTime()));
            }
        }
        List<NotifySimple> newPlans = new ArrayList<>();
        for (Plan plan : DaoServiceFactory.getInstance().getService(PlanDBService.class).readAll()) {
            // A plan reminder counts only while the plan is started, even when its notify flag is
            // on.
            if (plan.isStarted() && plan.isNotify()) {
                newPlans.add(new NotifySimple(plan.getTitle(), plan.getId(), plan.getNotifyTime()));
            }
        }
        verses = newVerses;
        plans = newPlans;
        return !verses.isEmpty() || !plans.isEmpty();
    }

    /**
     * The verse reminders due at time (ms since midnight) and not yet sent today, marked as sent.
     * A new list on every call.
     */
    public synchronized List<NotifySimple> getNotifyVersesList(long time, Context context) {
        return takeDue(verses, NotificationMode.VERSE, time, context);
    }

    public synchronized List<NotifySimple> getNotifyPlanList(long time, Context context) {
        return takeDue(plans, NotificationMode.PLAN, time, context);
    }

    /**
     * The key is the mode name plus the id, e.g. PLAN_7, so a verse and a plan with the same id
     * keep separate stamps. A reminder at 30600000 (08:30) is due for any time of 30600000 or
     * later whose stored day differs from today. Once it is stamped with 20240315 it is skipped
     * for the rest of that day. A missing key reads as 0, which never equals a real date.
     */
    private List<NotifySimple> takeDue(List<NotifySimple> models, NotificationMode mode, long time, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int today = getToday();
        List<NotifySimple> result = new ArrayList<>();
        for (NotifySimple model : models) {
            String key = mode.name() + "_" + model.id;
            if (model.time <= time && preferences.getInt(key, 0) != today) {
                result.add(model);
                editor.putInt(key, today);
            }
        }
        // commit writes synchronously, even when nothing changed, so the stamps are stored before
        // the list is returned.
        editor.commit();
        return result;
    }

    /**
     * The local date as yyyyMMdd, e.g. 20240315.
     */
    private static int getToday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Called after a daily verse is saved; a verse with its reminder on starts the checks.
     */
    public void addOrUpdateVerse(DailyVerse dailyVerse, Context context) {
        if (dailyVerse.isNotify()) {
            NotificationWorker.runJobManager(context);
        }
    }

    /**
     * Called after a plan's reminder is changed; a started plan with its reminder on starts the
     * checks.
     */
    public void addOrUpdatePlan(Plan plan, Context context) {
        if (plan.isStarted() && plan.isNotify()) {
            NotificationWorker.runJobManager(context);
        }
    }

    /**
     * One reminder: title is the verse set's or plan's title, shown in the notification text, id
     * the item the notification opens, time its time of day in ms since midnight.
     */
    public static class NotifySimple {
        public String title;
        public long id;
        /**
         * Compared against the time passed to the getNotify methods; same unit, ms since midnight.
         */
        long time;

        NotifySimple(String title, long id, long time) {
            this.title = title;
            this.id = id;
            this.time = time;
        }
    }
}
