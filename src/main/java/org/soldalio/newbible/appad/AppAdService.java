/*
 * Parses the promotion entries into a static list in loadDialogs. showDialog first asks
 * AppAdStorage whether a showing is due, then builds a themed dialog for the entry picked by the
 * showing count modulo the list size, so the entries rotate. loadDialogs must run before
 * showDialog, because it also opens the storage's preferences.
 */
package org.soldalio.newbible.appad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.util.ColorUtil;

/**
 * The promotion dialog. Its entries come from R.array.app_ad_dialogs, each "title::message::url";
 * the dialogs take turns, one per showing, when AppAdStorage says a showing is due.
 */
public class AppAdService {
    /**
     * Empty until loadDialogs runs, and in that case showDialog returns at once.
     */
    private static List<AppAd> appAds = new ArrayList<>();

    /**
     * Also prepares AppAdStorage, which counts the starts.
     */
    public static void loadDialogs(Activity activity) {
        AppAdStorage.getInstance().init(activity);
        List<AppAd> ads = new ArrayList<>();
        for (String item : activity.getResources().getStringArray(R.array.app_ad_dialogs)) {
            // Each entry needs at least three parts; anything after the third part is ignored.
            String[] parts = item.split("::");
            ads.add(new AppAd(parts[0], parts[1], parts[2]));
        }
        // The list is replaced only after every entry has parsed, so a parse that throws leaves
        // the old list in place.
        appAds = ads;
    }

    public static void showDialog(Activity activity) {
        AppAdStorage storage = AppAdStorage.getInstance();
        if (appAds.isEmpty() || !storage.isShowDialog()) {
            return;
        }

        // Three entries and four earlier showings give 4 % 3 = index 1.
        AppAd appAd = appAds.get(storage.getShowCount() % appAds.size());
        AlertDialog dialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setTitle(appAd.title)
                .setMessage(appAd.message)
                .setPositiveButton(R.string.app_ad_open, (d, which) -> openLink(activity, appAd.url))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        // Coloured only after show(), once the dialog has built its views.
        BaseDialog.prepareBgColor(dialog);
        // Recorded as soon as the dialog appears, whether or not the user opens the link.
        storage.setDialogShown();
    }

    private static void openLink(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ex) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    private static class AppAd {
        private final String title;
        private final String message;
        private final String url;

        AppAd(String title, String message, String url) {
            this.title = title;
            this.message = message;
            this.url = url;
        }
    }
}
