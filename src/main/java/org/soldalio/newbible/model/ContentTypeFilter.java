/*
 * Maps stored names back to filter values.
 */
package org.soldalio.newbible.model;

/**
 * Which books the contents list shows.
 */
public enum ContentTypeFilter {
    ALL,
    OLD_TESTAMENT,
    NEW_TESTAMENT;

    /**
     * The value of a stored name; ALL for an empty or unknown one.
     */
    public static ContentTypeFilter parseValue(String value) {
        // The match is exact and case-sensitive; a null value matches nothing, since name() is
        // never null, and so falls through to ALL.
        for (ContentTypeFilter filter : values()) {
            if (filter.name().equals(value)) {
                return filter;
            }
        }
        return ALL;
    }
}
