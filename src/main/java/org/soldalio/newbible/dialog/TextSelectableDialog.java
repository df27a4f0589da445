/*
 * Shows a TextSelectableView for one Text in a dialog and relays its events to a
 * TextSelectableListener. OK reads the view's start and end positions. The view's listener
 * forwards span removal as it comes and forwards note taps after closing the dialog. The OK
 * button's enabled state follows the view's selection callback.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import good.news.bible.offline.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.TextSelectableView;

/**
 * Shows one verse for picking part of it. OK, enabled while a part is selected, reports the
 * range; tapping a stored span there removes it or opens its note.
 */
public class TextSelectableDialog extends BaseDialog {

    public static void show(Context context, Text text, TextSelectableListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        // Inflated with the builder's themed context, like the other dialogs.
        TextSelectableView view = (TextSelectableView) LayoutInflater.from(builder.getContext()).inflate(R.layout.view_text_selectable, null);
        view.setModel(text);
        AlertDialog dialog = builder
                .setTitle(R.string.reading_select_text_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, which) ->
                        listener.onSelectableComplete(view.getStartPosition(), view.getEndPosition()))
                .setNegativeButton(R.string.cancel, null)
                .create();
        view.setTextSelectableViewListener(new TextSelectableView.TextSelectableViewListener() {
            @Override
            public void onRemoveSpan(TextSpan textSpan) {
                listener.onRemoveSpan(textSpan);
            }

            @Override
            public void onNoteClick(Text text, TextSpan textSpan) {
                // Dismissed first, so whatever onNoteClick opens does not sit over this dialog.
                dialog.dismiss();
                listener.onNoteClick(text, textSpan);
            }
        });
        dialog.show();
        prepareBgColor(dialog);
        // Set after show, when the dialog's buttons exist. Until the view calls back, OK keeps its
        // default state.
        view.setSelectableListener(isSelect -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isSelect));
    }

    public interface TextSelectableListener {
        void onSelectableComplete(int start, int end);

        /**
         * Removal is forwarded without closing the dialog, so several spans can be removed in
         * turn.
         */
        void onRemoveSpan(TextSpan textSpan);

        void onNoteClick(Text text, TextSpan textSpan);
    }
}
