/*
 * Keeps three counters in private SharedPreferences: total starts, the start count at the last
 * showing, and the number of showings. init must be called before any other method, since each one
 * reads the preferences field. A showing becomes due once the start count has moved START_INTERVAL
 * past the value saved at the last showing.
 */
package org.soldalio.newbible.appad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts app starts for the promotion dialog and remembers at which start it was last shown.
 */
public class AppAdStorage {
    private static final String PREFERENCES = "AppAdStorage";
    private static final String START_COUNT = "startCount";
    private static final String SHOW_START_COUNT = "showStartCount";
    private static final String SHOW_COUNT = "showCount";
    /**
     * The dialog shows on every fifth start: the 5th, the 10th and so on.
     */
    private static final int START_INTERVAL = 5;

    private SharedPreferences preferences;

    private AppAdStorage() {
    }

    public static AppAdStorage getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final AppAdStorage INSTANCE = new AppAdStorage();
    }

    public void init(Context context) {
        // The application context is held, so the stored preferences do not keep an activity
        // alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void incStartCount() {
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // the next read sees the new count.
        preferences.edit().putInt(START_COUNT, getStartCount() + 1).apply();
    }

    public boolean isShowDialog() {
        // With no showing yet the mark is 0, so the fifth start gives 5 - 0 >= 5 and a showing is
        // due. After a showing at start 5, the next one is due at start 10.
        return getStartCount() - preferences.getInt(SHOW_START_COUNT, 0) >= START_INTERVAL;
    }

    /**
     * How many times the dialog has been shown; picks the next promotion.
     */
    public int getShowCount() {
        return preferences.getInt(SHOW_COUNT, 0);
    }

    public void setDialogShown() {
        // Both values go in one edit, so the start mark and the showing count are saved together.
        preferences.edit()
                .putInt(SHOW_START_COUNT, getStartCount())
                .putInt(SHOW_COUNT, getShowCount() + 1)
                .apply();
    }

    private int getStartCount() {
        return preferences.getInt(START_COUNT, 0);
    }
}
