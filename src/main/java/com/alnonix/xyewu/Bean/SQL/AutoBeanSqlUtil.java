/*
 * A process-wide singleton gives the rest of the app its access to AutoBean rows, which are stored
 * in their own database file named "AutoBean-db". initDbHelp opens that file through
 * DaoMaster.DevOpenHelper, builds a DaoSession and keeps that session's AutoBeanDao in
 * mAutoBeanDao. Every other method uses that field, so initDbHelp has to run first. Single-row
 * lookups sort matches by SortNum descending and return the first match, or null when nothing
 * matches. List queries return an empty list instead of null.
 */
package com.alnonix.xyewu.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alnonix.xyewu.AD.MyApp;
import com.alnonix.xyewu.Util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoBeanSqlUtil {

    /**
     * Stays null until initDbHelp assigns it, and each later call to initDbHelp replaces it with a
     * DAO from a fresh session.
     */
    private AutoBeanDao mAutoBeanDao;

    /**
     * Created eagerly when the class loads, and the private constructor prevents any other
     * instance, so all callers share one DAO reference.
     */
    private static final AutoBeanSqlUtil ourInstance = new AutoBeanSqlUtil();

    public static AutoBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private AutoBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // DevOpenHelper creates all four schema tables in this file, and on a schema version
        // change it drops and recreates them, so stored rows are lost.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "AutoBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster devMaster = new DaoMaster(db);
        DaoSession devSession = devMaster.newSession();
        mAutoBeanDao = devSession.getAutoBeanDao();

    }

    public void add(AutoBean bean) {
        // insertOrReplace overwrites a row that has the same primary key; a bean with a null key
        // is inserted as a new row.
        mAutoBeanDao.insertOrReplace(bean);
    }


    public void addList(List<AutoBean> beans) {
        // All beans are written in one transaction, so a failure part way through leaves none of
        // them written.
        mAutoBeanDao.insertOrReplaceInTx(beans);
    }

    public void update(AutoBean bean) {
        // Matches the row by the bean's primary key, so the bean must already carry the key it got
        // when it was inserted.
        mAutoBeanDao.update(bean);
    }

    public void updateAll(List<AutoBean> beans) {
        try {
            // Uses insertOrReplace rather than update, so a bean with no matching row is inserted
            // instead of skipped, and any exception is only printed.
            mAutoBeanDao.insertOrReplaceInTx(beans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void delByID(String ID) {
        try {
            // A null ID is mapped to "" so eq gets a non-null argument; only rows whose AutoID is
            // the empty string can then match.
            if (ID == null)
                ID = "";
            ArrayList<AutoBean> autoBeans = (ArrayList<AutoBean>) mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoID.eq(ID)).list();
            if (autoBeans.size() > 0) {
                AutoBean autoBean = autoBeans.get(0);
                // Only the first match is deleted; any other rows with the same AutoID remain.
                mAutoBeanDao.delete(autoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void delByIntID(Long ID) {
        try {
            // Matches on the primary key column, so at most one row can be found.
            ArrayList<AutoBean> autoBeans = (ArrayList<AutoBean>) mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.Id.eq(ID)).list();
            if (autoBeans.size() > 0) {
                mAutoBeanDao.delete(autoBeans.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike the other deletes this has no try block, so database exceptions reach the caller.
     * With several matches, only the one with the highest SortNum is removed.
     */
    public void delByName(String name) {
        if (name == null) {
            name = "";
        }
        ArrayList<AutoBean> autoBeans = (ArrayList<AutoBean>) mAutoBeanDao.queryBuilder()
                .where(AutoBeanDao.Properties.AutoName.eq(name)).orderDesc(AutoBeanDao.Properties.SortNum).list();
        if (autoBeans.size() > 0) {
            mAutoBeanDao.delete(autoBeans.get(0));
        }
    }

    public void delAll() {
        try {
            List<AutoBean> all = mAutoBeanDao.queryBuilder().build().list();
            mAutoBeanDao.deleteInTx(all);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AutoBean searchByName(String name) {
        List<AutoBean> autoBeans = mAutoBeanDao.queryBuilder()
                .where(AutoBeanDao.Properties.AutoName.like("%" + name + "%")).orderDesc(AutoBeanDao.Properties.SortNum).list();
        if (autoBeans.size() > 0) {
            return autoBeans.get(0);
        }
        return null;
    }

    public AutoBean searchByNameRight(String name) {
        List<AutoBean> autoBeans = mAutoBeanDao.queryBuilder()
                .where(AutoBeanDao.Properties.AutoName.eq(name)).orderDesc(AutoBeanDao.Properties.SortNum).list();
        if (autoBeans.size() > 0) {
            return autoBeans.get(0);
        }
        return null;
    }

    public AutoBean searchByID(String ID) {
        // Returns null for a null ID without querying, whereas delByID turns null into "".
        if (ID == null) {
            return null;
        }
        List<AutoBean> autoBeans = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoID.eq(ID)).orderDesc(AutoBeanDao.Properties.SortNum).list();
        if (autoBeans.size() > 0)
            return autoBeans.get(0);
        return null;
    }

    public AutoBean searchByIDOfuser(String ID) {
        if (ID == null) {
            return null;
        }
        List<AutoBean> autoBeans = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoID.eq(ID))
                .where(AutoBeanDao.Properties.UserID.eq(PhoneUtil.getIMEI(MyApp.getContext())))
                .orderDesc(AutoBeanDao.Properties.SortNum).list();
        if (autoBeans.size() > 0)
            return autoBeans.get(0);
        return null;
    }

    public List<AutoBean> searchAllAction(String type) {
        List<AutoBean> autoBeans = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoType.eq(type))
                .orderDesc(AutoBeanDao.Properties.SortNum).list();
        if (autoBeans == null)
            return new ArrayList<>();
        return autoBeans;
    }

    public List<AutoBean> searchAllByType(String type) {
        // Same filter as searchAllAction but unsorted, so rows come back in whatever order SQLite
        // returns them.
        List<AutoBean> autoBeans = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoType.eq(type)).list();
        if (autoBeans == null)
            return new ArrayList<>();
        return autoBeans;
    }


    public List<AutoBean> searchAllNotic() {
        List<AutoBean> autoBeans = new ArrayList<>();
        // "notic" rows come first, sorted by SortNum descending, and "notic_now" rows are appended
        // unsorted. For example, notic rows with SortNum 5 and 9 plus one notic_now row give [9,
        // 5, notic_now].
        List<AutoBean> noticBeans = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoType.eq("notic")).orderDesc(AutoBeanDao.Properties.SortNum).list();
        if (noticBeans != null)
            autoBeans.addAll(noticBeans);
        List<AutoBean> noticNowBeans = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoType.eq("notic_now")).list();
        if (noticNowBeans != null)
            autoBeans.addAll(noticNowBeans);

        return autoBeans;
    }

    public List<AutoBean> searchAllTime(String type, boolean isTime) {
        List<AutoBean> autoBeans = null;
        try {
            // Both conditions passed to a single where are ANDed: the type must match and IsEnable
            // must equal isTime.
            autoBeans = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoType.eq(type),
                    AutoBeanDao.Properties.IsEnable.eq(isTime)).orderDesc(AutoBeanDao.Properties.SortNum).list();
            if (autoBeans == null)
                return new ArrayList<>();
            return autoBeans;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the query threw, so a failure looks the same to callers as no matches.
        return new ArrayList<>();
    }

    public List<AutoBean> searchAllByGroup(String group) {
        List<AutoBean> autoBeans = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.GroupID.eq(group)).orderDesc(AutoBeanDao.Properties.SortNum).list();
        if (autoBeans == null)
            return new ArrayList<>();
        return autoBeans;
    }

    public List<AutoBean> searchAll() {
        List<AutoBean> autoBeans = mAutoBeanDao.queryBuilder().orderDesc(AutoBeanDao.Properties.SortNum).build().list();
        if (autoBeans == null)
            return new ArrayList<>();
        return autoBeans;
    }
}
