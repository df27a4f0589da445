/*
 * Holds a book's id, title, mode and chapter counts; only readCount changes after construction.
 */
package org.soldalio.newbible.model;

/**
 * Reading progress of one book: readCount of its allCount chapters have been read.
 */
public class StatisticsChapterModel {

    private long chapterId;
    private String title;
    private int mode;
    /**
     * Starts at 0 and is filled in through setReadCount; for example, readCount 10 of allCount 50
     * means 20% of the book is read.
     */
    private int readCount;
    private int allCount;

    public StatisticsChapterModel(long chapterId, String title, int mode, int allCount) {
        this.chapterId = chapterId;
        this.title = title;
        this.mode = mode;
        this.allCount = allCount;
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }

    public int getMode() {
        return mode;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getAllCount() {
        return allCount;
    }
}
