/*
 * Converts between Text objects and the TEXT table for greenDAO's AbstractDao. Each row holds
 * twenty columns: the key, three positional numbers, four nullable content values, and four groups
 * of the same shape. The groups are bookmark, note, underline and highlight, each a value with a
 * folder id and a date. Nullable columns (rank, head, text, ntext, note, highlight) are bound only
 * when non-null and null-checked when read, so a null survives a save and reload. Every other
 * column is a primitive in a NOT NULL column and is always bound. Slot numbers are ordinal plus
 * one and cursor offsets are start plus ordinal, so all four lists must stay aligned.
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

import org.soldalio.newbible.dao.model.Text;

/**
 * DAO for table "TEXT".
 */
public class TextDao extends AbstractDao<Text, Long> {

    public static final String TABLENAME = "TEXT";

    /**
     * Properties of entity Text.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_num = new Property(2, int.class, "chapter_num", false, "CHAPTER_NUM");
        public final static Property Position = new Property(3, int.class, "position", false, "POSITION");
        /**
         * rank and head are boxed Integers, so unlike position they may be null and map to
         * nullable columns.
         */
        public final static Property Rank = new Property(4, Integer.class, "rank", false, "RANK");
        public final static Property Head = new Property(5, Integer.class, "head", false, "HEAD");
        /**
         * This Property is named Text like the entity class; inside Properties the simple name
         * refers to the Property.
         */
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property Ntext = new Property(7, String.class, "ntext", false, "NTEXT");
        /**
         * bookmark and underline are booleans, while highlight is a nullable Integer; only the
         * highlight value can be absent.
         */
        public final static Property Bookmark = new Property(8, boolean.class, "bookmark", false, "BOOKMARK");
        public final static Property Bookmark_folder_id = new Property(9, long.class, "bookmark_folder_id", false, "BOOKMARK_FOLDER_ID");
        public final static Property Bookmark_date = new Property(10, long.class, "bookmark_date", false, "BOOKMARK_DATE");
        public final static Property Note = new Property(11, String.class, "note", false, "NOTE");
        public final static Property Note_folder_id = new Property(12, long.class, "note_folder_id", false, "NOTE_FOLDER_ID");
        public final static Property Note_date = new Property(13, long.class, "note_date", false, "NOTE_DATE");
        public final static Property Underline = new Property(14, boolean.class, "underline", false, "UNDERLINE");
        public final static Property Underline_folder_id = new Property(15, long.class, "underline_folder_id", false, "UNDERLINE_FOLDER_ID");
        public final static Property Underline_date = new Property(16, long.class, "underline_date", false, "UNDERLINE_DATE");
        /**
         * highlight is stored as a plain integer value, not as a 1/0 flag like bookmark or
         * underline.
         */
        public final static Property Highlight = new Property(17, Integer.class, "highlight", false, "HIGHLIGHT");
        public final static Property Highlight_folder_id = new Property(18, long.class, "highlight_folder_id", false, "HIGHLIGHT_FOLDER_ID");
        public final static Property Highlight_date = new Property(19, long.class, "highlight_date", false, "HIGHLIGHT_DATE");
    }


    public TextDao(DaoConfig config) {
        super(config);
    }

    public TextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted, so names like TEXT and NOTE, which match a column
        // type word or another table's name, are read as identifiers.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 1: chapter_id
                "\"CHAPTER_NUM\" INTEGER NOT NULL ," + // 2: chapter_num
                "\"POSITION\" INTEGER NOT NULL ," + // 3: position
                "\"RANK\" INTEGER ," + // 4: rank
                "\"HEAD\" INTEGER ," + // 5: head
                "\"TEXT\" TEXT ," + // 6: text
                "\"NTEXT\" TEXT ," + // 7: ntext
                "\"BOOKMARK\" INTEGER NOT NULL ," + // 8: bookmark
                "\"BOOKMARK_FOLDER_ID\" INTEGER NOT NULL ," + // 9: bookmark_folder_id
                "\"BOOKMARK_DATE\" INTEGER NOT NULL ," + // 10: bookmark_date
                "\"NOTE\" TEXT ," + // 11: note
                "\"NOTE_FOLDER_ID\" INTEGER NOT NULL ," + // 12: note_folder_id
                "\"NOTE_DATE\" INTEGER NOT NULL ," + // 13: note_date
                "\"UNDERLINE\" INTEGER NOT NULL ," + // 14: underline
                "\"UNDERLINE_FOLDER_ID\" INTEGER NOT NULL ," + // 15: underline_folder_id
                "\"UNDERLINE_DATE\" INTEGER NOT NULL ," + // 16: underline_date
                "\"HIGHLIGHT\" INTEGER ," + // 17: highlight
                "\"HIGHLIGHT_FOLDER_ID\" INTEGER NOT NULL ," + // 18: highlight_folder_id
                "\"HIGHLIGHT_DATE\" INTEGER NOT NULL);"); // 19: highlight_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Text entity) {
        // Clearing first matters here because six slots may stay unbound. Without it, a reused
        // statement would keep, for example, the previous verse's note.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChapter_id());
        stmt.bindLong(3, entity.getChapter_num());
        stmt.bindLong(4, entity.getPosition());

        // A null rank leaves slot 5 NULL. readEntity then sees isNull at offset+4 and sets rank
        // back to null rather than 0.
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(5, rank);
        }

        Integer head = entity.getHead();
        if (head != null) {
            stmt.bindLong(6, head);
        }

        // text and ntext are separate nullable strings bound to slots 7 and 8; either can be NULL
        // without affecting the other.
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }

        String ntext = entity.getNtext();
        if (ntext != null) {
            stmt.bindString(8, ntext);
        }
        // The bookmark group fills slots 9 to 11: flag as 1L or 0L, then folder id and date.
        stmt.bindLong(9, entity.isBookmark() ? 1L: 0L);
        stmt.bindLong(10, entity.getBookmark_folder_id());
        stmt.bindLong(11, entity.getBookmark_date());

        // The note group fills slots 12 to 14, with the note string optional but folder id and
        // date always bound.
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(12, note);
        }
        stmt.bindLong(13, entity.getNote_folder_id());
        stmt.bindLong(14, entity.getNote_date());
        // The underline group fills slots 15 to 17, shaped like the bookmark group.
        stmt.bindLong(15, entity.isUnderline() ? 1L: 0L);
        stmt.bindLong(16, entity.getUnderline_folder_id());
        stmt.bindLong(17, entity.getUnderline_date());

        // Unlike the bookmark and underline flags, highlight is bound as its integer value and may
        // be NULL. It is followed by its folder id and date in slots 19 and 20.
        Integer highlight = entity.getHighlight();
        if (highlight != null) {
            stmt.bindLong(18, highlight);
        }
        stmt.bindLong(19, entity.getHighlight_folder_id());
        stmt.bindLong(20, entity.getHighlight_date());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Text entity) {
        // Wraps the Android statement so that both binding paths share the routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Text readEntity(Cursor cursor, int offset) {
        Text entity = new Text();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Text entity, int offset) {
        // Each column is read at offset plus its ordinal. For example, with offset 0, the note
        // string is at column 11 and highlight_date at column 19.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.getLong(offset + 1));
        entity.setChapter_num(cursor.getInt(offset + 2));
        entity.setPosition(cursor.getInt(offset + 3));
        // Boxed columns are null-checked so that a NULL rank or head reads as null instead of a
        // number.
        entity.setRank(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHead(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNtext(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero BOOKMARK reads as true; the same rule applies to UNDERLINE at offset+14.
        entity.setBookmark(cursor.getShort(offset + 8) != 0);
        entity.setBookmark_folder_id(cursor.getLong(offset + 9));
        entity.setBookmark_date(cursor.getLong(offset + 10));
        entity.setNote(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNote_folder_id(cursor.getLong(offset + 12));
        entity.setNote_date(cursor.getLong(offset + 13));
        entity.setUnderline(cursor.getShort(offset + 14) != 0);
        entity.setUnderline_folder_id(cursor.getLong(offset + 15));
        entity.setUnderline_date(cursor.getLong(offset + 16));
        // HIGHLIGHT keeps its stored integer; a NULL gives a null highlight rather than false or
        // 0.
        entity.setHighlight(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setHighlight_folder_id(cursor.getLong(offset + 18));
        entity.setHighlight_date(cursor.getLong(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(Text entity, long rowId) {
        // The row id from SQLite becomes the entity's key, so hasKey is true after an insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Text entity) {
        // Returns null for a null entity or one not yet inserted; hasKey, by contrast, needs a
        // non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Text entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true matches updateKeyAfterInsert and the two-argument readEntity, which
        // change existing Text objects in place.
        return true;
    }

}
