/*
 * Sorts plan months ascending by their time field.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.DailyPlanMonth;

/**
 * Orders plan months by date, earliest first.
 */
public class DailyPlanMonthComparator implements Comparator<DailyPlanMonth> {

    @Override
    public int compare(DailyPlanMonth lhs, DailyPlanMonth rhs) {
        // Long.compare avoids the overflow that subtracting two times could cause.
        return Long.compare(lhs.getTime(), rhs.getTime());
    }
}
