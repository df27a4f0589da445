/*
 * Maps TextSpan objects to rows of the TEXT_SPAN SQLite table through greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads and deletes rows. bindValues writes
 * fields into a prepared statement at 1-based parameters 1 to 11. readEntity reads them back from
 * a cursor at 0-based columns offset+0 to offset+10. Both follow the column order of Properties
 * and createTable, so all four must change together. The key is the nullable Long _id: when it is
 * null SQLite picks the row id, and updateKeyAfterInsert copies that id back into the entity.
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

import org.soldalio.newbible.dao.model.TextSpan;

/**
 * DAO for table "TEXT_SPAN".
 */
public class TextSpanDao extends AbstractDao<TextSpan, Long> {

    /**
     * The same name is also written literally in createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "TEXT_SPAN";

    /**
     * Properties of entity TextSpan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity uses as its offset. The true
         * flag marks Id as the primary key, which is stored in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text_id = new Property(1, Long.class, "text_id", false, "TEXT_ID");
        /**
         * A primitive class such as long.class goes with a NOT NULL column; the Long.class and
         * String.class properties are the nullable ones.
         */
        public final static Property Chapter_id = new Property(2, long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_num = new Property(3, int.class, "chapter_num", false, "CHAPTER_NUM");
        public final static Property Start_position = new Property(4, int.class, "start_position", false, "START_POSITION");
        public final static Property End_position = new Property(5, int.class, "end_position", false, "END_POSITION");
        public final static Property Type_str = new Property(6, String.class, "type_str", false, "TYPE_STR");
        public final static Property Folder_id = new Property(7, long.class, "folder_id", false, "FOLDER_ID");
        public final static Property Date = new Property(8, long.class, "date", false, "DATE");
        public final static Property Server_id = new Property(9, long.class, "server_id", false, "SERVER_ID");
        public final static Property Text = new Property(10, String.class, "text", false, "TEXT");
    }


    public TextSpanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is passed to the superclass so that this DAO belongs to that session.
     */
    public TextSpanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement starts CREATE TABLE IF NOT EXISTS "TEXT_SPAN", so calling
        // it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes _id the SQLite rowid, so an insert with no id gets the
        // next row id. TEXT_ID, TYPE_STR and TEXT allow NULL, matching their Long and String
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_SPAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEXT_ID\" INTEGER ," + // 1: text_id
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 2: chapter_id
                "\"CHAPTER_NUM\" INTEGER NOT NULL ," + // 3: chapter_num
                "\"START_POSITION\" INTEGER NOT NULL ," + // 4: start_position
                "\"END_POSITION\" INTEGER NOT NULL ," + // 5: end_position
                "\"TYPE_STR\" TEXT ," + // 6: type_str
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 7: folder_id
                "\"DATE\" INTEGER NOT NULL ," + // 8: date
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 9: server_id
                "\"TEXT\" TEXT);"); // 10: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that is missing does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_SPAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextSpan entity) {
        // The statement is reused between entities, and a null field skips its bind. Without
        // clearing, that parameter would keep the previous entity's value; a cleared parameter
        // binds NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, so column ordinal 0 (_id) is parameter 1.
            stmt.bindLong(1, id);
        }

        Long text_id = entity.getText_id();
        if (text_id != null) {
            stmt.bindLong(2, text_id);
        }
        // Primitive fields are always bound because their columns are NOT NULL.
        stmt.bindLong(3, entity.getChapter_id());
        stmt.bindLong(4, entity.getChapter_num());
        stmt.bindLong(5, entity.getStart_position());
        stmt.bindLong(6, entity.getEnd_position());

        String type_str = entity.getType_str();
        if (type_str != null) {
            stmt.bindString(7, type_str);
        }
        stmt.bindLong(8, entity.getFolder_id());
        stmt.bindLong(9, entity.getDate());
        stmt.bindLong(10, entity.getServer_id());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(11, text);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextSpan entity) {
        // Wraps the Android statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity at the given offset; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TextSpan readEntity(Cursor cursor, int offset) {
        TextSpan entity = new TextSpan();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextSpan entity, int offset) {
        // The offset lets this entity be read from a cursor that holds other columns first.
        // Nullable columns are checked with isNull so that SQL NULL becomes Java null rather than
        // a number or string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // NOT NULL columns are read directly into the primitive fields.
        entity.setChapter_id(cursor.getLong(offset + 2));
        entity.setChapter_num(cursor.getInt(offset + 3));
        entity.setStart_position(cursor.getInt(offset + 4));
        entity.setEnd_position(cursor.getInt(offset + 5));
        entity.setType_str(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFolder_id(cursor.getLong(offset + 7));
        entity.setDate(cursor.getLong(offset + 8));
        entity.setServer_id(cursor.getLong(offset + 9));
        entity.setText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextSpan entity, long rowId) {
        // The id must be written back so that a later update or delete finds the row. For example,
        // the first insert into an empty table gives rowId 1, and the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextSpan entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextSpan entity) {
        // A null id means the entity has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on TextSpan rows.
        return true;
    }

}
