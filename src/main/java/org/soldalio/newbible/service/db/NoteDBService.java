/*
 * Reads the user's notes sorted newest first by creation date. The observable defers the query
 * until subscription, and the query is the same one readSortAllList runs directly.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.NoteDao;
import org.soldalio.newbible.dao.model.Note;

/**
 * The user's common notes.
 */
public class NoteDBService extends BaseDBService<Note> {

    protected NoteDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Note, Long> getDaoObject(DaoSession session) {
        return session.getNoteDao();
    }

    public Observable<List<Note>> readAllObservable() {
        // The query runs at subscription time, on the subscriber's scheduler, and each
        // subscription queries again.
        return Observable.defer(() -> Observable.just(readSortAllList()));
    }

    /**
     * All notes, newest first. Errors give an empty list.
     */
    public List<Note> readSortAllList() {
        try {
            // Sorts in the database by Date_create, descending.
            return getDaoObject(getSession()).queryBuilder()
                    .orderDesc(NoteDao.Properties.Date_create)
                    .list();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }
}
