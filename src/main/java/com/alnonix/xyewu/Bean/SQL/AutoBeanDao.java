/*
 * Converts AutoBean objects to and from rows of AUTO_BEAN for greenDAO's AbstractDao, which drives
 * inserts, loads and updates through the hooks below. Writes go through the two bindValues
 * overloads, and reads go through readKey and the two readEntity overloads. A fresh insert ends in
 * updateKeyAfterInsert, which gives the bean its row id. Every hook relies on one column order:
 * property ordinal n is cursor column offset+n and statement index n+1.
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
 * Maps AutoBean to AUTO_BEAN, keyed by the Long column _id. AUTO_ID is not unique.
 */
public class AutoBeanDao extends AbstractDao<AutoBean, Long> {

    public static final String TABLENAME = "AUTO_BEAN";

    /**
     * Properties of entity AutoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal and column name here must agree with createTable, bindValues and readEntity;
         * moving a column in only one place misreads every row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AutoID = new Property(1, String.class, "autoID", false, "AUTO_ID");
        public final static Property UserID = new Property(2, String.class, "userID", false, "USER_ID");
        public final static Property AutoName = new Property(3, String.class, "autoName", false, "AUTO_NAME");
        public final static Property AutoType = new Property(4, String.class, "autoType", false, "AUTO_TYPE");
        public final static Property IsEnable = new Property(5, boolean.class, "isEnable", false, "IS_ENABLE");
        public final static Property GroupID = new Property(6, String.class, "groupID", false, "GROUP_ID");
        public final static Property SortNum = new Property(7, int.class, "sortNum", false, "SORT_NUM");
    }


    public AutoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AutoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists, so it
        // can run on every start.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Object fields map to nullable columns, while the primitives isEnable and sortNum are NOT
        // NULL because their beans always carry a value.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AUTO_ID\" TEXT," + // 1: autoID
                "\"USER_ID\" TEXT," + // 2: userID
                "\"AUTO_NAME\" TEXT," + // 3: autoName
                "\"AUTO_TYPE\" TEXT," + // 4: autoType
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 5: isEnable
                "\"GROUP_ID\" TEXT," + // 6: groupID
                "\"SORT_NUM\" INTEGER NOT NULL );"); // 7: sortNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoBean entity) {
        // Statements are reused between rows, so clearing first ensures a null field stays NULL
        // instead of keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null nothing is bound to _id, so SQLite picks the next key, which
            // updateKeyAfterInsert then copies into the bean.
            stmt.bindLong(1, id);
        }
 
        String autoID = entity.getAutoID();
        if (autoID != null) {
            stmt.bindString(2, autoID);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(3, userID);
        }
 
        String autoName = entity.getAutoName();
        if (autoName != null) {
            stmt.bindString(4, autoName);
        }
 
        String autoType = entity.getAutoType();
        if (autoType != null) {
            stmt.bindString(5, autoType);
        }
        stmt.bindLong(6, entity.getIsEnable() ? 1L: 0L);
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(7, groupID);
        }
        // Example: a bean with id null, autoID "a", isEnable true and sortNum 3 binds "a" at index
        // 2, 1 at index 6 and 3 at index 8, leaving indexes 1, 3, 4, 5 and 7 NULL.
        stmt.bindLong(8, entity.getSortNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoBean entity) {
        // Uses the same mapping as the DatabaseStatement overload, so any column change has to be
        // made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String autoID = entity.getAutoID();
        if (autoID != null) {
            stmt.bindString(2, autoID);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(3, userID);
        }
 
        String autoName = entity.getAutoName();
        if (autoName != null) {
            stmt.bindString(4, autoName);
        }
 
        String autoType = entity.getAutoType();
        if (autoType != null) {
            stmt.bindString(5, autoType);
        }
        stmt.bindLong(6, entity.getIsEnable() ? 1L: 0L);
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(7, groupID);
        }
        stmt.bindLong(8, entity.getSortNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Every read adds offset to the column's ordinal, so the same code works wherever this
        // entity's columns begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public AutoBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which equals the column order. IS_ENABLE is
        // read as a short, and any non-zero value means true.
        AutoBean entity = new AutoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // autoID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // autoName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // autoType
            cursor.getShort(offset + 5) != 0, // isEnable
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupID
            cursor.getInt(offset + 7) // sortNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AutoBean entity, int offset) {
        // Refills an existing bean instead of making a new one, using the same per-column rules as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAutoID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAutoName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAutoType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsEnable(cursor.getShort(offset + 5) != 0);
        entity.setGroupID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSortNum(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AutoBean entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it makes hasKey true, so a later save
        // updates this row instead of inserting again.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AutoBean entity) {
        // A null entity gives a null key rather than an exception, unlike hasKey, which
        // dereferences its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AutoBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on these beans.
        return true;
    }
    
}
