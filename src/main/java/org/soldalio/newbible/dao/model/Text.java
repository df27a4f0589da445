/*
 * Holds one shipped verse or heading row together with the user's marks on the whole verse, which
 * are stored in the same row. Each mark has a value or flag plus a folder and a date. note and
 * highlight have no flag, so isNote and isHighlight work out whether they are set from their
 * values. textSpanList carries the marks on parts of the verse. getPositionStringLen converts
 * between span offsets and the offsets a page shows.
 */
package org.soldalio.newbible.dao.model;

import java.util.List;

/**
 * One row of a chapter (shipped): a verse, or a heading when head is 1 (bold) or another non-zero
 * value (italic). chapter_id is the book, chapter_num the chapter, position the verse number and
 * rank the 1-based row in the chapter. text is HTML. The rest are the user's marks on the whole
 * verse, each with its folder (Folder.server_id) and date: a bookmark, a note, an underline and a
 * highlight (the ColorUtil.ActionColor ordinal, null for none). textSpanList holds the marks on
 * parts of the verse; it is filled when a page is read and is not stored.
 */
public class Text {

    private Long id;
    private long chapter_id;
    private int chapter_num;
    private int position;
    private Integer rank;
    /**
     * Nullable: null, like 0, means neither bold nor italic heading.
     */
    private Integer head;
    private String text;
    private String ntext;
    private boolean bookmark;
    /**
     * Primitive, so the folder reads 0, the default folder's server_id, until it is set; the same
     * holds for the other folder fields.
     */
    private long bookmark_folder_id;
    private long bookmark_date;
    /**
     * There is no flag for the note; isNote decides from this string.
     */
    private String note;
    private long note_folder_id;
    private long note_date;
    private boolean underline;
    private long underline_folder_id;
    private long underline_date;
    /**
     * Ordinal 0 is a real colour, so a highlight is present when the value is not null, not when
     * it is non-zero.
     */
    private Integer highlight;
    private long highlight_folder_id;
    private long highlight_date;

    /**
     * Null until a page read sets it.
     */
    private transient List<TextSpan> textSpanList;

    public Text() {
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getHead() {
        return head;
    }

    public void setHead(Integer head) {
        this.head = head;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNtext() {
        return ntext;
    }

    public void setNtext(String ntext) {
        this.ntext = ntext;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public long getBookmark_folder_id() {
        return bookmark_folder_id;
    }

    public void setBookmark_folder_id(long bookmark_folder_id) {
        this.bookmark_folder_id = bookmark_folder_id;
    }

    public long getBookmark_date() {
        return bookmark_date;
    }

    public void setBookmark_date(long bookmark_date) {
        this.bookmark_date = bookmark_date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getNote_folder_id() {
        return note_folder_id;
    }

    public void setNote_folder_id(long note_folder_id) {
        this.note_folder_id = note_folder_id;
    }

    public long getNote_date() {
        return note_date;
    }

    public void setNote_date(long note_date) {
        this.note_date = note_date;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public long getUnderline_folder_id() {
        return underline_folder_id;
    }

    public void setUnderline_folder_id(long underline_folder_id) {
        this.underline_folder_id = underline_folder_id;
    }

    public long getUnderline_date() {
        return underline_date;
    }

    public void setUnderline_date(long underline_date) {
        this.underline_date = underline_date;
    }

    public Integer getHighlight() {
        return highlight;
    }

    public void setHighlight(Integer highlight) {
        this.highlight = highlight;
    }

    public long getHighlight_folder_id() {
        return highlight_folder_id;
    }

    public void setHighlight_folder_id(long highlight_folder_id) {
        this.highlight_folder_id = highlight_folder_id;
    }

    public long getHighlight_date() {
        return highlight_date;
    }

    public void setHighlight_date(long highlight_date) {
        this.highlight_date = highlight_date;
    }

    public boolean isNote() {
        // An empty string counts as no note, so "" and null both give false, while "x" gives true.
        return note != null && !note.isEmpty();
    }

    public boolean isHighlight() {
        // True even for ordinal 0.
        return highlight != null;
    }

    public List<TextSpan> getTextSpanList() {
        return textSpanList;
    }

    public void setTextSpanList(List<TextSpan> textSpanList) {
        this.textSpanList = textSpanList;
    }

    /**
     * Length of the verse-number prefix that a page shows before the text: the digits of the
     * position and one space. Span offsets are stored without it.
     */
    public int getPositionStringLen() {
        // For example, position 7 gives "7".length() + 1 = 2, and position 150 gives 4. A span
        // starting at stored offset 0 in verse 7 therefore starts at page offset 2.
        return Integer.toString(position).length() + 1;
    }
}
