/*
 * Fills BackupViewHolder's views by id from the row view, once per holder. findRequiredView throws
 * when an id is absent, naming the field, so a layout without one of these ids fails at binding
 * rather than later. The fields must stay non-private for these assignments.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class BackupViewHolder_ViewBinding implements Unbinder {

    public BackupViewHolder_ViewBinding(BackupViewHolder target, View source) {
        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.sizeTextView, "field 'sizeTextView'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
    }

    @Override
    public void unbind() {
    }
}
