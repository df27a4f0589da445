/*
 * Holds one book row with getters and setters only. id and mode are nullable wrappers, while num
 * is a primitive int that reads 0 until it is set.
 */
package org.soldalio.newbible.dao.model;

/**
 * One book of the Bible (shipped data). num is the number of its chapters, each shown on one
 * page; mode is the testament group: 1 for the Old Testament, 2 for the New Testament.
 */
public class Chapter {

    private Long id;
    private String title;
    private String ntitle;
    private int num;
    /**
     * Nullable Integer, so a book can have no group at all, as opposed to 1 or 2.
     */
    private Integer mode;

    public Chapter() {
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

    public String getNtitle() {
        return ntitle;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }
}
