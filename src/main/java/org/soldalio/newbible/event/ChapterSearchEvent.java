/*
 * An immutable event holding the favourites search text, read through getSearchText.
 */
package org.soldalio.newbible.event;

/**
 * Posted when the favourites search text changes; every open favourites page reloads with it.
 */
public class ChapterSearchEvent {
    private final String searchText;

    public ChapterSearchEvent(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
}
