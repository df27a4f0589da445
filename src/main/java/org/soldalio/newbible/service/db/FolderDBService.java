/*
 * Reads and writes the user's folders and keeps FolderCache in step. readAll is overridden to
 * refresh the cache, so every path that reads all folders updates it. This includes saveFolder,
 * readAllList and rewrite. The observable defers the insert until subscription.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.cache.FolderCache;

/**
 * The user's folders, the default folder (id 0) first.
 */
public class FolderDBService extends BaseDBService<Folder> {

    protected FolderDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Folder, Long> getDaoObject(DaoSession session) {
        return session.getFolderDao();
    }

    /**
     * Also refreshes FolderCache with the folders read.
     */
    @Override
    public List<Folder> readAll() {
        // A read that throws leaves FolderCache as it was.
        List<Folder> folders = super.readAll();
        FolderCache.getInstance().setNewModels(folders);
        return folders;
    }

    /**
     * Saves a new folder on subscription and emits its index in readAll order. The server id of a
     * new folder is its creation time.
     */
    public Observable<Integer> saveObservable(String title) {
        return Observable.defer(() -> Observable.just(saveFolder(title)));
    }

    private int saveFolder(String title) {
        Folder folder = new Folder();
        folder.setTitle(title);
        // The creation time in milliseconds serves as the server id of a new folder.
        folder.setServer_id(System.currentTimeMillis());
        // save assigns the new row id to the folder, and the loop below uses that id to find its
        // index.
        save(folder);
        List<Folder> folders = readAll();
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).getId().equals(folder.getId())) {
                return i;
            }
        }
        // Reached only if the new folder is not in the list that was read back.
        return 0;
    }

    /**
     * Errors give an empty list.
     */
    public List<Folder> readAllList() {
        try {
            return readAll();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    @Override
    public void rewrite(List<Folder> list) {
        super.rewrite(list);
        // Reads the folders again after the transaction commits, so FolderCache shows the
        // rewritten rows.
        readAllList();
    }
}
