package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the maker's SDK entry point: its SDK-list screens are not available here, so each
 * opens a plain dialog titled for the list it stands for.
 */
public class YYSDK {

    private static final YYSDK sInstance = new YYSDK();

    public static YYSDK getInstance() {
        return sInstance;
    }

    /** Third-party SDK list. */
    public void jumpShareList(Context context) {
        show(context, "第三方SDK列表");
    }

    /** The maker's own SDK list. */
    public void jumpShareSDK(Context context) {
        show(context, "自有SDK列表");
    }

    private void show(Context context, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage("此为替身：原SDK列表页面在此不可用")
                .setPositiveButton("确定", null)
                .show();
    }
}
