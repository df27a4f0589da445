/*
 * Connects ContentRootViewHolder's rootRecyclerView field to the view with that id when the
 * holder's constructor calls ButterKnife.bind.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

/**
 * Fills the book list of the contents overlay. findRequiredViewAsType throws if the id is missing
 * or is not a RecyclerView.
 */
public class ContentRootViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public ContentRootViewHolder_ViewBinding(ContentRootViewHolder target, View source) {
        // The string names the field in the exception's message.
        target.rootRecyclerView = Utils.findRequiredViewAsType(source, R.id.rootRecyclerView, "field 'rootRecyclerView'", RecyclerView.class);
    }

    /**
     * Does nothing; the bound field keeps its view.
     */
    @Override
    public void unbind() {
    }
}
