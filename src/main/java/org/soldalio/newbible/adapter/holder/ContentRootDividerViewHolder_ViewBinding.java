/*
 * Assigns ContentRootDividerViewHolder's single divider view from the row by id. Binding throws if
 * the layout has no divider id.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class ContentRootDividerViewHolder_ViewBinding implements Unbinder {

    public ContentRootDividerViewHolder_ViewBinding(ContentRootDividerViewHolder target, View source) {
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
    }
}
