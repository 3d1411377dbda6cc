/*
 * A process-wide singleton gives the app access to DateBean records in a separate database file,
 * "DateBean-db". initDbHelp must run before any other method because it opens that file and stores
 * the session's DateBeanDao in mDateBeanDao. Records are split on hasFinish: searchAll returns
 * unfinished ones, searchAllFinish returns finished ones, and delAll removes only the finished
 * ones. Both list queries sort by dateLevel ascending. Lookups by ID match the unique DATE_ID
 * column.
 */
package com.alnonix.xyewu.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DateBeanSqlUtil {


    /**
     * Null until initDbHelp runs; every other method uses it.
     */
    private DateBeanDao mDateBeanDao;

    private static final DateBeanSqlUtil ourInstance = new DateBeanSqlUtil();

    public static DateBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private DateBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // This file is separate from "AutoBean-db", so its DATE_BEAN table holds different rows
        // from the same-named table in that file.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "DateBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster devMaster = new DaoMaster(db);
        DaoSession devSession = devMaster.newSession();
        mDateBeanDao = devSession.getDateBeanDao();

    }

    public void add(DateBean dateBean) {
        // Besides a matching _id, a matching DATE_ID also replaces the existing row because that
        // column is UNIQUE.
        mDateBeanDao.insertOrReplace(dateBean);
    }

    public void addList(List<DateBean> dateBeans) {
        mDateBeanDao.insertOrReplaceInTx(dateBeans);
    }

    public void delByID(String ID) {
        try {
            if (ID == null) {
                // A null ID is mapped to "", so only a row whose DATE_ID is the empty string could
                // be deleted.
                ID = "";
            }
            ArrayList<DateBean> dateBeans = (ArrayList<DateBean>) mDateBeanDao.queryBuilder().where(DateBeanDao.Properties.DateID.eq(ID)).list();
            if (dateBeans.size() > 0) {
                DateBean dateBean = dateBeans.get(0);
                mDateBeanDao.delete(dateBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void delAll() {
        try {
            // Only rows whose hasFinish is true are selected, so unfinished records survive this
            // call.
            List<DateBean> dateBeans = mDateBeanDao.queryBuilder()
                    .where(DateBeanDao.Properties.HasFinish.eq(true)).build().list();
            mDateBeanDao.deleteInTx(dateBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DateBean searchByID(String ID) {
        if (ID == null) {
            return null;
        }
        // DATE_ID is UNIQUE and ID is non-null here, so at most one row can match and no ordering
        // is needed.
        List<DateBean> dateBeans = mDateBeanDao.queryBuilder().where(DateBeanDao.Properties.DateID.eq(ID)).list();
        if (dateBeans.size() > 0)
            return dateBeans.get(0);
        return null;
    }


    public List<DateBean> searchAll() {
        List<DateBean> dateBeans = mDateBeanDao.queryBuilder()
                .where(DateBeanDao.Properties.HasFinish.eq(false))
                .orderAsc(DateBeanDao.Properties.DateLevel).build().list();
        if (dateBeans == null) {
            dateBeans = new ArrayList<>();
        }
        return dateBeans;
    }

    public List<DateBean> searchAllFinish() {
        // The finished counterpart of searchAll, sorted the same way.
        List<DateBean> dateBeans = mDateBeanDao.queryBuilder().where(DateBeanDao.Properties.HasFinish.eq(true))
                .orderAsc(DateBeanDao.Properties.DateLevel).build().list();
        if (dateBeans == null) {
            dateBeans = new ArrayList<>();
        }
        return dateBeans;
    }
}
