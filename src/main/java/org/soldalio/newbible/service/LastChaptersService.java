/*
 * Keeps up to five most recently read book ids, most recent first. They are stored in
 * SharedPreferences as one comma-separated string and loaded lazily on first use. putChapterID
 * holds back the first id it receives, and only adds it once a different id arrives.
 * clearFirstChapter re-arms that rule without touching the stored list. Every public method is
 * synchronized on the single instance, and the private helpers rely on being called only from
 * those methods.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.BaseApplication;

/**
 * The recently read books, most recent first, kept in the "LastChapters_preference" file. The
 * book the reader opens on at start is held apart as the first chapter: it joins the list only
 * once the user moves to another book, so merely starting the app does not count as reading.
 * Called from worker threads, hence synchronized.
 */
public class LastChaptersService {

    private static final int MAX_COUNT = 5;
    private static final String PREFERENCES = "LastChapters_preference";
    private static final String KEY = "lastChapters";

    /**
     * Null until getList loads it. After that it is the cached list that save writes back.
     */
    private List<Long> chapterIds;
    private Long firstChapterId;
    private boolean firstChapterAdded;

    private static class SingletonHelper {
        private static final LastChaptersService INSTANCE = new LastChaptersService();
    }

    private LastChaptersService() {
    }

    public static LastChaptersService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * chapterId is a book id (Chapter.getId()); it may come on every page turn.
     */
    public synchronized void putChapterID(Long chapterId) {
        // Example: put 3 stores 3 and saves nothing; put 3 again (a page turn) is ignored; put 7
        // adds 3 and then 7, so the list becomes [7, 3].
        if (firstChapterId == null) {
            firstChapterId = chapterId;
            return;
        }
        if (!firstChapterAdded) {
            if (firstChapterId.equals(chapterId)) {
                return;
            }
            firstChapterAdded = true;
            // The held first book goes in before the new one, so it ends up second in the list.
            add(firstChapterId);
        }
        add(chapterId);
        save();
    }

    /**
     * The next book put is again the one the reader starts on.
     */
    public synchronized void clearFirstChapter() {
        firstChapterId = null;
        firstChapterAdded = false;
    }

    /**
     * A copy, most recent first.
     */
    public synchronized List<Long> getChapterIds() {
        // The copy lets callers keep or edit the list without affecting the cache or needing the
        // lock.
        return new ArrayList<>(getList());
    }

    private void add(Long chapterId) {
        List<Long> list = getList();
        // chapterId is a Long, so this calls remove(Object) and drops an existing entry equal to
        // the id. A primitive long would instead call remove(int) and remove by index.
        list.remove(chapterId);
        list.add(0, chapterId);
        // Example: with [5,4,3,2,1] stored, adding 6 gives six entries, and trimming drops the
        // oldest, 1.
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
    }

    private List<Long> getList() {
        if (chapterIds == null) {
            chapterIds = new ArrayList<>();
            String stored = getPreferences().getString(KEY, "");
            // An empty stored string splits into one empty token, which the isEmpty check skips,
            // so nothing stored gives an empty list. A token that is not a number makes parseLong
            // throw.
            for (String id : stored.split(",")) {
                if (!id.isEmpty()) {
                    chapterIds.add(Long.parseLong(id));
                }
            }
        }
        return chapterIds;
    }

    private void save() {
        StringBuilder builder = new StringBuilder();
        for (Long id : chapterIds) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(id);
        }
        // apply writes to disk in the background, and the in-memory list is already up to date for
        // the next call.
        getPreferences().edit().putString(KEY, builder.toString()).apply();
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
