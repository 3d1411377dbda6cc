/*
 * Loads the picture named by the "imgPath" extra with Glide. Using the same path as the key, it
 * fetches the saved HistoryBean, parses its result as JSON and prints each entry of the
 * words_result object. Any failure along the way (a missing record, unparsable JSON or a value
 * that is not a string) is caught and shown as an error toast, and the text view is left
 * unchanged.
 */
package com.alnonix.xyewu.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonix.xyewu.Bean.SQL.HistoryBeanSqlUtil;
import com.alnonix.xyewu.R;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.Map;

/**
 * Invoice result: the picture at the "imgPath" extra and the fields of the reply that
 * HistoryBeanSqlUtil saved for it, one "name：value" line each.
 */
public class ResultActivitySen extends BaseActivity {

    TitleBarView mIdTitleBar;
    ImageView mIdImg;
    TextView mIdResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_sen);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdImg = findViewById(R.id.id_img);
        mIdResult = findViewById(R.id.id_result);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
            }
        });

        String imgPath = getIntent().getStringExtra("imgPath");
        Glide.with(this).load(imgPath).into(mIdImg);
        try {
            // ToolFragment saves only successful replies; one without readable fields ends in the catch.
            String result = HistoryBeanSqlUtil.getInstance().searchByImgPath(imgPath).getResult();
            StringBuilder builder = new StringBuilder();
            // Each value must be a JSON primitive, because an object or array value makes
            // getAsString throw. For {"words_result":{"A":"1","B":"2"}} the loop builds
            // "A：1\nB：2\n", with a full-width colon.
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(result).getAsJsonObject().getAsJsonObject("words_result").entrySet()) {
                builder.append(entry.getKey()).append("：").append(entry.getValue().getAsString()).append("\n");
            }
            // trim drops the trailing newline left by the last entry.
            mIdResult.setText(builder.toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("识别失败！");
        }
    }
}
