/*
 * Shows a rate-us prompt over an activity and records the answer in the rate-us start counter of
 * Settings. Rate and Never clear the counter; Later and cancelling restore it.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import good.news.bible.offline.R;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Asks for a rating. Rate opens the store page and Never stop the dialog for good; Later, Back or
 * a tap outside start the count of starts again.
 */
public class RateUsDialog extends BaseDialog {

    public static void show(Activity activity) {
        Settings settings = Settings.getInstance();
        AlertDialog dialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_us_rate, (d, which) -> {
                    // The counter is cleared before control leaves for the store page, so the
                    // answer is recorded first.
                    settings.clearStartAppCountRateUs();
                    AppUtil.openMarketPage(activity);
                })
                .setNeutralButton(R.string.later, (d, which) -> settings.restoreStartAppCountRateUs())
                .setNegativeButton(R.string.never, (d, which) -> settings.clearStartAppCountRateUs())
                .setOnCancelListener(d -> settings.restoreStartAppCountRateUs())
                .create();
        dialog.show();
        prepareBgColor(dialog);
    }
}
