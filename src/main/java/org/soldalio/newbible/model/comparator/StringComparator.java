/*
 * Case-insensitive string ordering.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

/**
 * Alphabetical order, ignoring case.
 */
public class StringComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        // lhs must be non-null; "apple" and "Apple" compare equal.
        return lhs.compareToIgnoreCase(rhs);
    }
}
