/*
 * Shows a reminder dialog whose NotifyDialogView is filled from the given NotifyModel, and reports
 * the outcome through NotifyTimeListener. Save passes the view's model back. The Cancel button and
 * cancelling both call cancelNotifyDialog, so callers handle every close without a save in one
 * place.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import good.news.bible.offline.R;

import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.NotifyDialogView;

/**
 * Asks for a reminder time. Save reports the edited model, which may have its switch turned off;
 * Cancel, Back or a tap outside report cancelNotifyDialog.
 */
public class NotifyDialog extends BaseDialog {

    public interface NotifyTimeListener {
        void selectNotifyTime(NotifyModel model);

        void cancelNotifyDialog();
    }

    public static void show(Context context, NotifyModel model, NotifyTimeListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        // Inflated in the dialog's theme, so the pickers follow day or night mode.
        NotifyDialogView view = (NotifyDialogView) LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_notify, null);
        // The view is filled before the dialog is built, because Save reads the edited values back
        // through getModel.
        view.init(model);
        AlertDialog dialog = builder
                .setView(view)
                .setPositiveButton(R.string.save, (d, which) -> listener.selectNotifyTime(view.getModel()))
                .setNegativeButton(R.string.cancel, (d, which) -> listener.cancelNotifyDialog())
                .setOnCancelListener(d -> listener.cancelNotifyDialog())
                .create();
        dialog.show();
        prepareBgColor(dialog);
    }
}
