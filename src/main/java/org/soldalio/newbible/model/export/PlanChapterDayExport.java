/*
 * Immutable pair written to a backup for each viewed plan chapter; both values are fixed in the
 * constructor and are exposed only through getters.
 */
package org.soldalio.newbible.model.export;

/**
 * A viewed plan chapter in a backup: the book order and the chapter number.
 */
public class PlanChapterDayExport {

    private int chapterOrder;
    private int chapterNum;

    public PlanChapterDayExport(int chapterOrder, int chapterNum) {
        this.chapterOrder = chapterOrder;
        this.chapterNum = chapterNum;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public int getChapterNum() {
        return chapterNum;
    }
}
