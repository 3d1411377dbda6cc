/*
 * Maps DateBean objects to rows of the DATE_BEAN table for greenDAO. Properties fixes each field's
 * column index and name. createTable and dropTable hold the DDL that DaoMaster runs. The two
 * bindValues methods write an entity's fields into the positional parameters of an insert or
 * update statement. The readEntity overloads and readKey turn cursor columns back into objects.
 * updateKeyAfterInsert copies the generated row id into the bean so later updates and deletes can
 * find its row.
 */
package com.alnonix.xyewu.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DateBeanDao extends AbstractDao<DateBean, Long> {

    public static final String TABLENAME = "DATE_BEAN";

    /**
     * Properties of entity DateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index. Bind position is that index plus one, and cursor
         * position is the offset plus that index. Only _id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DateID = new Property(1, String.class, "dateID", false, "DATE_ID");
        public final static Property DateDetail = new Property(2, String.class, "dateDetail", false, "DATE_DETAIL");
        public final static Property AlarmTime = new Property(3, String.class, "alarmTime", false, "ALARM_TIME");
        public final static Property DateLevel = new Property(4, int.class, "dateLevel", false, "DATE_LEVEL");
        public final static Property HasFinish = new Property(5, boolean.class, "hasFinish", false, "HAS_FINISH");
        public final static Property EditTime = new Property(6, String.class, "editTime", false, "EDIT_TIME");
    }


    public DateBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is a no-op on an existing table instead of an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because DATE_ID is UNIQUE, a second row with the same non-null DATE_ID fails on plain
        // insert. SQLite's INSERT OR REPLACE instead deletes the older row, so replacement can
        // happen by dateID as well as by _id. DATE_LEVEL and HAS_FINISH are NOT NULL because they
        // come from primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DATE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE_ID\" TEXT UNIQUE ," + // 1: dateID
                "\"DATE_DETAIL\" TEXT," + // 2: dateDetail
                "\"ALARM_TIME\" TEXT," + // 3: alarmTime
                "\"DATE_LEVEL\" INTEGER NOT NULL ," + // 4: dateLevel
                "\"HAS_FINISH\" INTEGER NOT NULL ," + // 5: hasFinish
                "\"EDIT_TIME\" TEXT);"); // 6: editTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DateBean entity) {
        // The statement is reused, so clearing first ensures a null field binds as NULL rather
        // than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite's AUTOINCREMENT picks the key on insert.
            stmt.bindLong(1, id);
        }
 
        String dateID = entity.getDateID();
        if (dateID != null) {
            stmt.bindString(2, dateID);
        }
 
        String dateDetail = entity.getDateDetail();
        if (dateDetail != null) {
            stmt.bindString(3, dateDetail);
        }
 
        String alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindString(4, alarmTime);
        }
        stmt.bindLong(5, entity.getDateLevel());
        // The boolean becomes 1 or 0, the same encoding readEntity undoes with != 0.
        stmt.bindLong(6, entity.getHasFinish() ? 1L: 0L);
 
        String editTime = entity.getEditTime();
        if (editTime != null) {
            stmt.bindString(7, editTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DateBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dateID = entity.getDateID();
        if (dateID != null) {
            stmt.bindString(2, dateID);
        }
 
        String dateDetail = entity.getDateDetail();
        if (dateDetail != null) {
            stmt.bindString(3, dateDetail);
        }
 
        String alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindString(4, alarmTime);
        }
        stmt.bindLong(5, entity.getDateLevel());
        stmt.bindLong(6, entity.getHasFinish() ? 1L: 0L);
 
        String editTime = entity.getEditTime();
        if (editTime != null) {
            stmt.bindString(7, editTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; _id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public DateBean readEntity(Cursor cursor, int offset) {
        // Reference fields check for SQL NULL and become null. The two primitive columns are read
        // directly, which the NOT NULL constraints allow.
        DateBean entity = new DateBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dateID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dateDetail
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alarmTime
            cursor.getInt(offset + 4), // dateLevel
            cursor.getShort(offset + 5) != 0, // hasFinish
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // editTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DateBean entity, int offset) {
        // Refreshes an existing object in place rather than creating a new one, using the same
        // column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateDetail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlarmTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateLevel(cursor.getInt(offset + 4));
        entity.setHasFinish(cursor.getShort(offset + 5) != 0);
        entity.setEditTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DateBean entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so it is the SQLite rowid. For example, if the largest
        // _id ever used is 7, AUTOINCREMENT gives 8 and the bean's id becomes 8.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DateBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DateBean entity) {
        // Unlike getKey, this reads the id without a null check on the entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh and update existing DateBean objects in place.
        return true;
    }
    
}
