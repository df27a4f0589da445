/*
 * Sorts plan days ascending by day number.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.PlanDay;

/**
 * Orders plan days by day number.
 */
public class PlanDayComparator implements Comparator<PlanDay> {

    @Override
    public int compare(PlanDay lhs, PlanDay rhs) {
        // Days with the same number compare equal and keep their order in a stable sort.
        return Integer.compare(lhs.getDay(), rhs.getDay());
    }
}
