package com.alnonix.xyewu.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialogs.
 */
public class LayoutDialogUtil {

    /**
     * Shows a dialog with a cancel and a confirm button. The confirm button calls result(true),
     * the cancel button result(false); back and a tap outside just close it.
     *
     * @param cancelable           whether back closes the dialog
     * @param cancelOnTouchOutside whether a tap outside closes the dialog
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean cancelOnTouchOutside, String cancelText, String sureText, final OnResultClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false);
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }
}
