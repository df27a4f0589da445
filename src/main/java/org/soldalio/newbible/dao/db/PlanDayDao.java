/*
 * Reads and writes PlanDay objects in the PLAN_DAY table for greenDAO's AbstractDao. Each row has
 * an optional key and three NOT NULL values: plan_id, day and the readed flag. AbstractDao fills
 * statements through bindValues, and bind slot n holds the column with ordinal n minus one. It
 * rebuilds objects through readEntity, reading column i at cursor offset plus i. The boolean
 * readed is kept as the integer 1 or 0.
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

import org.soldalio.newbible.dao.model.PlanDay;

/**
 * DAO for table "PLAN_DAY".
 */
public class PlanDayDao extends AbstractDao<PlanDay, Long> {

    public static final String TABLENAME = "PLAN_DAY";

    /**
     * Properties of entity PlanDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Plan_id = new Property(1, long.class, "plan_id", false, "PLAN_ID");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        /**
         * readed maps to the READED column as an INTEGER, not a SQL boolean type.
         */
        public final static Property Readed = new Property(3, boolean.class, "readed", false, "READED");
    }


    public PlanDayDao(DaoConfig config) {
        super(config);
    }

    public PlanDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adding IF NOT EXISTS lets the call run against a database that already holds the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_DAY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PLAN_ID\" INTEGER NOT NULL ," + // 1: plan_id
                "\"DAY\" INTEGER NOT NULL ," + // 2: day
                "\"READED\" INTEGER NOT NULL);"); // 3: readed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_DAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanDay entity) {
        // Reset so that an absent id leaves slot 1 NULL instead of an old value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Bound only when present; a NULL id lets SQLite choose a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPlan_id());
        stmt.bindLong(3, entity.getDay());
        // A readed day writes 1L and an unread day writes 0L.
        stmt.bindLong(4, entity.isReaded() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanDay entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlanDay readEntity(Cursor cursor, int offset) {
        PlanDay entity = new PlanDay();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlanDay entity, int offset) {
        // With offset 0, columns 0 to 3 give id, plan_id, day and readed. With an offset of 4 in a
        // joined row, they are columns 4 to 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlan_id(cursor.getLong(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        // Any non-zero READED value counts as read.
        entity.setReaded(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(PlanDay entity, long rowId) {
        // Stores the SQLite row id in the entity so that it now has a key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlanDay entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlanDay entity) {
        // Expects a non-null entity; getKey alone tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true matches the methods above that write into existing PlanDay objects.
        return true;
    }

}
