/*
 * Robolectric tests of app start-up and page switching. The first test checks that the launch
 * intent resolves to MainActivity, that its fragment manager holds the schedule, tool and setting
 * pages at indexes 0 to 2, and that tab clicks show one page at a time. The second test saves one
 * schedule entry and recreates the activity, then checks that the restored pages are not
 * duplicated and still work. assertShown is shared by both tests and relies on that fragment
 * order.
 */
package com.alnonix.xyewu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonix.xyewu.AD.MyApp;
import com.alnonix.xyewu.Activity.MainActivity;
import com.alnonix.xyewu.Bean.SQL.DateBean;
import com.alnonix.xyewu.Bean.SQL.DateBeanSqlUtil;
import com.alnonix.xyewu.Fragment.DateFragment;
import com.alnonix.xyewu.Fragment.SettingFragment;
import com.alnonix.xyewu.Fragment.ToolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsOnTheSchedulePageAndSwitchesPages() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(DateBeanSqlUtil.getInstance().searchAll().isEmpty());
        Intent launch = MyApp.getContext().getPackageManager().getLaunchIntentForPackage(MyApp.getContext().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof DateFragment);
        assertTrue(pages.get(1) instanceof ToolFragment);
        assertTrue(pages.get(2) instanceof SettingFragment);
        assertShown(pages, 0);
        // Each tab is paired with the page index it should reveal: tool shows 1, setting shows 2,
        // and date brings back 0. The order matters because each click starts from the state the
        // previous one left.
        int[] tabs = {R.id.id_tab_tool, R.id.id_tab_setting, R.id.id_tab_date};
        int[] shown = {1, 2, 0};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Running the queued main-looper work applies the tab's fragment change before
            // visibility is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(pages, shown[i]);
            assertTrue(activity.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void pagesWorkAfterTheSystemRecreatesThem() {
        // Saved before the activity is built, so the recreated schedule page has a row at position
        // 0 whose detail text the test reads back.
        DateBeanSqlUtil.getInstance().add(new DateBean(null, "r1", "复原", "", 0, false, "2024-01-01 10:00:00"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating destroys the activity and lets the fragment manager restore its pages, which
        // is why the count below filters by container id.
        main.recreate();
        List<Fragment> pages = main.get().getSupportFragmentManager().getFragments();
        // One set of pages; Glide's own fragment is the other one there.
        assertEquals(3, pages.stream().filter(page -> page.getId() == R.id.id_content).count());
        ListView list = pages.get(0).getView().findViewById(R.id.id_listview);
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.id_detail);
        assertEquals("复原", row.getText().toString());
        main.get().findViewById(R.id.id_tab_tool).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(pages, 1);
        assertEquals(6, ((GridView) pages.get(1).getView().findViewById(R.id.id_gridview)).getChildCount());
    }

    /**
     * isShown also needs every ancestor to be visible, so this checks what the user would see. It
     * assumes pages 0 to 2 are the three content pages.
     */
    private static void assertShown(List<Fragment> pages, int page) {
        for (int i = 0; i < 3; i++) {
            assertEquals(i == page, pages.get(i).getView().isShown());
        }
    }
}
