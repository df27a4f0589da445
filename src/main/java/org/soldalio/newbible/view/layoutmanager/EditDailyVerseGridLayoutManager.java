/*
 * Sets the span-size rule once, in the constructor. Sizes depend only on position, so pairCount
 * must match the order in which the adapter lists its rows.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid for the daily-verse edit list: the header takes the whole row, then pairCount left/right
 * pairs take one column each, and the rest of the longer column takes whole rows.
 */
public class EditDailyVerseGridLayoutManager extends GridLayoutManager {

    public EditDailyVerseGridLayoutManager(Context context, int spanCount, int pairCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With spanCount 2 and pairCount 3, position 0 gets 2, positions 1 to 6 get 1
                // each, and position 7 onward gets 2.
                return position > 0 && position <= pairCount * 2 ? 1 : spanCount;
            }
        });
    }
}
