/*
 * Maps DailyVerse entities to the DAILY_VERSE table for greenDAO. The two flags, notify and
 * user_create, are stored as INTEGER 0 or 1, and notify_time as a NOT NULL long. chapter_ids is a
 * nullable text column, and text_id is a nullable long. As in every generated DAO, Properties
 * ordinals, bind slots minus one and cursor offsets share one column order. The id comes from
 * SQLite's row id after an insert.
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

import org.soldalio.newbible.dao.model.DailyVerse;

/**
 * DAO for table "DAILY_VERSE".
 */
public class DailyVerseDao extends AbstractDao<DailyVerse, Long> {

    public static final String TABLENAME = "DAILY_VERSE";

    /**
     * Properties of entity DailyVerse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is stored in "_id", the row id column name that Android cursors expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * A primitive boolean, so the column is INTEGER NOT NULL holding 1 or 0.
         */
        public final static Property Notify = new Property(2, boolean.class, "notify", false, "NOTIFY");
        /**
         * A primitive long, so a time is always stored, and it defaults to 0 on an entity where it
         * was never set.
         */
        public final static Property Notify_time = new Property(3, long.class, "notify_time", false, "NOTIFY_TIME");
        public final static Property User_create = new Property(4, boolean.class, "user_create", false, "USER_CREATE");
        /**
         * Stored as one text value. This DAO does no parsing of it.
         */
        public final static Property Chapter_ids = new Property(5, String.class, "chapter_ids", false, "CHAPTER_IDS");
        /**
         * A nullable Long, so a verse with no text id stores NULL.
         */
        public final static Property Text_id = new Property(6, Long.class, "text_id", false, "TEXT_ID");
    }


    public DailyVerseDao(DaoConfig config) {
        super(config);
    }

    public DailyVerseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY_VERSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"NOTIFY\" INTEGER NOT NULL ," + // 2: notify
                "\"NOTIFY_TIME\" INTEGER NOT NULL ," + // 3: notify_time
                "\"USER_CREATE\" INTEGER NOT NULL ," + // 4: user_create
                "\"CHAPTER_IDS\" TEXT ," + // 5: chapter_ids
                "\"TEXT_ID\" INTEGER);"); // 6: text_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY_VERSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyVerse entity) {
        // Statements are reused between rows. Without clearing, a null title or chapter_ids would
        // keep the previous row's bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Slot 1 matches ordinal 0. A null id leaves the slot NULL so SQLite assigns the row
            // id.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // true is written as 1 and false as 0; the NOT NULL flag columns are always bound.
        stmt.bindLong(3, entity.isNotify() ? 1L: 0L);
        // Bound unconditionally, since the column is NOT NULL.
        stmt.bindLong(4, entity.getNotifyTime());
        stmt.bindLong(5, entity.isUserCreate() ? 1L: 0L);

        String chapter_ids = entity.getChapter_ids();
        if (chapter_ids != null) {
            // Skipped when null, so the cleared slot stores NULL.
            stmt.bindString(6, chapter_ids);
        }

        Long text_id = entity.getText_id();
        if (text_id != null) {
            // Skipped when null, so the verse keeps a NULL text id.
            stmt.bindLong(7, text_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyVerse entity) {
        // Wraps the platform statement, so both overloads bind through the same code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row, so joins can read more than one
        // entity from one cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DailyVerse readEntity(Cursor cursor, int offset) {
        DailyVerse entity = new DailyVerse();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DailyVerse entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any non-zero value reads as true, so a stored 2 also gives true.
        entity.setNotify(cursor.getShort(offset + 2) != 0);
        entity.setNotify_time(cursor.getLong(offset + 3));
        // Same 0 or non-zero decoding as notify.
        entity.setUser_create(cursor.getShort(offset + 4) != 0);
        entity.setChapter_ids(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setText_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(DailyVerse entity, long rowId) {
        // The insert's row id is the "_id" key, so it is copied onto the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DailyVerse entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailyVerse entity) {
        // Only an entity with a non-null id counts as already stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to issue updates for DAILY_VERSE rows.
        return true;
    }

}
