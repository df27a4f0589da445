/*
 * Shared base for the contents list rows. It returns no background view, so these rows get no item
 * background unless a subclass overrides getBackgroundView.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Common row type of the contents book list: book row, recently read book row and divider row.
 */
public abstract class ContentRootBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public ContentRootBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Rows without a background of their own, such as the divider, get no item background.
     */
    @Override
    public View getBackgroundView() {
        return null;
    }
}
