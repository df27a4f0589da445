/*
 * One shared holder records which list screen opened the reader, the list row, the verse row and
 * an optional pager page. The list screen calls addType before jumping. The reader then asks the
 * is*Stack methods on Back and reads the positions back to restore the list. clear drops
 * everything, after which every is*Stack check returns false. The class does no synchronisation,
 * so callers are expected to use it from one thread.
 */
package org.soldalio.newbible.service;

/**
 * Remembers from which list screen the user jumped into the reader, and where in that list, so
 * that Back from the reader returns to that list instead of leaving the app. Turning the page or
 * choosing a drawer item forgets it.
 */
public class BackStackService {

    public enum Type {
        DAILY_VERSE,
        DAILY_READING,
        SEARCH,
        FAVORITES
    }

    /**
     * Null means no jump is stored. This is why every is*Stack method returns false after clear or
     * before the first addType.
     */
    private Type type;
    private int listPosition;
    private int textPagePosition;
    /**
     * -1 means no pager page to restore.
     */
    private int pagerPosition = -1;

    private static class SingletonHelper {
        private static final BackStackService INSTANCE = new BackStackService();
    }

    private BackStackService() {
    }

    public static BackStackService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * listPosition is the row in the list screen, textPagePosition the verse row in the reading
     * page.
     */
    public void addType(Type type, int listPosition, int textPagePosition) {
        // Overwrites any earlier jump and leaves pagerPosition unchanged, so a pager page stored
        // before this call survives it.
        this.type = type;
        this.listPosition = listPosition;
        this.textPagePosition = textPagePosition;
    }

    public void clear() {
        type = null;
        listPosition = 0;
        textPagePosition = 0;
        // Resets pagerPosition to -1 rather than to 0, because 0 is a valid page.
        pagerPosition = -1;
    }

    public boolean isDailyVerseStack() {
        return type == Type.DAILY_VERSE;
    }

    public boolean isDailyReadingStack() {
        return type == Type.DAILY_READING;
    }

    public boolean isSearchStack() {
        return type == Type.SEARCH;
    }

    public boolean isFavoritesStack() {
        return type == Type.FAVORITES;
    }

    public int getListPosition() {
        return listPosition;
    }

    public int getTextPagePosition() {
        return textPagePosition;
    }

    /**
     * Allows the verse row to be updated while the reader stays open, without touching the stored
     * type.
     */
    public void setTextPagePosition(int textPagePosition) {
        this.textPagePosition = textPagePosition;
    }

    public int getPagerPosition() {
        return pagerPosition;
    }

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }
}
