/*
 * Holds one folder row: a nullable local id, the server_id that marks point to, and a title.
 */
package org.soldalio.newbible.dao.model;

/**
 * A folder for the user's marks. Marks refer to it by server_id. The default folder has id 0 and
 * server_id 0.
 */
public class Folder {

    private Long id;
    /**
     * Primitive, so a new Folder has server_id 0, the default folder's value, until it is set.
     */
    private long server_id;
    private String title;

    public Folder() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getServer_id() {
        return server_id;
    }

    public void setServer_id(long server_id) {
        this.server_id = server_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
