/*
 * Maps Plan objects to the PLAN table for greenDAO's AbstractDao, which calls bindValues on insert
 * and update and readEntity when loading rows. Three text fields (title, description and mode_ids)
 * sit in nullable TEXT columns and are bound only when set. Every other non-key field is a
 * primitive in a NOT NULL column. The two boolean flags, started and notify, are stored as the
 * integers 1 and 0 and read back as non-zero or zero. Bind slots equal ordinal plus one, and
 * cursor offsets equal start plus ordinal. So the Properties order, the createTable column list
 * and both methods must change together.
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

import org.soldalio.newbible.dao.model.Plan;

/**
 * DAO for table "PLAN".
 */
public class PlanDao extends AbstractDao<Plan, Long> {

    public static final String TABLENAME = "PLAN";

    /**
     * Properties of entity Plan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        /**
         * mode_ids is a single TEXT value; this DAO stores and returns it unchanged, without
         * splitting or parsing it.
         */
        public final static Property Mode_ids = new Property(3, String.class, "mode_ids", false, "MODE_IDS");
        /**
         * mode_id is a separate int column from mode_ids; the two are never derived from each
         * other here.
         */
        public final static Property Mode_id = new Property(4, int.class, "mode_id", false, "MODE_ID");
        public final static Property Started = new Property(5, boolean.class, "started", false, "STARTED");
        public final static Property Start_date = new Property(6, long.class, "start_date", false, "START_DATE");
        public final static Property End_date = new Property(7, long.class, "end_date", false, "END_DATE");
        public final static Property Notify = new Property(8, boolean.class, "notify", false, "NOTIFY");
        public final static Property Notify_time = new Property(9, long.class, "notify_time", false, "NOTIFY_TIME");
    }


    public PlanDao(DaoConfig config) {
        super(config);
    }

    public PlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the id and the three TEXT columns accept NULL. Every other column is NOT NULL,
        // which matches the primitive fields bound unconditionally below.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"DESCRIPTION\" TEXT ," + // 2: description
                "\"MODE_IDS\" TEXT ," + // 3: mode_ids
                "\"MODE_ID\" INTEGER NOT NULL ," + // 4: mode_id
                "\"STARTED\" INTEGER NOT NULL ," + // 5: started
                "\"START_DATE\" INTEGER NOT NULL ," + // 6: start_date
                "\"END_DATE\" INTEGER NOT NULL ," + // 7: end_date
                "\"NOTIFY\" INTEGER NOT NULL ," + // 8: notify
                "\"NOTIFY_TIME\" INTEGER NOT NULL);"); // 9: notify_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Plan entity) {
        // Clearing first leaves every unbound slot NULL, so a statement reused for another plan
        // drops that plan's strings.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        // Skipped when null, so slot 4 stays NULL from clearBindings and MODE_IDS stores NULL.
        String mode_ids = entity.getMode_ids();
        if (mode_ids != null) {
            stmt.bindString(4, mode_ids);
        }
        stmt.bindLong(5, entity.getMode_id());
        // Booleans become 1L or 0L; for example, a started plan writes 1 into STARTED.
        stmt.bindLong(6, entity.isStarted() ? 1L: 0L);
        stmt.bindLong(7, entity.getStart_date());
        stmt.bindLong(8, entity.getEnd_date());
        stmt.bindLong(9, entity.isNotify() ? 1L: 0L);
        // Slot 10 holds NOTIFY_TIME, ordinal 9, the last column.
        stmt.bindLong(10, entity.getNotifyTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Plan entity) {
        // Wraps the Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Plan readEntity(Cursor cursor, int offset) {
        Plan entity = new Plan();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Plan entity, int offset) {
        // The id and the three string columns are null-checked before reading; a NULL there
        // becomes a Java null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMode_ids(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMode_id(cursor.getInt(offset + 4));
        // Any non-zero STARTED reads as true, a stored 0 as false.
        entity.setStarted(cursor.getShort(offset + 5) != 0);
        entity.setStart_date(cursor.getLong(offset + 6));
        entity.setEnd_date(cursor.getLong(offset + 7));
        entity.setNotify(cursor.getShort(offset + 8) != 0);
        entity.setNotify_time(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(Plan entity, long rowId) {
        // The assigned row id becomes the plan's key, so a second save of the same object targets
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Plan entity) {
        // A null entity gives null instead of an exception; hasKey has no such check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Plan entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
