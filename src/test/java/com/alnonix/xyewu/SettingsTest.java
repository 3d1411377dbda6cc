/*
 * Exercises the settings page, reached by tapping its tab on MainActivity, whose fragment 2 it is.
 * Each tap idles the main looper so the resulting toast, dialog or started intent is there to
 * check. ADSDK.nowCheckVersion is static and some tests set it to "XM", so tearDown sets it back
 * to "HW". The tests cover the feedback email, the update button per channel, the warnings when no
 * app can handle an intent, the two web pages, the SDK list dialogs and exit.
 */
package com.alnonix.xyewu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alnonix.xyewu.AD.ADSDK;
import com.alnonix.xyewu.Activity.MainActivity;
import com.alnonix.xyewu.Activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17-22: the settings page, tapped through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity mMain;
    private View mRoot;

    @Before
    public void setUp() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mMain.findViewById(R.id.id_tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mRoot = mMain.getSupportFragmentManager().getFragments().get(2).getView();
    }

    @After
    public void tearDown() {
        // Static state would leak into later tests if a test's "XM" stayed.
        ADSDK.nowCheckVersion = "HW";
    }

    private void tap(int id) {
        mRoot.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void versionLabelAndFeedbackMail() {
        assertEquals("当前版本：1.0", ((TextView) mRoot.findViewById(R.id.id_version)).getText().toString());
        // PhoneUtil.getIMEI reads ANDROID_ID, so setting it fixes the user line of the mail.
        Settings.Secure.putString(mMain.getContentResolver(), Settings.Secure.ANDROID_ID, "u-42");
        tap(R.id.id_bt_quetion);
        Intent mail = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("意见反馈 版本1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Each device line in the mail body ends with a newline, so the check includes it.
        assertTrue(text, text.contains("【手机品牌】: " + Build.BRAND + "\n"));
        assertTrue(text, text.contains("【手机型号】: " + Build.MODEL + "\n"));
        assertTrue(text, text.contains("【手机版本】: Android" + Build.VERSION.RELEASE + "\n"));
        assertTrue(text, text.contains("【用户信息】:u-42\n"));
    }

    @Test
    public void updateTellsHwChannelItIsCurrentElseOpensStore() {
        // On the "HW" channel the update button only shows a toast and starts nothing.
        tap(R.id.id_bt_update);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mMain).getNextStartedActivity());

        ADSDK.nowCheckVersion = "XM";
        tap(R.id.id_bt_update);
        Intent market = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Any other channel opens the market details page for this package.
        assertEquals("market://details?id=com.alnonix.xyewu", market.getDataString());
    }

    @Test
    public void withoutMatchingAppsFeedbackAndUpdateWarn() {
        // With activity checks on, starting an intent that no installed app handles fails, so both
        // buttons fall back to a toast and nothing is recorded as started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.id.id_bt_quetion);
        assertEquals(mMain.getString(R.string.pnsp), ShadowToast.getTextOfLatestToast());
        ADSDK.nowCheckVersion = "XM";
        tap(R.id.id_bt_update);
        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mMain).getNextStartedActivity());
    }

    @Test
    public void agreementAndPrivacyOpenTheirPage() {
        // Three parallel arrays: row i opens the page whose title and path sit at index i.
        int[] rows = {R.id.id_server, R.id.id_private};
        String[] titles = {"《服务协议》", "《隐私政策》"};
        String[] paths = {"/server.html", "/private.html"};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            Intent intent = shadowOf(mMain).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("title"));
            assertEquals(ADSDK.HOST + paths[i], intent.getStringExtra("url"));

            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            ViewGroup bar = web.findViewById(R.id.id_title_bar);
            // Child 1 of the title bar shows the title, and child 0 is the back button that
            // finishes the page.
            assertEquals(titles[i], ((TextView) bar.getChildAt(1)).getText().toString());
            assertEquals(ADSDK.HOST + paths[i], shadowOf((WebView) web.findViewById(R.id.id_webview)).getLastLoadedUrl());
            bar.getChildAt(0).performClick();
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void sdkRowsOpenTheirListStandIns() {
        tap(R.id.bt_share_list);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("第三方SDK列表", shadowOf(dialog).getTitle().toString());
        tap(R.id.bt_share_sdk);
        // Each row shows a dialog; only the titles tell the two apart.
        assertEquals("自有SDK列表", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void exitClosesEveryScreenOnlyOnConfirm() {
        // A second screen is open so the test can check that exit closes more than MainActivity.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "t").putExtra("url", ADSDK.HOST)).setup().get();
        tap(R.id.id_bt_exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mMain.isFinishing());
        // Cancel leaves both screens running.
        assertFalse(web.isFinishing());

        tap(R.id.id_bt_exit);
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否要退出APP?", shadowOf(sure).getMessage().toString());
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mMain.isFinishing());
        // Confirming finishes both the main and the web screen.
        assertTrue(web.isFinishing());
    }
}
