/*
 * Pairs a Folder with its mark count; both are fixed at construction.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Folder;

/**
 * A folder in the folder list with the number of marks in it. The folder with id 0 is the default
 * folder.
 */
public class FolderViewModel {

    private Folder folder;
    private int count;

    public FolderViewModel(Folder folder, int count) {
        this.folder = folder;
        this.count = count;
    }

    public Folder getFolder() {
        return folder;
    }

    public int getCount() {
        return count;
    }

    public boolean isDefaultFolder() {
        // Needs a non-null folder, since it is dereferenced without a check.
        return folder.getId() == 0;
    }
}
