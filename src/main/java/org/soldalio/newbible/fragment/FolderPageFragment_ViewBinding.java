/*
 * Finds the fragment's list and empty-state views in the inflated layout and assigns them to its
 * fields, failing if either is absent; unbind sets both fields to null again.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class FolderPageFragment_ViewBinding implements Unbinder {

    private FolderPageFragment target;

    public FolderPageFragment_ViewBinding(FolderPageFragment target, View source) {
        this.target = target;
        target.folderPageRecyclerView = Utils.findRequiredViewAsType(source, R.id.folderPageRecyclerView, "field 'folderPageRecyclerView'", RecyclerView.class);
        target.noEntriesView = Utils.findRequiredView(source, R.id.noEntriesView, "field 'noEntriesView'");
    }

    @Override
    public void unbind() {
        FolderPageFragment target = this.target;
        // A second unbind returns here because target was already cleared, so the fields are reset
        // only once.
        if (target == null) {
            return;
        }
        this.target = null;
        target.folderPageRecyclerView = null;
        target.noEntriesView = null;
    }
}
