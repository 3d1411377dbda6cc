package com.alnonix.xyewu.Util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

/**
 * Menu dialogs.
 */
public class EditDialogUtil {

    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    /**
     * Shows the items, icon over name, in a grid at the bottom of the screen. A tap closes it and
     * calls click with the item's index.
     *
     * @param numColumns           items in a row
     * @param cancelable           whether back closes the dialog
     * @param cancelOnTouchOutside whether a tap outside closes the dialog
     */
    public void buttomMenuDialog(Context context, int numColumns, List<MenuBean> list, final OnMenuClickListener listener, boolean cancelable, boolean cancelOnTouchOutside) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GridView gridView = new GridView(context);
        gridView.setNumColumns(numColumns);
        gridView.setBackgroundColor(Color.WHITE);
        gridView.setAdapter(new ArrayAdapter<MenuBean>(context, 0, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, 30, 0, 30);
                textView.setText(getItem(position).mName);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, getItem(position).mImg, 0, 0);
                return textView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.click(position);
            }
        });
        dialog.setContentView(gridView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * One menu item: its icon and its name. The detail line is not shown by this dialog.
     */
    public static class MenuBean {
        private int mImg;
        private String mName;

        public MenuBean(int img, String name, String detail) {
            mImg = img;
            mName = name;
        }
    }

    public interface OnMenuClickListener {
        void click(int which);
    }
}
