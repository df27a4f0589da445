/*
 * Applies the user's reading settings from Settings to TextViews: typeface from TypefaceUtil, size
 * in sp, a line-spacing multiplier and the day or night text color. The color helpers accept one
 * view, an array, varargs or a whole view tree, and skip nulls.
 */
package org.soldalio.newbible.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SettingsTextStyleUtil {

    public static void prepareSettingsTextWithoutTextColor(TextView textView) {
        Settings settings = Settings.getInstance();
        textView.setTypeface(TypefaceUtil.getInstance().getTypeface());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getSettingsFontSize());
        textView.setLineSpacing(0, settings.getSettingsLineSpacing());
    }

    public static void prepareSettingsText(TextView textView) {
        // Uses the current mode; the two-argument form lets a caller force day or night colors
        // regardless of the setting.
        prepareSettingsText(textView, Settings.getInstance().isDayMode());
    }

    public static void prepareSettingsText(TextView textView, boolean daymode) {
        Settings settings = Settings.getInstance();
        textView.setTextColor(daymode ? settings.getTextColorDay() : settings.getTextColorNight());
        prepareSettingsTextWithoutTextColor(textView);
    }

    /**
     * Walks a view tree depth-first: a TextView is recolored directly, a ViewGroup recurses into
     * nested groups and recolors its TextView children, and other views are left alone.
     */
    public static void prepareSettingsTextColor(View v) {
        if (v == null)
            return;

        if (v instanceof TextView) {
            prepareSettingsTextColor(((TextView) v));
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = ((ViewGroup) v);

            for (int i = 0; i < vg.getChildCount(); i++) {
                if (vg.getChildAt(i) instanceof ViewGroup)
                    prepareSettingsTextColor((vg.getChildAt(i)));
                else if (vg.getChildAt(i) instanceof TextView)
                    prepareSettingsTextColor((TextView) (vg.getChildAt(i)));
            }
        }
    }

    public static void prepareSettingsTextViewsColor(TextView... textViews) {
        // The varargs call packs the views into an array, which the array overload checks for null
        // and loops over; each null element is skipped by the single-view overload.
        prepareSettingsTextColor(textViews);
    }

    public static void prepareSettingsTextColor(TextView[] textViews) {
        if (textViews == null)
            return;

        for (int i = 0; i < textViews.length; i++) {
            prepareSettingsTextColor(textViews[i]);
        }
    }

    public static void prepareSettingsTextColor(TextView textView) {
        if (textView == null)
            return;

        textView.setTextColor(Settings.getInstance().getTextColor());
    }


}
