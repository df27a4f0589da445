/*
 * Binds only the background view of DailyReadingBaseViewHolder by id. Binding throws if the layout
 * lacks that id.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class DailyReadingBaseViewHolder_ViewBinding implements Unbinder {

    public DailyReadingBaseViewHolder_ViewBinding(DailyReadingBaseViewHolder target, View source) {
        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    }

    @Override
    public void unbind() {
    }
}
