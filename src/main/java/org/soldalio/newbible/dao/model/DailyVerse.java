/*
 * Holds a daily-verse set whose book ids exist in two forms: the stored comma-separated string
 * chapter_ids and the parsed set chapters. getChapters parses the string lazily on its first call.
 * Once the set exists, getChapter_ids rebuilds the string from it on every call, so edits made
 * through the set reach storage when the string is read. setChapter_ids drops the cached set so
 * that the next getChapters parses the new string. The getters and setters for the fields text_id,
 * text and chapter keep no further state.
 */
package org.soldalio.newbible.dao.model;

import java.util.Set;
import java.util.TreeSet;

/**
 * A daily-verse set: a title, the books its verse is picked from and a notification time (ms
 * since local midnight). The default sets are shipped; user_create marks the user's own sets.
 * text_id is the verse picked now; text and chapter are its HTML and its reference, filled when
 * the set is read, and are not stored.
 */
public class DailyVerse {
    /**
     * Used both to split and to join, so changing it would make strings already stored unreadable.
     */
    private static final String CHAPTER_IDS_DIVIDER = ",";

    private Long id;
    private String title;
    private boolean notify;
    private long notify_time;
    private boolean user_create;
    private String chapter_ids;
    private Long text_id;

    private transient Set<Long> chapters;
    private transient String text;
    private transient String chapter;

    public DailyVerse() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public long getNotifyTime() {
        return notify_time;
    }

    public void setNotify_time(long notify_time) {
        this.notify_time = notify_time;
    }

    public boolean isUserCreate() {
        return user_create;
    }

    public void setUser_create(boolean user_create) {
        this.user_create = user_create;
    }

    /**
     * The stored form of the book ids: comma-separated, ascending.
     */
    public String getChapter_ids() {
        if (chapters != null) {
            StringBuilder builder = new StringBuilder();
            // Copying into a TreeSet sorts the ids ascending whatever Set was passed to
            // setChapters. For example, {40, 1, 19} gives "1,19,40".
            for (Long chapterId : new TreeSet<>(chapters)) {
                // The divider goes only between ids, so there is no leading or trailing comma.
                if (builder.length() > 0) builder.append(CHAPTER_IDS_DIVIDER);
                builder.append(chapterId);
            }
            // Overwrites the cached string; an empty set gives "".
            chapter_ids = builder.toString();
        }
        return chapter_ids;
    }

    public void setChapter_ids(String chapter_ids) {
        this.chapter_ids = chapter_ids;
        // Clearing the set makes the new string the source. Otherwise getChapter_ids would
        // overwrite the new string from the old set.
        this.chapters = null;
    }

    /**
     * The book ids, parsed from chapter_ids on first use. Changes to the returned set are stored
     * with the set.
     */
    public Set<Long> getChapters() {
        if (chapters == null) {
            chapters = new TreeSet<>();
            // A null or empty string gives an empty set.
            if (chapter_ids != null && !chapter_ids.isEmpty()) {
                for (String chapterId : chapter_ids.split(CHAPTER_IDS_DIVIDER)) {
                    // Each piece must be a plain number. "1,,2" yields an empty piece and
                    // parseLong throws NumberFormatException, and so does " 2".
                    chapters.add(Long.parseLong(chapterId));
                }
            }
        }
        return chapters;
    }

    public void setChapters(Set<Long> chapters) {
        // Stores the caller's set itself, so later changes to it are written out by
        // getChapter_ids.
        this.chapters = chapters;
    }

    public Long getText_id() {
        return text_id;
    }

    public void setText_id(Long text_id) {
        this.text_id = text_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }
}
