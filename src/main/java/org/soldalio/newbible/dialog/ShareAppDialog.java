/*
 * Shows the share layout in a dialog that has only a Cancel button. ShareViewHolder wires the
 * share buttons and gets dialog::dismiss as its callback. Unlike ShareDialog, no settings counter
 * is touched.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import good.news.bible.offline.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.holder.ShareViewHolder;

/**
 * The share buttons for the app's link; choosing one closes the dialog.
 */
public class ShareAppDialog extends BaseDialog {

    public static void show(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        // Text colours are set on the inflated view before it goes into the dialog.
        SettingsTextStyleUtil.prepareSettingsTextColor(view);

        AlertDialog dialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setTitle(R.string.share_app_dialog_title)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Made after create() because the callback needs the dialog.
        new ShareViewHolder(activity, view, dialog::dismiss);
        dialog.show();
        prepareBgColor(dialog);
    }
}
