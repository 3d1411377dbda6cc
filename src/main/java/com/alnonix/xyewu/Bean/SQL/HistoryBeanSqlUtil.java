package com.alnonix.xyewu.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Singleton wrapper around HistoryBeanDao: the recognition replies saved per picture. initDbHelp
 * must run before any other call.
 */
public class HistoryBeanSqlUtil {

    private HistoryBeanDao mHistoryBeanDao;

    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // Uses the separate file "HistoryBean-db", like the other two stores.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "HistoryBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster devMaster = new DaoMaster(db);
        DaoSession devSession = devMaster.newSession();
        mHistoryBeanDao = devSession.getHistoryBeanDao();

    }

    /**
     * Adds a new row each time; earlier replies for the same picture stay.
     */
    public void saveResult(String imgPath, String result) {
        mHistoryBeanDao.insert(new HistoryBean(null, imgPath, result));
    }

    /**
     * The newest reply saved for this picture (highest id), or null when there is none.
     */
    public HistoryBean searchByImgPath(String imgPath) {
        return mHistoryBeanDao.queryBuilder().where(HistoryBeanDao.Properties.ImgPath.eq(imgPath))
                .orderDesc(HistoryBeanDao.Properties.Id).limit(1).unique();
    }
}
