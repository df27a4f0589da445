/*
 * Stateless singleton that reads the localised month-name array from resources on every call.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import good.news.bible.offline.R;

/**
 * Month names from the app's resources.
 */
public class CalendarUtil {

    private static class SingletonHelper {
        private static final CalendarUtil INSTANCE = new CalendarUtil();
    }

    private CalendarUtil() {
    }

    public static CalendarUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * month is a Calendar.MONTH value: 0 is January.
     */
    public String getMonthName(Context context, int month) {
        // month must index the array, i.e. 0 to 11 for twelve names; any other value throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.calendar_month_names)[month];
    }
}
