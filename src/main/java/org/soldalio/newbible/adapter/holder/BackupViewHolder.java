/*
 * Shows one backup file in a list: its name, its readable size and a share button. The constructor
 * colours the divider, icons and text for the current mode and wires share (tap) and delete (long
 * press) to the listener. The adapter position is read when the action fires. updateView takes a
 * File and writes its name and size.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import good.news.bible.offline.R;

import java.io.File;

import org.soldalio.newbible.adapter.recycler.BackupAdapter;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.service.backup.ExportImportService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class BackupViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    View backgroundView;

    TextView titleTextView;

    TextView sizeTextView;

    View divider;

    View shareView;

    private BackupAdapter.BackupActionListener backupActionListener;

    public BackupViewHolder(View itemView, BackupAdapter.BackupActionListener backupActionListener) {
        super(itemView);
        this.backupActionListener = backupActionListener;
        // initActions reads the bound view fields, so they must already be set when super returns.
        initActions();
    }

    private void initActions() {
        // Defaults to the day divider colour and switches to the night one only when day mode is
        // off.
        int divider_bg = R.color.backup_divider;
        boolean day_mode = Settings.getInstance().isDayMode();
        if(!day_mode){
            divider_bg = R.color.backup_divider_n;
        }
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), divider_bg));
        ColorUtil.prepareIconModeColor(shareView);
        prepareSettingsTextViewsColor(titleTextView, sizeTextView);
        // The position is read at click time, not at bind time, so it follows moves. It is -1
        // (NO_POSITION) if the row has been removed from the adapter.
        shareView.setOnClickListener(v->backupActionListener.onShare(getAdapterPosition()));
        itemView.setOnLongClickListener(v->{
            backupActionListener.onDelete(getAdapterPosition());
            // Returning true consumes the long press, so nothing else reacts to it after delete.
            return true;
        });
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }

    @Override
    public void updateView(Object data) {
        // The adapter must pass a File, or the cast throws ClassCastException.
        File file = (File) data;
        titleTextView.setText(file.getName());
        // length() returns 0 for a file that no longer exists, so a deleted backup shows a zero
        // size rather than failing.
        sizeTextView.setText(ExportImportService.readableFileSize(file.length()));
    }
}
