/*
 * Sorts plans with the started ones first, then by ascending id.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Plan;

/**
 * Orders plans with the started ones first, each group by id.
 */
public class PlanComparator implements Comparator<Plan> {

    @Override
    public int compare(Plan lhs, Plan rhs) {
        // rhs is compared to lhs, which reverses Boolean's false-first order so that started plans
        // (true) come first.
        int result = Boolean.compare(rhs.isStarted(), lhs.isStarted());
        if (result != 0) return result;
        return Long.compare(lhs.getId(), rhs.getId());
    }
}
