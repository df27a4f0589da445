/*
 * Registers one DAO class per table, ten in all, and hands out DaoSessions that share its database
 * and the config map built at registration. createAllTables runs every DAO's createTable in a
 * fixed order. The open helper uses it when the database file is new. newSession() with no
 * argument uses a session-wide identity scope, so the same row loaded twice in one session comes
 * back as the same object.
 */
package org.soldalio.newbible.dao.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to the open helper. Raising it is what makes the platform run
     * the upgrade path on an existing database.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChapterDao.createTable(db, ifNotExists);
        TextDao.createTable(db, ifNotExists);
        TextSpanDao.createTable(db, ifNotExists);
        FolderDao.createTable(db, ifNotExists);
        NoteDao.createTable(db, ifNotExists);
        DailyVerseDao.createTable(db, ifNotExists);
        PlanDao.createTable(db, ifNotExists);
        PlanDayDao.createTable(db, ifNotExists);
        PlanChapterDayDao.createTable(db, ifNotExists);
        StatPageDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap, and every session clones that
        // config. A DAO left out here makes DaoSession's lookup fail.
        registerDaoClass(ChapterDao.class);
        registerDaoClass(TextDao.class);
        registerDaoClass(TextSpanDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(DailyVerseDao.class);
        registerDaoClass(PlanDao.class);
        registerDaoClass(PlanDayDao.class);
        registerDaoClass(PlanChapterDayDao.class);
        registerDaoClass(StatPageDao.class);
    }

    public DaoSession newSession() {
        // Session scope: entities are cached by key for the lifetime of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers pick the scope; with IdentityScopeType.None, every load builds new objects.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open. There is one schema version so far, so an upgrade has
     * nothing to do; the Bible rows and the user's marks stay in place.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here, because onCreate runs only on a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

}
