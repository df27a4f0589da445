/*
 * Static helpers that hand off to other apps: opening the store page or the privacy policy,
 * sharing the store link, plus a rounded percentage.
 */
package org.soldalio.newbible.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import good.news.bible.offline.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AppUtil {

    /**
     * The store page of the running package.
     */
    public static void openMarketPage(Activity activity) {
        openLink(activity, getAppLink(activity));
    }

    public static void openPrivatePolicyLink(Activity activity) {
        openLink(activity, activity.getString(R.string.privacy_policy_url));
    }

    /**
     * A plain-text share of the app's message and store link, through the share chooser.
     */
    public static void shareApp(Context context) {
        EmailUtils.sentShare(context, null, context.getString(R.string.app_name),
                context.getString(R.string.share_app_text_message) + " " + getAppLink(context));
    }

    /**
     * part of total in percent, rounded half up to the given decimals. For example, (1, 3, 1)
     * gives 33.3 and (2, 3, 0) gives 67.0.
     */
    public static double getPercent(int part, int total, int decimals) {
        // total must not be 0: the double division would give Infinity or NaN, and new BigDecimal
        // throws NumberFormatException on those. Multiplying by 100.0 first keeps the division
        // from being an int division that truncates.
        return new BigDecimal(part * 100.0 / total).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    private static String getAppLink(Context context) {
        // The running package name is appended to the store URL prefix from resources, so the link
        // always names the installed package.
        return context.getString(R.string.base_play_market_app_url) + context.getPackageName();
    }

    private static void openLink(Activity activity, String url) {
        // A device without a browser or store app gets an error toast instead of a crash.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ex) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
