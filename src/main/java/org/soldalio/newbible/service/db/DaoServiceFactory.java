/*
 * Owns the one DaoSession and a cache of services, one per service class. init must run before
 * getService, because services receive whatever session is current when they are built. On first
 * start, copyDb fills an empty database from a JSON asset in one transaction and then loads the
 * chapter and folder caches. isDbFilled tells callers whether that copy has already happened.
 */
package org.soldalio.newbible.service.db;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.soldalio.newbible.dao.db.DaoMaster;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;

/**
 * Opens the database and hands out one service per class, all on one session. getService is
 * synchronized and re-entrant: a service's field initialisers may ask for other services while it
 * is being made.
 */
public class DaoServiceFactory {
    private static final String DB_NAME = "bible.db";
    // The shipped Bible: books, verses, reading plans with their schedules, default daily verses
    // and the default folder, as JSON named like the entity fields.
    private static final String DATA_ASSET = "bible_data.json";

    private static class SingletonHelper {
        private static final DaoServiceFactory INSTANCE = new DaoServiceFactory();
    }

    /**
     * Null until init runs, so services built before then hold a null session.
     */
    private DaoSession daoSession;
    /**
     * Keyed by the exact service class that was requested.
     */
    private final Map<Class<?>, BaseDBService<?>> services = new HashMap<>();

    private DaoServiceFactory() {
    }

    public static DaoServiceFactory getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Opens (and on first start creates) the database. Services made before are dropped, so the
     * next getService works on the new session.
     */
    public synchronized void init(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
        // IdentityScopeType.None turns off entity caching, so each load returns a new object. Two
        // reads of the same row therefore give separate instances, and changes to one do not show
        // in the other.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
        // Services built earlier hold the old session. Clearing them forces new ones onto the new
        // session.
        services.clear();
    }

    public synchronized <T extends BaseDBService<?>> T getService(Class<T> serviceClass) {
        BaseDBService<?> service = services.get(serviceClass);
        if (service == null) {
            try {
                // Every service needs a constructor taking only a DaoSession. setAccessible lets
                // the factory call the protected constructors.
                Constructor<T> constructor = serviceClass.getDeclaredConstructor(DaoSession.class);
                constructor.setAccessible(true);
                service = constructor.newInstance(daoSession);
            } catch (ReflectiveOperationException e) {
                // Reflection failures come out as unchecked exceptions, so getService callers do
                // not have to catch them.
                throw new IllegalStateException(e);
            }
            // The service is stored only after its constructor finishes.
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }

    /**
     * True once the database holds the shipped books.
     */
    public boolean isDbFilled() {
        return daoSession.getChapterDao().count() > 0;
    }

    /**
     * Puts the shipped data into the database when it holds no book yet, in one transaction.
     * Throws when the asset cannot be read or the rows cannot be written; the database is then
     * left as it was.
     */
    public void copyDb(Context context) throws Exception {
        // Returning early makes repeated calls harmless once the books are in.
        if (isDbFilled()) {
            return;
        }
        BibleData data;
        // try-with-resources closes the asset stream even when parsing fails.
        try (Reader reader = new InputStreamReader(context.getAssets().open(DATA_ASSET), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, BibleData.class);
        }
        for (Text text : data.texts) {
            // Builds the search text of each verse by removing tags and lowercasing. Example:
            // "<b>Jesus</b> wept" becomes "jesus wept". Locale.ROOT keeps the lowercasing the same
            // whatever the device language is.
            text.setNtext(text.getText().replaceAll("<[^>]*>", "").toLowerCase(Locale.ROOT));
        }
        daoSession.runInTx(() -> {
            daoSession.getChapterDao().insertInTx(data.chapters);
            daoSession.getTextDao().insertInTx(data.texts);
            daoSession.getFolderDao().insertInTx(data.folders);
            daoSession.getDailyVerseDao().insertInTx(data.dailyVerses);
            daoSession.getPlanDao().insertInTx(data.plans);
            daoSession.getPlanChapterDayDao().insertInTx(data.planChapterDays);
        });
        // The application left the caches unloaded while the database was empty.
        ChapterCache.getInstance().init();
        FolderCache.getInstance().init();
    }

    /**
     * Gson fills these fields by name, so they must match the keys in the asset.
     */
    private static class BibleData {
        List<Chapter> chapters;
        List<Text> texts;
        List<Folder> folders;
        List<DailyVerse> dailyVerses;
        List<Plan> plans;
        List<PlanChapterDay> planChapterDays;
    }
}
