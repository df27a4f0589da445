/*
 * Checks reminder notifications: the daily-verse reminder, the plan reminder and the come-back
 * reminder. Reminders are registered through the data services and then fired either by pausing
 * and resuming the activity or by running a worker's doWork() directly. A tap on a notification is
 * simulated by taking the intent saved in its content PendingIntent and delivering it to the app.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import good.news.bible.offline.R;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.fragment.PlanFragment;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.service.notifications.work.NonUsageNotificationWorker;
import org.soldalio.newbible.service.notifications.work.NotificationWorker;

public class RemindersTest extends AppDriver {

    private List<Notification> sent() {
        return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The user leaves the app and comes back: the app checks the reminders on resume. */
    private List<Notification> comeBack() {
        // Pausing then resuming stands for leaving and returning; the helper waits until at least
        // one notification is posted.
        controller.pause().resume();
        waitUntil("a reminder", () -> !sent().isEmpty());
        return sent();
    }

    private WorkerParameters work() {
        // Minimal WorkerParameters: a random id, empty input data and no tags, with every other
        // value null or 0.
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(), null, 0, null, null, null, null, null);
    }

    private static Intent tap(Notification notification) {
        // The shadow of the content PendingIntent holds the intent that tapping would send.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void verseReminderIsSentOnceAndOpensItsVerse() {
        startApp();
        DailyVerseDBService verses = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        DailyVerse verse = verses.readById(2);
        // Verse 2 is stored again through updateDailyVerse and registered with the notification
        // service.
        NotificationDataService.getInstance().addOrUpdateVerse(
                verses.updateDailyVerse(2L, verse.getChapters(), verse.getTitle(), false, true, 0), activity);
        Notification first = comeBack().get(0);
        // Running the worker after the resume must not post a second notification; the same object
        // stays as the only one.
        new NotificationWorker(activity, work()).doWork();
        assertEquals(1, sent().size());
        assertSame(first, sent().get(0));
        assertEquals(activity.getString(R.string.daily_verse_update_verse, verse.getTitle()),
                shadowOf(sent().get(0)).getContentText());

        // Delivers the tap's intent to the running activity.
        controller.newIntent(tap(sent().get(0)));
        idle(1000);
        assertTrue(topFragment() instanceof DailyVerseFragment);
        assertNotNull(findText(verse.getTitle()));
    }

    @Test
    public void planReminderOpensItsPlan() {
        startApp();
        PlanDBService plans = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        // Starts plan 2 in the sixth plan mode, index 5.
        Plan plan = plans.startPlan(1, plans.readById(2), PlanModeUtil.getPlansMode().get(5));
        plans.updateNotifyTime(plan, true, 0);
        NotificationDataService.getInstance().addOrUpdatePlan(plan, activity);
        List<Notification> sent = comeBack();
        assertEquals(1, sent.size());

        // The plan tap starts the main screen anew with the saved intent.
        startMain(tap(sent.get(0)));
        assertTrue(topFragment() instanceof PlanFragment);
        assertNotNull(findText("Old Testament"));
    }

    @Test
    public void comeBackReminderOpensTheAppAndLogsIt() {
        startApp();
        new NonUsageNotificationWorker(activity, work()).doWork();
        Intent intent = tap(sent().get(0));
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());

        startApp(intent);
        assertNotNull(topFragment());
        // Joins the messages logged under "Analytics" in order: the show event from the worker,
        // then the open event from launching.
        String logged = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            logged += item.msg + " ";
        }
        assertEquals("SHOW_NOT_USED_NOTIFICATION OPEN_NOT_USED_NOTIFICATION ", logged);
    }
}
