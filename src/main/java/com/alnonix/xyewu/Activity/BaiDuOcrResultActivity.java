/*
 * Shows recognized text beside the image it came from, both passed in the intent as result and
 * imgPath, with a title for the bar. The text sits in an editable field, and the copy and share
 * buttons read that field when clicked, so any edits the user makes are what gets copied or
 * shared. A third button toggles the image and its divider line together.
 */
package com.alnonix.xyewu.Activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.alnonix.xyewu.R;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.UUID;

public class BaiDuOcrResultActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BaiDuOcrResultActivity";
    TitleBarView mIdTitleBar;
    EditText mIdResult;
    ScrollView mIdResultLayout;
    View mIdLine;
    PhotoView mIdImg;
    TextView mIdCopy;
    TextView mIdCheck;
    TextView mIdShare;
    LinearLayout mIdLayout02;
    private String mResult;
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_ocr);
        initView();
        setTitle();
        String title = getIntent().getStringExtra("title");
        mImgPath = getIntent().getStringExtra("imgPath");
        mResult = getIntent().getStringExtra("result");
        // Prefixing an empty string turns a missing extra into the text "null" instead of passing
        // a null argument; the same applies to the result text below.
        mIdTitleBar.setTitle("" + title);
        // A random signature gives every load a new cache key, so Glide never serves an older
        // cached image for the same path.
        Glide.with(this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
        mIdResult.setText("" + mResult);
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
    }

    /**
     * Passes the text to any app that accepts plain text, through the system chooser titled with
     * the share_to string.
     */
    private void shareText(String content) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdResult = findViewById(R.id.id_result);
        mIdResultLayout = findViewById(R.id.id_result_layout);
        mIdLine = findViewById(R.id.id_line);
        mIdImg = findViewById(R.id.id_img);
        mIdCopy = findViewById(R.id.id_copy);
        mIdCheck = findViewById(R.id.id_check);
        mIdShare = findViewById(R.id.id_share);
        mIdLayout02 = findViewById(R.id.id_layout02);
        mIdCopy.setOnClickListener(this);
        mIdCheck.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_copy:
                // The trimmed field text replaces whatever the clipboard held.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(mIdResult.getText().toString().trim());
                ToastUtil.success("已复制到剪切板！");
                break;
            case R.id.id_check:
                // Image and line always change together; any state other than VISIBLE, INVISIBLE
                // included, counts as hidden, so the next tap shows both.
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:
                shareText(mIdResult.getText().toString().trim());
                break;
        }
    }
}
