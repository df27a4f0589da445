/*
 * Base for plan list rows that hands the adapter its background view. Subclasses set the
 * package-visible field, and the getter returns null until they do.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the plan list rows: a plan not started yet and a started one. The card behind each row
 * gets the day or night item background from the adapter.
 */
public abstract class DailyReadingBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    View backgroundView;

    public DailyReadingBaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
