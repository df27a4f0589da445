/*
 * Holds folders keyed by server id for name lookups. The two setters replace the whole map, and
 * getNameById returns an empty string for an id that is not in it.
 */
package org.soldalio.newbible.service.db.cache;

import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;

public class FolderCache {
    private static class SingletonHelper {
        private static final FolderCache INSTANCE = new FolderCache();
    }

    private Map<Long, Folder> folderMap;

    private FolderCache() {
    }

    public static FolderCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init() {
        checkMap();

        // new Handler() binds to the calling thread's Looper, so init must run on a thread that
        // has one. The list returned by the delayed read is discarded here.
        new Handler().postDelayed(() -> DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll(), 500L);
    }

    private void cleanMap() {
        if (folderMap != null) {
            folderMap.clear();
        }

        folderMap = null;

        folderMap = new HashMap<>();

        checkMap();
    }

    private void checkMap() {
        if (folderMap == null) {
            folderMap = new HashMap<>();
        }
    }

    /**
     * The map is rebuilt from scratch, so folders missing from the new list are no longer found.
     */
    public void setNewViewModels(List<FolderViewModel> list) {
        cleanMap();

        for (FolderViewModel model : list) {
            if (folderMap == null) {
                folderMap = new HashMap<>();
            }
            folderMap.put(model.getFolder().getServer_id(), model.getFolder());
        }
    }

    public void setNewModels(List<Folder> list) {
        cleanMap();

        for (Folder folder : list) {
            folderMap.put(folder.getServer_id(), folder);
        }
    }

    public String getNameById(long id) {
        checkMap();
        // The read's return value is ignored, so the lookup below only sees what folderMap already
        // holds.
        if (folderMap.isEmpty()) {
            DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll();
        }

        if (!folderMap.containsKey(id)) {
            return "";
        } else {
            return folderMap.get(id).getTitle();
        }
    }
}
