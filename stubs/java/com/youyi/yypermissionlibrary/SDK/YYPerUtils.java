package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Stand-in for the permission library: reads the permissions from the system. A missing
 * permission shows the purpose text, is asked of the system, and the listener hears false.
 * init gives it the app's Context.
 */
public class YYPerUtils {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Whether the app may draw over other apps.
     */
    public static boolean hasOp() {
        return Settings.canDrawOverlays(mContext);
    }

    /**
     * Opens the system's draw-over-other-apps setting for this app.
     */
    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void sdMIThree(Context context, String purpose, OnPerListener listener) {
        check(context, Manifest.permission.READ_EXTERNAL_STORAGE, purpose, listener);
    }

    public static void cameraThree(Context context, String purpose, OnPerListener listener) {
        check(context, Manifest.permission.CAMERA, purpose, listener);
    }

    private static void check(Context context, String permission, String purpose, OnPerListener listener) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, permission);
            return;
        }
        ToastUtil.warning(purpose);
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 1);
        }
        listener.result(false, permission);
    }
}
