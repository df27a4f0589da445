/*
 * Lays out the statistics rows as a standard vertical list and changes only what happens when a
 * layout pass throws.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list of the statistics page. Its rows change while read counts keep arriving, so a
 * layout pass that finds the adapter out of step with itself is skipped instead of crashing; the
 * next change lays the list out again.
 */
public class StatisticsPageLayoutManager extends LinearLayoutManager {

    public StatisticsPageLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught. Any other exception from the pass still
        // propagates, and a caught one leaves that pass unfinished.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        }
    }
}
