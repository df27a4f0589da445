/*
 * Robolectric tests that drive the app's database services directly rather than through the
 * screens. Each test starts from the launch activity's setup and then reaches every service
 * through the db helper, which looks it up by class in the DaoServiceFactory singleton. The tests
 * cover storing and removing text spans, starting a reading plan and exporting its progress, the
 * page-to-chapter mapping of ChapterCache, and a backup that is restored into a newly copied
 * database. The backup test compares user data as one JSON string, so any change to that data
 * shows up as a mismatch.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.export.PlanDayExport;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.backup.ExportImportService;
import org.soldalio.newbible.service.db.*;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;

public class DataTest extends AppDriver {

    /**
     * Every test reaches data through DaoServiceFactory, so the launch activity is built and set
     * up before each one.
     */
    @Before
    public void install() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
    }

    private static <T extends BaseDBService<?>> T db(Class<T> service) {
        return DaoServiceFactory.getInstance().getService(service);
    }

    /**
     * modeId is used as an index into the list from PlanModeUtil.getPlansMode(), not as a key,
     * while planId is looked up by id.
     */
    private static Plan startPlan(long planId, int modeId, int startDay) {
        PlanDBService plans = db(PlanDBService.class);
        return plans.startPlan(startDay, plans.getPlanById(planId, false), PlanModeUtil.getPlansMode().get(modeId));
    }

    @Test
    public void spanAddedTwiceIsStoredOnceAndRemoved() {
        TextSpanDBService spans = db(TextSpanDBService.class);
        Text verse = db(TextDBService.class).readById(2);
        // The first call stores the underline. The identical second call returns a list that still
        // holds one span, so a duplicate action over the same range is not stored twice.
        spans.addSpan(verse, 4, 10, 0, ActionType.UNDERLINE, null, "it cam");
        List<TextSpan> stored = spans.addSpan(verse, 4, 10, 0, ActionType.UNDERLINE, null, "it cam");
        assertEquals(1, stored.size());
        // A colour over the same 4..10 range is a different action type, so it is stored as a
        // second span.
        assertEquals(2, spans.addSpan(verse, 4, 10, 0, ActionType.COLOR, ColorUtil.ActionColor.values()[0], "it cam").size());
        spans.removeSpan(stored.get(0));
        assertEquals(1, spans.readAllList().size());
    }

    @Test
    public void startedPlanHasItsDaysAndExportsViewedChapters() {
        // The test expects plan 1 with mode index 3 and start day 3 to have four days.
        Plan plan = startPlan(1, 3, 3);
        assertEquals(4, plan.getPlanDays().size());
        // The second chapter of the third day (index 2) is marked viewed, so the export has
        // something to report for that day.
        PlanChapterDay viewed = plan.getPlanDays().get(2).getPlanChapterDays().get(1);
        db(PlanDBService.class).viewChapter(viewed);

        java.util.Map<Integer, PlanDayExport> days = db(PlanDBService.class).getExportModels().get(1L).getPlanDays();
        // Days 1 and 2 come before the start day and are expected to export as read. Day 3 lists
        // only the viewed chapter, and day 4 has no entry at all.
        assertTrue(days.get(1).isReaded() && days.get(2).isReaded());
        assertEquals(1, days.get(3).getPlanChapterDays().size());
        assertEquals(viewed.getChapter_num(), days.get(3).getPlanChapterDays().get(0).getChapterNum());
        assertEquals(viewed.getChapter_order(), days.get(3).getPlanChapterDays().get(0).getChapterOrder());
        assertNull(days.get(4));
    }

    @Test
    public void chapterCacheMapsPagesToChaptersAndBack() {
        ChapterCache cache = ChapterCache.getInstance();
        Chapter jonah1 = cache.getByPagePosition(4);
        assertEquals("Jonah 1", jonah1.getTitle() + " " + jonah1.getNum());
        Chapter last = cache.getByPagePosition(11);
        assertEquals("Philemon 1", last.getTitle() + " " + last.getNum());
        // The test data has twelve pages (0 to 11), so page 12 is past the end and gives null.
        assertNull(cache.getByPagePosition(12));
        // Round trip: each page's chapter id and number must map back to the same page.
        for (int page = 0; page < 12; page++) {
            Chapter chapter = cache.getByPagePosition(page);
            assertEquals(page, cache.getPosition(chapter.getId(), chapter.getNum()));
        }
    }

    @Test
    public void chapterCacheAnswersBeforeItsDelayedLoad() throws Exception {
        // Idling lets the cache's delayed load finish first, so it cannot refill chapterList in
        // the middle of the test.
        idle(2500); // the delayed load that the install started is over
        ChapterCache cache = ChapterCache.getInstance();
        Field list = ChapterCache.class.getDeclaredField("chapterList");
        list.setAccessible(true);
        // The list is cleared again before each lookup so that getPosition, getChapterNameById and
        // searchObservable each have to work from an empty cache.
        list.set(cache, null); // as in a new process, before that load
        assertEquals(8, cache.getPosition(3, 1));
        list.set(cache, null);
        assertEquals("Jonah", cache.getChapterNameById(2));
        list.set(cache, null);
        // The search "phil" should find exactly one chapter, Philemon.
        assertEquals(1, cache.searchObservable("phil").blockingFirst().getCount());
    }

    /**
     * Serialises texts, notes, folders, spans and plan exports into one JSON string, so a single
     * string comparison covers all user data.
     */
    private static String userData() {
        return new Gson().toJson(Arrays.asList(db(TextDBService.class).readAll(), db(NoteDBService.class).readSortAllList(),
                db(FolderDBService.class).readAllList(), db(TextSpanDBService.class).readAllList(),
                db(PlanDBService.class).getExportModels()));
    }

    @Test
    public void backupRestoredIntoFreshDatabaseGivesBackUserData() throws Exception {
        // saveObservable emits the new folder's index in readAllList, which is used to fetch its
        // server id for the verse and span folder fields.
        int index = db(FolderDBService.class).saveObservable("Psalms").blockingFirst();
        long folder = db(FolderDBService.class).readAllList().get(index).getServer_id();
        Text verse = db(TextDBService.class).readById(3);
        verse.setBookmark(true);
        verse.setBookmark_folder_id(folder);
        verse.setNote("Naomi's sons");
        verse.setHighlight(2);
        db(TextDBService.class).save(verse);
        db(TextSpanDBService.class).addSpan(verse, 0, 7, folder, ActionType.UNDERLINE, null, "And the");
        Note note = new Note();
        note.setTitle("Thoughts");
        note.setText("On Ruth");
        db(NoteDBService.class).save(note);
        // Plan 2 is started with mode index 5 and start day 2, and the first chapter of its third
        // day is marked viewed, so plan progress is part of the backup.
        db(PlanDBService.class).viewChapter(startPlan(2, 5, 2).getPlanDays().get(2).getPlanChapterDays().get(0));
        String before = userData();

        // The backup is written first. The database is then deleted, re-initialised and copied
        // fresh, and the inequality check confirms the seeded data is really gone.
        BackupService.getInstance().executeBackupToFile();
        Context app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("bible.db");
        DaoServiceFactory.getInstance().init(app);
        DaoServiceFactory.getInstance().copyDb(app);
        assertNotEquals(before, userData());

        // The first file from getBackupFiles is taken as the one just written. Importing it must
        // succeed and reproduce the JSON exactly.
        File backup = BackupService.getInstance().getBackupFiles().get(0);
        assertTrue(ExportImportService.getInstance().importBackupFile(backup));
        assertEquals(before, userData());
    }
}
