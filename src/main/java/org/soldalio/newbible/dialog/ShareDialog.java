/*
 * Shows the periodic share prompt: the share layout with a message, plus Later and Never buttons
 * tied to the share start counter in Settings. ShareViewHolder gets a callback that clears the
 * counter and dismisses the dialog, so any share ends the prompts.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import good.news.bible.offline.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.holder.ShareViewHolder;

/**
 * Invites the user to share the app. A share button or Never stop the dialog for good; Later,
 * Back or a tap outside start the count of starts again.
 */
public class ShareDialog extends BaseDialog {

    public static void show(Activity activity) {
        Settings settings = Settings.getInstance();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        SettingsTextStyleUtil.prepareSettingsTextColor(view);

        // There is no positive button; sharing happens through the layout's own buttons.
        AlertDialog dialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setTitle(R.string.share_dialog_title)
                .setMessage(R.string.share_dialog_message)
                .setView(view)
                .setNeutralButton(R.string.later, (d, which) -> settings.restoreStartAppShareCount())
                .setNegativeButton(R.string.never, (d, which) -> settings.clearStartAppShareCount())
                .setOnCancelListener(d -> settings.restoreStartAppShareCount())
                .create();
        // Created after create() so the callback can dismiss this dialog; the counter is cleared
        // before the dismiss.
        new ShareViewHolder(activity, view, () -> {
            settings.clearStartAppShareCount();
            dialog.dismiss();
        });
        dialog.show();
        prepareBgColor(dialog);
    }
}
