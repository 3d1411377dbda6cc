/*
 * Maps DevBean, which has no column besides its key, to the one-column table DEV_BEAN through
 * greenDAO's AbstractDao hooks. bindValues writes the id, readKey and readEntity read it from
 * cursor column offset+0, and updateKeyAfterInsert copies a new row's id back into the bean.
 */
package com.alnonix.xyewu.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps DevBean to DEV_BEAN, keyed by the Long column _id.
 */
public class DevBeanDao extends AbstractDao<DevBean, Long> {

    public static final String TABLENAME = "DEV_BEAN";

    /**
     * Properties of entity DevBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public DevBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DevBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the other tables, this _id has no AUTOINCREMENT, so SQLite may reuse the id of a
        // deleted highest row for the next insert.
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevBean entity) {
        // Clearing first keeps a null id unbound, which lets SQLite assign the key; a bound id
        // inserts with exactly that key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DevBean entity) {
        // Makes the same single binding as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public DevBean readEntity(Cursor cursor, int offset) {
        DevBean entity = new DevBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DevBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DevBean entity, long rowId) {
        // After this step, hasKey is true for the bean and its id matches the stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DevBean entity) {
        // A null entity yields null here, whereas hasKey would throw on it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates, though the key is the only column an update could write.
        return true;
    }
    
}
