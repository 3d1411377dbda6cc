/*
 * Defines the greenDAO schema at version 27 for four entity DAOs, with static helpers that create
 * or drop all four tables together. OpenHelper creates the tables when a database file is first
 * made. DevOpenHelper upgrades by dropping every table and recreating it empty, so any version
 * change erases stored data. The DaoMaster constructor registers each DAO class, which stores the
 * DaoConfig that newSession passes on to DaoSession.
 */
package com.alnonix.xyewu.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 27): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes an existing file go through onUpgrade, and with DevOpenHelper that
     * empties all four tables.
     */
    public static final int SCHEMA_VERSION = 27;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each table is created independently, so every database file opened with this master gets
        // all four tables, even if only one DAO is used.
        AutoBeanDao.createTable(db, ifNotExists);
        DateBeanDao.createTable(db, ifNotExists);
        DevBeanDao.createTable(db, ifNotExists);
        HistoryBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AutoBeanDao.dropTable(db, ifExists);
        DateBeanDao.dropTable(db, ifExists);
        DevBeanDao.dropTable(db, ifExists);
        HistoryBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade to subclasses; DevOpenHelper is the only one shown.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because a brand-new database has no tables; an existing table
            // would make CREATE TABLE fail.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table missing from the old schema does not abort the upgrade;
            // onCreate then rebuilds all four tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface so the other constructor can
        // be reused.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession reads each config from daoConfigMap and clones it, so a DAO left out here
        // would make the session constructor fail on a null config.
        registerDaoClass(AutoBeanDao.class);
        registerDaoClass(DateBeanDao.class);
        registerDaoClass(DevBeanDao.class);
        registerDaoClass(HistoryBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means loading the same key twice in one session returns the same cached
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // Opens the named file writable with the drop-on-upgrade helper and returns a session
        // built on it.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
}
