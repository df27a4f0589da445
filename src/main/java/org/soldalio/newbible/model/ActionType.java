/*
 * Declaration order is the order ChapterTextComparator uses for whole-verse marks.
 */
package org.soldalio.newbible.model;

/**
 * Kind of a user's mark on a verse or on part of it.
 */
public enum ActionType {
    BOOKMARK,
    NOTE,
    UNDERLINE,
    COLOR
}
