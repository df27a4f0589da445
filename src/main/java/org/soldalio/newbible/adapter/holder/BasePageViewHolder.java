/*
 * Gives the reading page's row holders one shared base type; it adds nothing to
 * BaseRecyclerViewAdapter.BaseViewHolder beyond its constructor.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the reading page's row holders. The base constructor binds the subclass's views, so
 * they are ready right after super.
 */
public abstract class BasePageViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public BasePageViewHolder(View itemView) {
        super(itemView);
    }
}
