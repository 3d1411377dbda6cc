/*
 * Takes two intent extras: "title" goes to the title bar, and "url" is loaded into the WebView
 * once the back handler is set. Taps on the title and the menu do nothing.
 */
package com.alnonix.xyewu.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alnonix.xyewu.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Shows the "title" extra in the title bar and loads the "url" extra; the back button closes it.
 */
public class WebViewActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private WebView mIdWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdWebview = findViewById(R.id.id_webview);
        mIdTitleBar.setTitle(getIntent().getStringExtra("title"));
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // Back closes the whole screen rather than stepping back through the page's
                // history.
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
        mIdWebview.loadUrl(getIntent().getStringExtra("url"));
    }
}
