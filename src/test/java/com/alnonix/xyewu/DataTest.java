/*
 * Checks the AutoBean and DateBean stores, then the history store and its database file, under
 * Robolectric. Each store is a singleton shared by every test, so clear runs before each test to
 * empty the two stores. The history store is never cleared; its test only looks up paths it has
 * just saved or never saved. Each assertion turns rows into short keys (name plus SortNum, or the
 * date id), which keeps the expected order easy to read.
 */
package com.alnonix.xyewu;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.alnonix.xyewu.AD.MyApp;
import com.alnonix.xyewu.Bean.SQL.AutoBean;
import com.alnonix.xyewu.Bean.SQL.AutoBeanSqlUtil;
import com.alnonix.xyewu.Bean.SQL.DateBean;
import com.alnonix.xyewu.Bean.SQL.DateBeanSqlUtil;
import com.alnonix.xyewu.Bean.SQL.HistoryBeanSqlUtil;
import com.alnonix.xyewu.Util.PhoneUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 23-24: the stores as MyApp opened them, then the rules their comments state.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /**
     * getInstance returns the same store in every test, so rows would carry over without clear.
     */
    private final AutoBeanSqlUtil mAuto = AutoBeanSqlUtil.getInstance();
    private final DateBeanSqlUtil mDate = DateBeanSqlUtil.getInstance();

    @Before
    public void clear() {
        mAuto.delAll();
        // searchAll returns unfinished entries only and delAll removes finished ones only, as
        // dateRules shows, so both steps are needed to empty the date store.
        for (DateBean bean : mDate.searchAll()) {
            mDate.delByID(bean.getDateID());
        }
        mDate.delAll();
    }

    private static AutoBean auto(String id, String name, String type, int sort) {
        // A null key lets the DAO assign the row id; user "u", enabled and group "g" are the same
        // for every helper row.
        return new AutoBean(null, id, "u", name, type, true, "g", sort);
    }

    /** Each row as its name and SortNum, e.g. "闹钟1". */
    private static List<String> keys(List<AutoBean> beans) {
        List<String> keys = new ArrayList<>();
        for (AutoBean bean : beans) {
            keys.add(bean.getAutoName() + bean.getSortNum());
        }
        return keys;
    }

    private static List<String> dateIds(List<DateBean> beans) {
        List<String> ids = new ArrayList<>();
        for (DateBean bean : beans) {
            ids.add(bean.getDateID());
        }
        return ids;
    }

    /** Job 23: add, replace, lists, update and the plain searches and deletes. */
    @Test
    public void autoStore() {
        AutoBean a = auto("a1", "闹钟", "act", 1);
        mAuto.add(a);
        mAuto.addList(Arrays.asList(auto("a2", "早起", "act", 2), auto("a3", "晚睡", "notic", 3)));
        // searchAll lists the highest SortNum first: 3, 2, 1.
        assertEquals(Arrays.asList("晚睡3", "早起2", "闹钟1"), keys(mAuto.searchAll()));

        a.setAutoName("午睡");
        mAuto.update(a);
        assertEquals(a.getId(), mAuto.searchByNameRight("午睡").getId());
        // searchByNameRight needs the whole name, so the partial "午" finds nothing.
        assertNull(mAuto.searchByNameRight("午"));
        // insertOrReplace on an existing key replaces that row
        mAuto.add(new AutoBean(a.getId(), "a1", "u", "小憩", "act", true, "g", 1));
        // The replaced row keeps SortNum 1, so it stays last.
        assertEquals(Arrays.asList("晚睡3", "早起2", "小憩1"), keys(mAuto.searchAll()));

        AutoBean b = mAuto.searchByID("a2");
        b.setGroupID("g2");
        mAuto.updateAll(Collections.singletonList(b));
        assertEquals(Arrays.asList("早起2"), keys(mAuto.searchAllByGroup("g2")));
        // 晚睡 is type "notic", so only the two "act" rows come back, again highest SortNum first.
        assertEquals(Arrays.asList("早起2", "小憩1"), keys(mAuto.searchAllAction("act")));
        assertEquals(2, mAuto.searchAllByType("act").size());
        assertNull(mAuto.searchByID(null));

        // delByIntID takes the numeric primary key, not the string id.
        mAuto.delByIntID(a.getId());
        assertNull(mAuto.searchByID("a1"));
        mAuto.delAll();
        assertTrue(mAuto.searchAll().isEmpty());
    }

    /** delByName: only the highest-SortNum match; delByID: only the first match, null as "". */
    @Test
    public void autoDeleteRules() {
        // Three rows share id "x" and the same name with SortNum 1, 5 and 3; the fourth has an
        // empty id.
        mAuto.addList(Arrays.asList(auto("x", "同名", "act", 1), auto("x", "同名", "act", 5),
                auto("x", "同名", "act", 3), auto("", "空", "act", 0)));
        mAuto.delByName("同名");
        // Only the SortNum 5 row went; 同名3 and 同名1 remain.
        assertEquals(Arrays.asList("同名3", "同名1", "空0"), keys(mAuto.searchAll()));
        mAuto.delByID("x");
        // The first match removed was 同名1, the row inserted first.
        assertEquals(Arrays.asList("同名3", "空0"), keys(mAuto.searchAll()));
        mAuto.delByID(null);
        // A null id removed the row whose id is "", leaving one row.
        assertEquals(Arrays.asList("同名3"), keys(mAuto.searchAll()));
    }

    /** LIKE search, notic before notic_now, IsEnable filter, the user's own row. */
    @Test
    public void autoSearchRules() {
        // Robolectric's device has no ANDROID_ID until one is set, as every real device has one.
        Settings.Secure.putString(MyApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, "me");
        AutoBean mine = auto("s", "早上好", "notic", 1);
        // PhoneUtil.getIMEI reads ANDROID_ID, so this row's user id is "me".
        mine.setUserID(PhoneUtil.getIMEI(MyApp.getContext()));
        AutoBean off = auto("s", "上班", "notic", 4);
        off.setIsEnable(false);
        mAuto.addList(Arrays.asList(auto("n", "晚上", "notic_now", 9), mine, off, auto("t", "上午", "notic", 2)));

        // Of the four names containing 上, the row returned is 晚上, the one with SortNum 9.
        assertEquals("晚上", mAuto.searchByName("上").getAutoName());
        assertNull(mAuto.searchByName("夜"));
        // The disabled 上班 row is included; the notic rows come by SortNum 4, 2, 1, and the
        // notic_now row follows them although its SortNum is 9.
        assertEquals(Arrays.asList("上班4", "上午2", "早上好1", "晚上9"), keys(mAuto.searchAllNotic()));
        assertEquals(Arrays.asList("上班4"), keys(mAuto.searchAllTime("notic", false)));
        // IsEnable splits the three notic rows: false gives only 上班, true the other two.
        assertEquals(Arrays.asList("上午2", "早上好1"), keys(mAuto.searchAllTime("notic", true)));
        assertEquals("上班", mAuto.searchByID("s").getAutoName());
        // Both rows use id "s"; searchByID returns 上班, while searchByIDOfuser returns the row
        // whose user id is the device's.
        assertEquals("早上好", mAuto.searchByIDOfuser("s").getAutoName());
    }

    /** Job 24: schedule entries added, found, finished and deleted. */
    @Test
    public void dateStore() {
        mDate.add(new DateBean(null, "d1", "开会", "", 1, false, ""));
        mDate.addList(Collections.singletonList(new DateBean(null, "d2", "买菜", "", 0, false, "")));
        DateBean d1 = mDate.searchByID("d1");
        d1.setHasFinish(true);
        // The bean loaded back from the store is passed to add with its finished flag set, and d1
        // then appears in the finished list.
        mDate.add(d1);
        assertEquals(Arrays.asList("d1"), dateIds(mDate.searchAllFinish()));
        mDate.delByID("d2");
        assertNull(mDate.searchByID("d2"));
    }

    /** searchAll: unfinished only, lowest level first; delAll removes finished entries only. */
    @Test
    public void dateRules() {
        // Entry b is finished; a, c and d are unfinished with levels 2, 0 and 1.
        mDate.addList(Arrays.asList(new DateBean(null, "a", "", "", 2, false, ""),
                new DateBean(null, "b", "", "", 0, true, ""), new DateBean(null, "c", "", "", 0, false, ""),
                new DateBean(null, "d", "", "", 1, false, "")));
        // Lowest level first gives c (0), d (1), a (2); finished b is left out.
        assertEquals(Arrays.asList("c", "d", "a"), dateIds(mDate.searchAll()));
        mDate.delAll();
        assertNull(mDate.searchByID("b"));
        // The three unfinished entries survive delAll.
        assertEquals(3, mDate.searchAll().size());
    }

    /** Job 24: the newest reply per picture; DaoMaster builds all four tables in each file. */
    @Test
    public void historyStoreAndTables() {
        HistoryBeanSqlUtil history = HistoryBeanSqlUtil.getInstance();
        history.saveResult("/p/1.jpg", "旧");
        // A second save for the same path adds a row, and the lookup returns this newer one.
        history.saveResult("/p/1.jpg", "新");
        history.saveResult("/p/2.jpg", "别的");
        assertEquals("新", history.searchByImgPath("/p/1.jpg").getResult());
        assertNull(history.searchByImgPath("/p/3.jpg"));

        // The store's file is opened read-only by its path to list the tables DaoMaster created
        // there.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(MyApp.getContext().getDatabasePath("HistoryBean-db")
                .getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        List<String> tables = new ArrayList<>();
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        assertTrue(tables.containsAll(Arrays.asList("AUTO_BEAN", "DATE_BEAN", "DEV_BEAN", "HISTORY_BEAN")));
    }
}
