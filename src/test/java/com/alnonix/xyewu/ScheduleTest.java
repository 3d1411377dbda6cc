/*
 * Drives the schedule screens as a user would, through Robolectric. setUp builds MainActivity,
 * whose fragment 0 is the schedule page. The helpers click views and then idle the main looper so
 * posted work and dialogs settle, read the latest toast, dialog and started intent, and build each
 * started activity from its intent after checking its target. A typical flow opens the add screen
 * from the add button, fills the text, the level and a reminder cell, saves with title-bar button
 * 2, then pauses and resumes the main activity so the list reloads.
 */
package com.alnonix.xyewu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alnonix.xyewu.AD.ADSDK;
import com.alnonix.xyewu.Activity.AddDateActivity;
import com.alnonix.xyewu.Activity.DateHistoryActivity;
import com.alnonix.xyewu.Activity.MainActivity;
import com.alnonix.xyewu.Bean.SQL.DateBean;
import com.alnonix.xyewu.Bean.SQL.DateBeanSqlUtil;
import com.alnonix.xyewu.Fragment.DateFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Jobs 2-8 (schedule), tapped through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private ActivityController<MainActivity> mMain;
    private View mRoot;

    @Before
    public void setUp() {
        // A static flag that addListsLowestLevelFirst turns on, so it is reset before each
        // MainActivity is built.
        ADSDK.mIsGDT = false;
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        mRoot = page().getView();
    }

    private DateFragment page() {
        // The schedule page is the first fragment; SettingsTest takes fragment 2 after tapping its
        // tab.
        return (DateFragment) mMain.get().getSupportFragmentManager().getFragments().get(0);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, so toasts, dialogs and started intents exist
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Each call takes the next started intent off the queue, and returns null when nothing was
        // started.
        return shadowOf(mMain.get()).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    // title bar: 0 back, 2 menu
    private static void bar(View root, int button) {
        ((ViewGroup) root.findViewById(R.id.id_title_bar)).getChildAt(button).performClick();
        idle();
    }

    // back on the schedule page, which reloads in onResume
    private ListView list() {
        mMain.pause().resume();
        idle();
        return mRoot.findViewById(R.id.id_listview);
    }

    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row for item i, whose buttons then
        // act on that item.
        return list.getAdapter().getView(i, null, list);
    }

    private static void sure(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static ViewGroup dialog() {
        // Child 0 of the content frame is the view the dialog set as its content, the GridView in
        // the menu dialog.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    // menu: 0 done, 1 edit, 2 delete
    private static void more(ListView list, int i, int which) {
        row(list, i).findViewById(R.id.id_more).performClick();
        idle();
        ((GridView) dialog()).performItemClick(null, which, 0);
        idle();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks the intent's target class before starting it, so a wrong screen fails here rather
        // than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private AddDateActivity openAdd() {
        mRoot.findViewById(R.id.id_add).performClick();
        idle();
        return open(AddDateActivity.class, next());
    }

    // 0 none, 1 in 5 min, 2 in 30 min ... 6 own time
    private static void cell(AddDateActivity a, int i) {
        GridView grid = a.findViewById(R.id.id_gridview);
        // The cell views handle their own clicks, so the cell is clicked directly rather than
        // through the grid.
        grid.getAdapter().getView(i, null, grid).performClick();
        idle();
    }

    private static void fill(AddDateActivity a, String text, int level, int cell) {
        ((EditText) a.findViewById(R.id.id_edit)).setText(text);
        a.findViewById(level).performClick();
        cell(a, cell);
    }

    private static void save(AddDateActivity a, String expected) {
        bar(a.getWindow().getDecorView(), 2);
        assertEquals(expected, toast());
        assertTrue(a.isFinishing());
    }

    private void add(String text, int level) {
        AddDateActivity a = openAdd();
        fill(a, text, level, 0);
        save(a, "添加成功！");
    }

    @Test
    public void emptyListAndOffline() {
        assertEquals(View.VISIBLE, mRoot.findViewById(R.id.id_empty).getVisibility());
        // With no active network the add button only shows a toast and opens nothing.
        shadowOf((ConnectivityManager) mMain.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        mRoot.findViewById(R.id.id_add).performClick();
        assertEquals("请先打开网络", toast());
        bar(mRoot, 0);
        assertNull(next());
    }

    @Test
    public void addListsLowestLevelFirst() throws Exception {
        AddDateActivity a = openAdd();
        bar(a.getWindow().getDecorView(), 2);
        assertEquals("内容不能为空哦！", toast());
        // An empty text keeps the add screen open.
        assertFalse(a.isFinishing());
        fill(a, "买牛奶", R.id.bt_level2, 1);
        String in5 = text(a, R.id.id_time);
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(in5).getTime();
        // Cell 1 sets the alarm about five minutes ahead: 300000 ms from now, within a tolerance
        // of 60000 ms.
        assertTrue(Math.abs(at - System.currentTimeMillis() - 300000) < 60000);
        save(a, "添加成功！");

        ADSDK.mIsGDT = true;
        a = openAdd();
        fill(a, "开会", R.id.bt_level0, 6);
        // The own-time dialog's layout holds a DatePicker at child 1, a TimePicker at child 2 and
        // the confirm button at child 3.
        ViewGroup picker = (ViewGroup) dialog().getChildAt(0);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        ((DatePicker) picker.getChildAt(1)).updateDate(year, 0, 2);
        TimePicker time = (TimePicker) picker.getChildAt(2);
        time.setHour(8);
        time.setMinute(30);
        picker.getChildAt(3).performClick();
        assertEquals(year + "-01-02 08:30:00", text(a, R.id.id_time));
        save(a, "添加成功！");

        ListView l = list();
        assertEquals(View.GONE, mRoot.findViewById(R.id.id_empty).getVisibility());
        assertEquals(2, l.getCount());
        // The level-0 entry lists above the level-2 one, even though it was added second.
        assertEquals("开会", text(row(l, 0), R.id.id_detail));
        assertEquals("提醒时间：" + year + "-01-02 08:30:00", text(row(l, 0), R.id.id_time));
        assertEquals("买牛奶", text(row(l, 1), R.id.id_detail));
        assertEquals("提醒时间：" + in5, text(row(l, 1), R.id.id_time));
    }

    @Test
    public void editLoadsAndSaves() {
        AddDateActivity a = openAdd();
        fill(a, "读书", R.id.bt_level1, 2);
        String alarm = text(a, R.id.id_time);
        save(a, "添加成功！");
        ListView l = list();
        String id = DateBeanSqlUtil.getInstance().searchAll().get(0).getDateID();
        more(l, 0, 1);
        // The edit menu item passes the entry's id as the "dateID" extra.
        assertEquals(id, next().getStringExtra("dateID"));

        // Tapping the row itself also opens the editor, loaded with the saved text and alarm time.
        row(l, 0).performClick();
        a = open(AddDateActivity.class, next());
        assertEquals("读书", text(a, R.id.id_edit));
        assertEquals(alarm, text(a, R.id.id_time));
        ((EditText) a.findViewById(R.id.id_edit)).setText("读书30页");
        cell(a, 0);
        save(a, "保存成功！");
        l = list();
        assertEquals(1, l.getCount());
        assertEquals("读书30页", text(row(l, 0), R.id.id_detail));
        // Cell 0 clears the reminder, so the row shows the no-reminder label instead of a time.
        assertEquals("不提醒", text(row(l, 0), R.id.id_time));
        // The level chosen when the entry was added stays through the edit.
        assertEquals(1, DateBeanSqlUtil.getInstance().searchAll().get(0).getDateLevel());
    }

    @Test
    public void markDoneAndDelete() {
        add("交报告", R.id.bt_level1);
        add("打电话", R.id.bt_level3);
        ListView l = list();
        // Row 0 is 交报告 (level 1 sorts before level 3); marking it done takes it off this list.
        more(l, 0, 0);
        assertEquals("已标记完成，可在历史记录里面查看！", toast());
        assertEquals(1, l.getCount());
        assertEquals("打电话", text(row(l, 0), R.id.id_detail));

        more(l, 0, 2);
        sure(AlertDialog.BUTTON_NEGATIVE);
        // Cancel in the confirm dialog leaves the entry in the store.
        assertEquals(1, DateBeanSqlUtil.getInstance().searchAll().size());
        more(l, 0, 2);
        sure(AlertDialog.BUTTON_POSITIVE);
        assertEquals("删除成功！", toast());
        assertEquals(0, l.getCount());
        assertEquals(View.VISIBLE, mRoot.findViewById(R.id.id_empty).getVisibility());

        bar(mRoot, 2);
        // The finished entry is listed on the history screen opened from title-bar button 2.
        ListView hl = open(DateHistoryActivity.class, next()).findViewById(R.id.id_listview);
        assertEquals(1, hl.getCount());
        assertEquals("交报告", text(row(hl, 0), R.id.id_detail));
    }

    @Test
    public void historyEditDeleteClear() {
        DateBeanSqlUtil store = DateBeanSqlUtil.getInstance();
        for (int i = 0; i < 3; i++) {
            // Three finished entries h0, h1 and h2 with levels 0, 1 and 2.
            store.add(new DateBean(null, "h" + i, "旧日程" + i, "", i, true, "2024-01-01 10:00:00"));
        }
        ActivityController<DateHistoryActivity> c = Robolectric.buildActivity(DateHistoryActivity.class).setup();
        View root = c.get().findViewById(android.R.id.content);
        ListView l = root.findViewById(R.id.id_listview);
        assertEquals(3, l.getCount());

        row(l, 0).findViewById(R.id.id_del).performClick();
        sure(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, store.searchAllFinish().size());
        row(l, 0).findViewById(R.id.id_del).performClick();
        sure(AlertDialog.BUTTON_POSITIVE);
        assertEquals("删除成功！", toast());
        // After the confirmed delete, row 0 is 旧日程1.
        assertEquals(2, l.getCount());

        row(l, 0).findViewById(R.id.id_edit).performClick();
        AddDateActivity a = open(AddDateActivity.class, next());
        assertEquals("旧日程1", text(a, R.id.id_edit));
        save(a, "保存成功！");
        // Saving from the editor moves the entry out of the finished list, which shows after the
        // history screen reloads on resume.
        c.pause().resume();
        assertEquals(1, l.getCount());

        bar(root, 2);
        sure(AlertDialog.BUTTON_POSITIVE);
        assertEquals("清空成功！", toast());
        assertEquals(0, store.searchAllFinish().size());
        // Clearing the history removes finished entries only, so the edited 旧日程1 is still in the
        // schedule.
        assertEquals("旧日程1", store.searchAll().get(0).getDateDetail());
        assertEquals(View.VISIBLE, root.findViewById(R.id.id_empty).getVisibility());
        assertEquals(0, l.getCount());
    }

    @Test
    public void permissionTipAndSettings() {
        View tip = mRoot.findViewById(R.id.id_tip_layout);
        // The tip is visible while the app may not draw overlays; a tap opens the overlay
        // permission page for this package.
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        Intent i = next();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, i.getAction());
        assertEquals("package:com.alnonix.xyewu", i.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        list();
        // Once overlays are allowed, the reload on resume hides the tip.
        assertEquals(View.GONE, tip.getVisibility());

        page().gotoSelfSetting(mMain.get());
        i = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:com.alnonix.xyewu", i.getDataString());
    }
}
