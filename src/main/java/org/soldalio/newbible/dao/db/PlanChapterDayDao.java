/*
 * Stores PlanChapterDay objects in the PLAN_CHAPTER_DAY table through greenDAO's AbstractDao.
 * AbstractDao calls bindValues to fill insert and update statements, and readKey and readEntity to
 * turn result rows back into objects. Apart from the id, every column is NOT NULL and backed by a
 * primitive field. So bindValues fills all seven slots unconditionally, and readEntity reads each
 * column without a null check. The Properties ordinals, the createTable column list, the bind
 * slots (ordinal plus one) and the cursor offsets (start plus ordinal) must all keep the same
 * order.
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

import org.soldalio.newbible.dao.model.PlanChapterDay;

/**
 * DAO for table "PLAN_CHAPTER_DAY".
 */
public class PlanChapterDayDao extends AbstractDao<PlanChapterDay, Long> {

    public static final String TABLENAME = "PLAN_CHAPTER_DAY";

    /**
     * Properties of entity PlanChapterDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Plan_id = new Property(1, long.class, "plan_id", false, "PLAN_ID");
        public final static Property Mode_id = new Property(2, int.class, "mode_id", false, "MODE_ID");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Chapter_order = new Property(4, int.class, "chapter_order", false, "CHAPTER_ORDER");
        public final static Property Chapter_num = new Property(5, int.class, "chapter_num", false, "CHAPTER_NUM");
        /**
         * viewed is a Java boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property Viewed = new Property(6, boolean.class, "viewed", false, "VIEWED");
    }


    public PlanChapterDayDao(DaoConfig config) {
        super(config);
    }

    public PlanChapterDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS. Running it on a
        // database that already has the table then leaves the table as it is instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_CHAPTER_DAY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PLAN_ID\" INTEGER NOT NULL ," + // 1: plan_id
                "\"MODE_ID\" INTEGER NOT NULL ," + // 2: mode_id
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," + // 4: chapter_order
                "\"CHAPTER_NUM\" INTEGER NOT NULL ," + // 5: chapter_num
                "\"VIEWED\" INTEGER NOT NULL);"); // 6: viewed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_CHAPTER_DAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanChapterDay entity) {
        // Resets every slot to NULL before binding. Only slot 1 can be left unbound, and clearing
        // makes sure it holds NULL rather than an earlier entity's id.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPlan_id());
        stmt.bindLong(3, entity.getMode_id());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getChapter_order());
        stmt.bindLong(6, entity.getChapter_num());
        // true is written as 1L and false as 0L.
        stmt.bindLong(7, entity.isViewed() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanChapterDay entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlanChapterDay readEntity(Cursor cursor, int offset) {
        PlanChapterDay entity = new PlanChapterDay();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlanChapterDay entity, int offset) {
        // Offsets run from offset+0 for id to offset+6 for viewed. For example, with offset 0 and
        // a stored VIEWED of 1, the entity is read with viewed set to true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlan_id(cursor.getLong(offset + 1));
        entity.setMode_id(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setChapter_order(cursor.getInt(offset + 4));
        entity.setChapter_num(cursor.getInt(offset + 5));
        // Any non-zero stored value, not only 1, reads back as true.
        entity.setViewed(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(PlanChapterDay entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity, so a later update or delete through
        // this DAO finds the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlanChapterDay entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlanChapterDay entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
