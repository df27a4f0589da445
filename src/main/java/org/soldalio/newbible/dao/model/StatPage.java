/*
 * Holds one row per page reading: a nullable id as key, and primitives for the book, the chapter
 * and the time.
 */
package org.soldalio.newbible.dao.model;

/**
 * One reading of a page: the chapter chapter_num of the book chapter_id, read at date (ms).
 */
public class StatPage {

    private Long id;
    private long chapter_id;
    private int chapter_num;
    /**
     * Reads 0 until it is set.
     */
    private long date;

    public StatPage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(int chapter_num) {
        this.chapter_num = chapter_num;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
