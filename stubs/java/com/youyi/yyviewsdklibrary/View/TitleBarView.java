/*
 * Builds a row of back, title and menu text views from the layout's attributes, the title filling
 * the spare width; each tap goes to the listener as a back, menu or title click, or is dropped
 * while no listener is set.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.R;

/**
 * Stand-in for the view library's title bar: a back button, a title and a menu button in one row.
 * The layout gives their words with app:barBack, app:barTitle and app:barMenu; a button without a
 * word is hidden.
 */
public class TitleBarView extends LinearLayout implements View.OnClickListener {

    private TextView mBack;
    private TextView mTitle;
    private TextView mMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF3F6FB5);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        mBack = addText(array.getString(R.styleable.TitleBarView_barBack), 0);
        mTitle = addText(array.getString(R.styleable.TitleBarView_barTitle), 1);
        mMenu = addText(array.getString(R.styleable.TitleBarView_barMenu), 0);
        array.recycle();
    }

    private TextView addText(String text, int weight) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(weight == 0 ? 15 : 18);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(30, 0, 30, 0);
        textView.setVisibility(weight == 0 && text == null ? GONE : VISIBLE);
        textView.setOnClickListener(this);
        addView(textView, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.MATCH_PARENT, weight));
        return textView;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mBack) {
            mListener.onBackClick(v);
        } else if (v == mMenu) {
            mListener.onMenuClick(v);
        } else {
            mListener.onTitleClick(v);
        }
    }

    public interface onItemClickListener {
        void onBackClick(View view);

        void onTitleClick(View view);

        void onMenuClick(View view);
    }
}
