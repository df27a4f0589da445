/*
 * Stores StatPage objects in the STAT_PAGE table for greenDAO's AbstractDao. Each row holds an
 * optional id key and three NOT NULL numbers: chapter_id, chapter_num and date. bindValues copies
 * them into bind slots 2 to 4 for inserts and updates. readEntity copies cursor columns offset+1
 * to offset+3 back. After an insert, updateKeyAfterInsert writes the SQLite row id into the
 * object.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import org.soldalio.newbible.dao.model.StatPage;

/**
 * DAO for table "STAT_PAGE".
 */
public class StatPageDao extends AbstractDao<StatPage, Long> {

    public static final String TABLENAME = "STAT_PAGE";

    /**
     * Properties of entity StatPage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed as long, like the keys, while chapter_num is an int. bindValues binds both with
         * bindLong.
         */
        public final static Property Chapter_id = new Property(1, long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_num = new Property(2, int.class, "chapter_num", false, "CHAPTER_NUM");
        /**
         * date is a plain long; this DAO stores it as given without converting it.
         */
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
    }


    public StatPageDao(DaoConfig config) {
        super(config);
    }

    public StatPageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists only adds a guard clause; the column list is the same either way.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STAT_PAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 1: chapter_id
                "\"CHAPTER_NUM\" INTEGER NOT NULL ," + // 2: chapter_num
                "\"DATE\" INTEGER NOT NULL);"); // 3: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STAT_PAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatPage entity) {
        // Clearing keeps slot 1 NULL when the entity has no id yet.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These three columns are NOT NULL and their fields are primitives, so they are always
        // bound.
        stmt.bindLong(2, entity.getChapter_id());
        stmt.bindLong(3, entity.getChapter_num());
        stmt.bindLong(4, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatPage entity) {
        // Adapts the Android statement type to the DatabaseStatement overload so that the binding
        // logic lives in one place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is null-checked, because it is the only one that can be NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StatPage readEntity(Cursor cursor, int offset) {
        StatPage entity = new StatPage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StatPage entity, int offset) {
        // Column order matches createTable: id, chapter_id, chapter_num, date at offsets 0 to 3
        // past offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.getLong(offset + 1));
        entity.setChapter_num(cursor.getInt(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(StatPage entity, long rowId) {
        // Writing the row id back lets getKey and hasKey see the new key at once.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StatPage entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatPage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
