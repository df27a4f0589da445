/*
 * Sorts MPAndroidChart entries ascending by their y value, ignoring x.
 */
package org.soldalio.newbible.model.comparator;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

/**
 * Orders chart entries by value.
 */
public class ChartEntryComparator implements Comparator<Entry> {

    @Override
    public int compare(Entry lhs, Entry rhs) {
        // Float.compare also places NaN after every other value.
        return Float.compare(lhs.getY(), rhs.getY());
    }
}
