/*
 * Formats stored times with android.text.format.DateFormat, which follows the device's locale and
 * 12/24-hour setting. The results are display strings, not for parsing.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * Times and dates shown in lists, in the device's 12/24-hour and date format.
 */
public class DateUtil {

    private static class SingletonHelper {
        private static final DateUtil INSTANCE = new DateUtil();
    }

    private DateUtil() {
    }

    public static DateUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * A reminder time, given in ms since midnight, as a time of day: 30600000 is 8:30 AM or 08:30.
     */
    public String getNotifyTime(long notifyTime, Context context) {
        Calendar calendar = Calendar.getInstance();
        // Hours wrap at 24 and minutes at 60, so 90000000 (25 hours) shows as 01:00. Only hour and
        // minute are set on today's date.
        calendar.set(Calendar.HOUR_OF_DAY, (int) (notifyTime / (60 * 60 * 1000L)) % 24);
        calendar.set(Calendar.MINUTE, (int) (notifyTime / (60 * 1000L)) % 60);
        return android.text.format.DateFormat.getTimeFormat(context).format(calendar.getTime());
    }

    /**
     * When a bookmark, note or highlight was made (epoch ms): its date and time.
     */
    public String getActionTypeTime(long time, Context context) {
        // time is an epoch timestamp, unlike getNotifyTime's offset from midnight; the date and
        // the time are formatted separately and joined with a space.
        Date date = new Date(time);
        return android.text.format.DateFormat.getDateFormat(context).format(date) + " "
                + android.text.format.DateFormat.getTimeFormat(context).format(date);
    }
}
