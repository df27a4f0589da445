/*
 * Lists backup files and turns row actions into listener calls that carry the row position. The
 * adapter sets the row click itself and hands the listener to BackupViewHolder for the other
 * actions. Binding is left to BaseRecyclerViewAdapter, which passes each holder its File.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import good.news.bible.offline.R;

import java.io.File;
import java.util.List;

import org.soldalio.newbible.adapter.holder.BackupViewHolder;

/**
 * Backup files of the synchronization screen. A tap asks to restore the file, the share button
 * shares it and a long press asks to delete it; each reports the row position.
 */
public class BackupAdapter extends BaseRecyclerViewAdapter<File> {

    /**
     * One listener shared by every holder this adapter creates.
     */
    private BackupActionListener backupActionListener;

    public BackupAdapter(List<File> files, BackupActionListener backupActionListener) {
        super(files);
        this.backupActionListener = backupActionListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backup, parent, false);
        BackupViewHolder holder = new BackupViewHolder(view, backupActionListener);
        // The position is read at tap time, so it follows rows inserted or removed since the
        // holder was created.
        view.setOnClickListener(v -> backupActionListener.onRestore(holder.getAdapterPosition()));
        return holder;
    }

    /**
     * All three receive the adapter position, not the File.
     */
    public interface BackupActionListener {
        void onShare(int position);

        void onDelete(int position);

        void onRestore(int position);
    }
}
