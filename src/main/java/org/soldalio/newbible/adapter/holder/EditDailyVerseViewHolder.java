/*
 * Shared base type for the daily-verse edit screen's rows; it only passes the item view to
 * BaseViewHolder.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Common base of the rows of the daily-verse edit screen.
 */
public abstract class EditDailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public EditDailyVerseViewHolder(View itemView) {
        super(itemView);
    }
}
