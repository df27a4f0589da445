/*
 * Converts stored verse markup into Android styled text. It also builds the coloured, bold
 * verse-number prefix in the same markup, so the prefix and the verse can be joined and parsed
 * together.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Verse HTML to styled text.
 */
public class SpannedUtil {

    private SpannedUtil() {
    }

    /**
     * A SpannableString, so callers can add their own spans. Null reads as empty text.
     */
    @SuppressWarnings("deprecation")
    public static SpannableString fromHtml(String html) {
        String source = html == null ? "" : html;
        // From API 24 the flagged overload is used; legacy mode matches the output of the older
        // one-argument call below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new SpannableString(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        }
        return new SpannableString(Html.fromHtml(source));
    }

    /**
     * The verse number in bold and in the given colour. Rendered it is just the digits, so with
     * the following " " it is as long as Text.getPositionStringLen().
     */
    public static String prepareTextPositionText(int position, Context context, @ColorRes int color) {
        // Masks off the alpha byte so the colour prints as six hex digits; for example, 0xFF336699
        // becomes "#336699".
        String hexColor = String.format("#%06X", ContextCompat.getColor(context, color) & 0xFFFFFF);
        return "<font color=\"" + hexColor + "\"><b>" + position + "</b></font>";
    }
}
