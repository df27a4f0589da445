/*
 * Holds one note row. CommonNoteDialog creates it, and NoteDBService saves and deletes it.
 */
package org.soldalio.newbible.dao.model;

/**
 * A common note of the user, not attached to a verse.
 */
public class Note {

    private Long id;
    private String title;
    private String text;
    /**
     * Milliseconds from System.currentTimeMillis, set only when a new note is first saved; editing
     * keeps it.
     */
    private long date_create;

    public Note() {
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDate_create() {
        return date_create;
    }

    public void setDate_create(long date_create) {
        this.date_create = date_create;
    }
}
