/*
 * Provides the step that recolours a shown AlertDialog: the window background comes from
 * ColorUtil, and the message text colour from SettingsTextStyleUtil.
 */
package org.soldalio.newbible.dialog;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Base of the app's dialogs. Dialogs are built with ColorUtil.getDialogThemeResId() and, once
 * shown, get the page colours of the current day or night mode from prepareBgColor.
 */
public class BaseDialog {

    /**
     * Must run after show(): the window and the message view exist only then.
     */
    public static void prepareBgColor(AlertDialog dialog) {
        // Returns without effect for a null dialog or one that has no window yet.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ColorUtil.getBackgroundColor()));
        // findViewById returns null when the dialog shows a custom view and no message, so the
        // helper can receive null.
        SettingsTextStyleUtil.prepareSettingsTextColor((TextView) dialog.findViewById(android.R.id.message));
    }
}
