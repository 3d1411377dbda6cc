/*
 * Drives the six tool tiles end to end through MainActivity. setUp starts the local recognition
 * server only once, because its port is kept in a static field. It then points AIUtils.HOST at
 * that server, builds MainActivity and switches to the tool tab. The helpers share Robolectric's
 * global state: put leaves one picture in a shared folder for the camera or gallery to pick up,
 * recognise polls until the reply starts a screen or shows a toast, and next takes started intents
 * off the application's queue. Tests then assert on toasts, dialogs, saved history, clipboard text
 * and the result screens.
 */
package com.alnonix.xyewu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonix.xyewu.AD.ADSDK;
import com.alnonix.xyewu.Activity.BaiDuOcrResultActivity;
import com.alnonix.xyewu.Activity.MainActivity;
import com.alnonix.xyewu.Activity.ResultActivitySen;
import com.alnonix.xyewu.BaiDuAI.AIUtils;
import com.alnonix.xyewu.Bean.SQL.HistoryBeanSqlUtil;
import com.alnonix.xyewu.Util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import host.RecognitionServer;

/**
 * Jobs 9-16: the tools page through MainActivity. Recognition goes over HTTP to the
 * RecognitionServer stand-in (tesseract); the camera's photo is the newest DCIM picture, the
 * gallery's the newest in Pictures. Test pictures: tools_text.png (HELLO ROBOT / SECOND LINE),
 * tools_card.png (six lines), tools_qr.png (a QR code of "XYEWU QR CODE").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

    private static final String CARD = "ZHANG SAN,HAN,MALE,MAY 1990,NUMBER 12345,PARK ROAD";
    /**
     * Zero means no server has been started yet. The value is kept across tests, so later setUp
     * calls reuse the running server.
     */
    private static int sPort;
    private MainActivity mMain;
    private GridView mGrid;

    @Before
    public void setUp() throws Exception {
        if (sPort == 0) {
            // Binding port 0 lets the system choose a free port. The socket is closed by the try
            // block before RecognitionServer binds that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                sPort = socket.getLocalPort();
            }
            RecognitionServer.start(sPort);
        }
        // This is reset before every test because unreadableRepliesShowFailure points HOST at port
        // 1.
        AIUtils.HOST = "http://127.0.0.1:" + sPort;
        ADSDK.mIsGDT = false;
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 1 of the fragment list is the tool page, as StartTest checks. The click and idle
        // make its grid visible with its tiles laid out.
        mMain.findViewById(R.id.id_tab_tool).performClick();
        idle();
        mGrid = (GridView) mMain.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.id_gridview);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // started screens, giving null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Makes a test picture the only one of a shared folder; returns its path. */
    private static String put(String folder, String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        File file = new File(dir, name);
        try (InputStream in = ToolsTest.class.getResourceAsStream("/" + name)) {
            Files.copy(in, file.toPath());
        }
        return file.getPath();
    }

    private void tap(int tile) {
        mGrid.getChildAt(tile).performClick();
        idle();
    }

    /** Taps a recognition tile and waits (at most 20 s) for the reply to start a screen or toast. */
    private Intent recognise(int tile) throws Exception {
        // The toast count is taken before the tap, so only a toast shown by this recognition ends
        // the wait.
        int toasts = ShadowToast.shownToastCount();
        tap(tile);
        // At most 200 rounds of 100 ms, which is 20 s. peekNextStartedActivity leaves the intent
        // in the queue for next() to return. If only a toast appeared, next() gives null, which
        // the failure tests assert.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        return next();
    }

    /** The intent of a result screen started by the tile, checked for its title and picture. */
    private Intent result(int tile, String title, String path) throws Exception {
        Intent intent = recognise(tile);
        assertEquals(BaiDuOcrResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(path, intent.getStringExtra("imgPath"));
        return intent;
    }

    /**
     * For example, lines("A,B", "x,y") gives "A：x\nB：y" with a full-width colon. Values beyond the
     * label count are ignored, and fewer values than labels throws ArrayIndexOutOfBoundsException.
     */
    private static String lines(String labels, String values) {
        String[] l = labels.split(","), v = values.split(",");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < l.length; i++) {
            text.append(i == 0 ? "" : "\n").append(l[i]).append("：").append(v[i]);
        }
        return text.toString();
    }

    /** The picture Glide loads into the view, waited for at most 10 s. */
    private static Object drawable(View view) throws Exception {
        // At most 200 rounds of 50 ms, which is 10 s, running main-looper work between checks so
        // Glide can deliver the image.
        for (int i = 0; i < 200 && ((ImageView) view).getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return ((ImageView) view).getDrawable();
    }

    private static String clipboard() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void gridShowsSixToolsAndNeedsNetwork() throws Exception {
        Constants.CarGroupEnum[] tools = Constants.CarGroupEnum.values();
        assertEquals(6, mGrid.getChildCount());
        // Waiting only for the last tile's image gives loading time before the loop asserts every
        // tile's image without waiting.
        drawable(mGrid.getChildAt(5).findViewById(R.id.id_img));
        for (int i = 0; i < tools.length; i++) {
            View tile = mGrid.getChildAt(i);
            // Tiles appear in the same order as the CarGroupEnum constants.
            assertEquals(tools[i].getName(), ((TextView) tile.findViewById(R.id.id_name)).getText().toString());
            assertEquals(tools[i].getDetail(), ((TextView) tile.findViewById(R.id.id_detail)).getText().toString());
            assertNotNull(((ImageView) tile.findViewById(R.id.id_img)).getDrawable());
        }
        // Permission and picture are in place, so removing the active network is the only thing
        // left to stop each tool.
        grant(Manifest.permission.CAMERA);
        put(Environment.DIRECTORY_DCIM, "tools_text.png");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int i = 0; i < tools.length; i++) {
            tap(i);
            assertEquals("请先打开网络", ShadowToast.getTextOfLatestToast());
        }
        // None of the six taps opened a dialog or started a screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(next());
    }

    @Test
    public void textFromCameraPhoto() throws Exception {
        grant(Manifest.permission.CAMERA);
        String path = put(Environment.DIRECTORY_DCIM, "tools_text.png");
        Intent intent = result(0, "拍照取字结果", path);
        // Building the result screen from the reply's intent checks that the recognised text lands
        // in the editable field.
        Activity screen = Robolectric.buildActivity(BaiDuOcrResultActivity.class, intent).setup().get();
        assertEquals("HELLO ROBOT\nSECOND LINE", ((EditText) screen.findViewById(R.id.id_result)).getText().toString());
    }

    @Test
    public void textFromGalleryPicture() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        String path = put(Environment.DIRECTORY_PICTURES, "tools_text.png");
        assertEquals("HELLO ROBOT\nSECOND LINE", result(1, "图片取字结果", path).getStringExtra("result"));
    }

    @Test
    public void idCardFields() throws Exception {
        grant(Manifest.permission.CAMERA);
        String path = put(Environment.DIRECTORY_DCIM, "tools_card.png");
        assertEquals(lines("姓名,民族,性别,出生,号码,地址", CARD), result(2, "身份证识别结果", path).getStringExtra("result"));
    }

    @Test
    public void businessCardFields() throws Exception {
        grant(Manifest.permission.CAMERA);
        String path = put(Environment.DIRECTORY_DCIM, "tools_card.png");
        assertEquals(lines("姓名,手机,固话,邮箱,公司,地址", CARD), result(3, "名片识别结果", path).getStringExtra("result"));
    }

    @Test
    public void invoiceIsSavedAndShown() throws Exception {
        grant(Manifest.permission.CAMERA);
        String path = put(Environment.DIRECTORY_DCIM, "tools_card.png");
        // Invoices go to ResultActivitySen instead of BaiDuOcrResultActivity. The history row
        // stored for the picture path must hold the reply's JSON, with the first read line as
        // InvoiceCode.
        Intent intent = recognise(4);
        assertEquals(ResultActivitySen.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("imgPath"));
        assertTrue(HistoryBeanSqlUtil.getInstance().searchByImgPath(path).getResult().contains("\"InvoiceCode\":\"ZHANG SAN\""));
        Activity screen = Robolectric.buildActivity(ResultActivitySen.class, intent).setup().get();
        assertEquals(lines("InvoiceCode,InvoiceNum,InvoiceDate,SellerName,AmountInFiguers", CARD),
                ((TextView) screen.findViewById(R.id.id_result)).getText().toString());
        assertNotNull(drawable(screen.findViewById(R.id.id_img)));
        ((ViewGroup) screen.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void qrCodeCopiedOrFailure() throws Exception {
        grant(Manifest.permission.CAMERA);
        put(Environment.DIRECTORY_DCIM, "tools_qr.png");
        // Code scanning decodes the picture locally rather than over HTTP, so one idle is enough
        // before the dialog is read.
        tap(5);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("XYEWU QR CODE", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("XYEWU QR CODE", clipboard());
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());

        // A picture with no code gives an empty scan result, which must produce the failure toast.
        put(Environment.DIRECTORY_DCIM, "tools_text.png");
        tap(5);
        assertEquals("二维码识别失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultScreenCopiesTogglesAndShares() {
        // The screen is built directly from extras, with an image path that points to no file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiDuOcrResultActivity.class)
                .putExtra("title", "拍照取字结果").putExtra("result", "A\nB").putExtra("imgPath", "/none.png");
        Activity screen = Robolectric.buildActivity(BaiDuOcrResultActivity.class, intent).setup().get();
        ViewGroup bar = screen.findViewById(R.id.id_title_bar);
        assertEquals("拍照取字结果", ((TextView) bar.getChildAt(1)).getText().toString());
        ((EditText) screen.findViewById(R.id.id_result)).setText(" A\nB edited ");
        screen.findViewById(R.id.id_copy).performClick();
        assertEquals("A\nB edited", clipboard());

        View img = screen.findViewById(R.id.id_img);
        View line = screen.findViewById(R.id.id_line);
        // The check control toggles both the image and the divider line between GONE and VISIBLE.
        screen.findViewById(R.id.id_check).performClick();
        assertEquals(View.GONE, img.getVisibility());
        assertEquals(View.GONE, line.getVisibility());
        screen.findViewById(R.id.id_check).performClick();
        assertEquals(View.VISIBLE, img.getVisibility());
        assertEquals(View.VISIBLE, line.getVisibility());

        // Sharing wraps an ACTION_SEND intent in a chooser. The shared text is the edited, trimmed
        // field.
        screen.findViewById(R.id.id_share).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("A\nB edited", share.getStringExtra(Intent.EXTRA_TEXT));
        bar.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unreadableRepliesShowFailure() throws Exception {
        grant(Manifest.permission.CAMERA);
        String path = put(Environment.DIRECTORY_DCIM, "tools_text.png");
        // Two lines leave four ID card fields out.
        assertNull(recognise(2));
        assertEquals("识别失败！", ShadowToast.getTextOfLatestToast());
        // No service: the error text is the reply.
        AIUtils.HOST = "http://127.0.0.1:1";
        assertNull(recognise(0));
        assertEquals("识别失败！", ShadowToast.getTextOfLatestToast());
        // A failed invoice is neither saved nor shown.
        assertNull(recognise(4));
        assertEquals("识别失败！", ShadowToast.getTextOfLatestToast());
        assertNull(HistoryBeanSqlUtil.getInstance().searchByImgPath(path));
    }

    @Test
    public void missingPermissionRecognisesNothing() throws Exception {
        // No permissions are granted in this test, although pictures are present for every source.
        put(Environment.DIRECTORY_DCIM, "tools_qr.png");
        put(Environment.DIRECTORY_PICTURES, "tools_text.png");
        tap(0);
        // Only the start of the rationale toast is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("相机权限申请目的"));
        tap(1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("本地存储权限申请目的"));
        // The code tile shows no toast checked here. The 500 ms sleep and the idle give any late
        // scan result time to appear as a dialog.
        tap(5);
        Thread.sleep(500);
        idle();
        // The only screens started are the system's permission requests.
        for (Intent intent = next(); intent != null; intent = next()) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", intent.getAction());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
