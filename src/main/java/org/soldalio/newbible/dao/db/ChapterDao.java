/*
 * Maps Chapter entities to the CHAPTER table for greenDAO. createTable and dropTable build the
 * SQL, bindValues writes an entity into insert and update statements, and readEntity turns a
 * cursor row back into an entity. All of these share one column order: Properties ordinals,
 * 1-based bind slots and cursor offsets must agree, so a new column must go in the same place in
 * each. The id is SQLite's row id and is written back to the entity after an insert.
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

import org.soldalio.newbible.dao.model.Chapter;

/**
 * DAO for table "CHAPTER".
 */
public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "CHAPTER";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "_id", the row id column name Android cursors expect, and is
         * flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Ntitle = new Property(2, String.class, "ntitle", false, "NTITLE");
        /**
         * A primitive int, so the column is NOT NULL and a value is always bound.
         */
        public final static Property Num = new Property(3, int.class, "num", false, "NUM");
        /**
         * A nullable Integer, so a missing mode is stored as SQL NULL rather than 0.
         */
        public final static Property Mode = new Property(4, Integer.class, "mode", false, "MODE");
    }


    public ChapterDao(DaoConfig config) {
        super(config);
    }

    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"NTITLE\" TEXT ," + // 2: ntitle
                "\"NUM\" INTEGER NOT NULL ," + // 3: num
                "\"MODE\" INTEGER);"); // 4: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapter entity) {
        // Statements are reused, so old bindings are cleared first. A null field skipped below
        // then binds as NULL instead of keeping the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind slots are 1-based, so slot n holds Properties ordinal n - 1. A null id lets
            // SQLite choose one on insert.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String ntitle = entity.getNtitle();
        if (ntitle != null) {
            stmt.bindString(3, ntitle);
        }
        // Always bound, to match the NOT NULL column.
        stmt.bindLong(4, entity.getNum());

        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(5, mode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapter entity) {
        // Wraps the raw Android statement, so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so a cursor can carry more than
        // one entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        Chapter entity = new Chapter();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No null check, because the column is NOT NULL.
        entity.setNum(cursor.getInt(offset + 3));
        entity.setMode(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // The INTEGER PRIMARY KEY column is SQLite's row id, so the value returned by the insert
        // becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chapter entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Chapter entity) {
        // An entity that was never inserted has a null id and therefore no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing CHAPTER rows by key.
        return true;
    }

}
