/*
 * Lists the schedule entries returned by searchAllFinish, and lets the user edit one, delete one,
 * or clear them all. The list is rebuilt from the store in onResume and after each delete or
 * clear, so returning from AddDateActivity shows what is stored now. Editing opens AddDateActivity
 * with the entry's ID, and each delete or clear asks for confirmation first. When the query
 * returns nothing, the empty-state layout is shown.
 */
package com.alnonix.xyewu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnonix.xyewu.Bean.SQL.DateBean;
import com.alnonix.xyewu.Bean.SQL.DateBeanSqlUtil;
import com.alnonix.xyewu.R;
import com.alnonix.xyewu.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

public class DateHistoryActivity extends AppCompatActivity {

    TitleBarView mIdTitleBar;
    LinearLayout mIdEmpty;
    EditText mIdSearchEdit;
    ImageView mIdClear;
    LinearLayout mIdSearchLayout;
    ListView mIdListview;
    /**
     * Replaced on each edit tap; only the latest intent is kept.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_history);
        initView();
        // The menu action clears all entries after a confirmation dialog.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                LayoutDialogUtil.showSureDialog(DateHistoryActivity.this, "全部清空", "全部清空后，无法恢复\n您是否确定要继续吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        // Only on confirm: deletes every finished entry, then reloads the list.
                        if (isSure) {
                            DateBeanSqlUtil.getInstance().delAll();
                            ToastUtil.success("清空成功！");
                            showListView();
                        }
                    }
                });
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    /**
     * Loading in onResume rather than onCreate refreshes the list after returning from the edit
     * screen, where the entry may have changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showListView();
    }

    /**
     * Every call builds a new adapter over a fresh query, so no row state carries over between
     * reloads.
     */
    private void showListView() {
        List<DateBean> dateBeans = DateBeanSqlUtil.getInstance().searchAllFinish();
        // The adapter is set even when the result is empty, so deleted rows leave the list.
        if (dateBeans.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(new MyAdapter(dateBeans));
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setAdapter(new MyAdapter(dateBeans));
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdSearchEdit = findViewById(R.id.id_search_edit);
        mIdClear = findViewById(R.id.id_clear);
        mIdSearchLayout = findViewById(R.id.id_search_layout);
        mIdListview = findViewById(R.id.id_listview);
    }

    /**
     * Adapter over one query result; it holds the list it is given and does not copy it.
     */
    private class MyAdapter extends BaseAdapter {

        private List<DateBean> mList;

        public MyAdapter(List<DateBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // One row per bean; an empty list gives no rows.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call, so nothing from an earlier row can show
            // through.
            View inflate = View.inflate(DateHistoryActivity.this, R.layout.item_date_history, null);
            ImageView idLevel = inflate.findViewById(R.id.id_level);
            TextView idDetail = inflate.findViewById(R.id.id_detail);
            TextView idTime = inflate.findViewById(R.id.id_time);
            ImageView idEdit = inflate.findViewById(R.id.id_edit);
            ImageView idDel = inflate.findViewById(R.id.id_del);
            final DateBean dateBean = mList.get(position);
            int dateLevel = dateBean.getDateLevel();
            // Levels 0 to 3 pick icons level0 to level3; any other level loads nothing into the
            // icon.
            switch (dateLevel) {
                case 0:
                    Glide.with(DateHistoryActivity.this).load(R.drawable.level0).into(idLevel);
                    break;
                case 1:
                    Glide.with(DateHistoryActivity.this).load(R.drawable.level1).into(idLevel);
                    break;
                case 2:
                    Glide.with(DateHistoryActivity.this).load(R.drawable.level2).into(idLevel);
                    break;
                case 3:
                    Glide.with(DateHistoryActivity.this).load(R.drawable.level3).into(idLevel);
                    break;
            }
            idDetail.setText(dateBean.getDateDetail());
            // The row shows the bean's stored edit time.
            idTime.setText(dateBean.getEditTime());

            // The captured bean's ID is what the edit screen loads; because the extra is
            // non-empty, AddDateActivity takes its edit branch.
            idEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(DateHistoryActivity.this, AddDateActivity.class);
                    mIntent.putExtra("dateID", dateBean.getDateID());
                    startActivity(mIntent);
                }
            });

            idDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(DateHistoryActivity.this, "温馨提示", "数据删除后，无法恢复\n您是否确定要删除改日程吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                // Deletes by ID, then queries again so the row disappears and the
                                // empty view appears if it was the last one.
                                DateBeanSqlUtil.getInstance().delByID(dateBean.getDateID());
                                ToastUtil.success("删除成功！");
                                showListView();
                            }
                        }
                    });
                }
            });
            return inflate;
        }
    }
}
