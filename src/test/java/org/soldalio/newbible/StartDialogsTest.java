/*
 * Each loop round stops the app and sets the network (none on the third start). It then reads the
 * settings again and forces the splash, first-load and ad-dialog flags. After startApp() it
 * records the title of any new dialog, declines that dialog, and records an empty string when no
 * new dialog appeared.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.util.Settings;

public class StartDialogsTest extends AppDriver {

    /**
     * Each start is a new process (stored settings read again, per-process flags set). Offline on
     * the 3rd: each dialog declined: rate-us on the 4th; the promotion on the 5th; share on the 7th.
     */
    @Test
    public void splashEndDialogsTakeTheirTurnsByStartCount() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network is saved so it can be restored after the offline third start.
        NetworkInfo online = cm.getActiveNetworkInfo();
        List<String> shown = new ArrayList<>();
        for (int start = 1; start <= 7; start++) {
            // The dialog left from the previous start; comparing identity afterwards tells whether
            // this start showed a new one.
            Dialog last = ShadowDialog.getLatestDialog();
            stopApp();
            shadowOf(cm).setActiveNetworkInfo(start == 3 ? null : online);
            Settings settings = Settings.getInstance();
            settings.init(RuntimeEnvironment.getApplication());
            // These flags are set again before every start so the splash path runs each time.
            settings.setShowSplash(true);
            settings.setFirstLoad(true);
            MainActivity.showAdDialog = true;
            startApp();
            Dialog dialog = ShadowDialog.getLatestDialog();
            String title = "";
            if (dialog != last) {
                title = ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
                // The negative button declines the dialog.
                click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE));
            }
            shown.add(title);
        }
        // The seven recorded titles in start order, with "" for starts that showed no dialog.
        assertEquals(Arrays.asList("", "", "", activity.getString(R.string.rate_us_title), "More free apps",
                "", activity.getString(R.string.share_dialog_title)), shown);
    }
}
