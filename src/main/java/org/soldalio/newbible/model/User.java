/*
 * Plain mutable holder of an account's id, name, email and photo URL; every field starts null
 * until its setter is called.
 */
package org.soldalio.newbible.model;

/**
 * The signed-in account as the synchronization screen shows it.
 */
public class User {

    private String id;
    private String name;
    private String email;
    /**
     * Kept as text; it is not parsed or checked here.
     */
    private String photoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
