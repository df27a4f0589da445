/*
 * Generic DAO wrapper keyed by Long ids for one greenDAO entity. Subclasses supply the DAO through
 * getDaoObject. All operations go through the session passed in at construction. rewrite calls
 * deleteAll and saveAll through virtual dispatch, so overrides in subclasses also run inside its
 * transaction.
 */
package org.soldalio.newbible.service.db;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;

/**
 * Reads and writes one entity type through its DAO on the shared session. Services are made by
 * DaoServiceFactory, one per class.
 */
public abstract class BaseDBService<T> {

    private DaoSession session;

    protected BaseDBService(DaoSession session) {
        this.session = session;
    }

    /**
     * Called on every operation rather than cached, so each subclass only maps the session to its
     * DAO.
     */
    protected abstract AbstractDao<T, Long> getDaoObject(DaoSession session);

    protected DaoSession getSession() {
        return session;
    }

    /**
     * All rows in id order.
     */
    public List<T> readAll() {
        return getDaoObject(session).loadAll();
    }

    /**
     * Null when no row has the id.
     */
    public T readById(long id) {
        // The long id is autoboxed to the Long key of the DAO.
        return getDaoObject(session).load(id);
    }

    /**
     * Inserts a model without id (and sets the new id on it), or writes the row of its id.
     */
    public void save(T model) {
        getDaoObject(session).insertOrReplace(model);
    }

    public void saveAll(List<T> list) {
        // Writes the whole list in one transaction. Inside rewrite, Android's SQLite nests that
        // transaction into the outer one.
        getDaoObject(session).insertOrReplaceInTx(list);
    }

    public void delete(T model) {
        getDaoObject(session).delete(model);
    }

    public void deleteAll(List<T> list) {
        // Deletes the given entities in one transaction.
        getDaoObject(session).deleteInTx(list);
    }

    public void deleteAll() {
        getDaoObject(session).deleteAll();
    }

    /**
     * Replaces all rows with the list in one transaction: an exception in either step rolls both
     * back and reaches the caller.
     */
    public void rewrite(List<T> list) {
        // Without the transaction, a failure in saveAll would leave the table empty after
        // deleteAll.
        session.runInTx(() -> {
            deleteAll();
            saveAll(list);
        });
    }
}
