/*
 * Lists the stored DateBean records and sends the user on to add, edit, finish or delete them.
 * onCreateView binds the views and wires the title bar and button clicks. onResume then resets the
 * tip layout from YYPerUtils.hasOp and reloads the list from DateBeanSqlUtil.searchAll, so the
 * list is current again after AddDateActivity or DateHistoryActivity closes. Row taps and the row
 * menu either open AddDateActivity with the record's dateID, or change the store and call
 * showListView again. Every intent is built in the shared mIntent field.
 */
package com.alnonix.xyewu.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnonix.xyewu.AD.ADSDK;
import com.alnonix.xyewu.AD.MyApp;
import com.alnonix.xyewu.Activity.AddDateActivity;
import com.alnonix.xyewu.Activity.DateHistoryActivity;
import com.alnonix.xyewu.Bean.SQL.DateBean;
import com.alnonix.xyewu.Bean.SQL.DateBeanSqlUtil;
import com.alnonix.xyewu.R;
import com.alnonix.xyewu.Util.EditDialogUtil;
import com.alnonix.xyewu.Util.LayoutDialogUtil;
import com.alnonix.xyewu.Util.RandomUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener, so the tip layout and the add button share one onClick
 * that switches on the view id.
 */
public class DateFragment extends Fragment implements View.OnClickListener{

    /**
     * Set by the one-argument constructor and then replaced by the activity in onAttach; with the
     * no-argument constructor it stays null until attach.
     */
    private Context mContext;
    /**
     * Reused by every handler, which overwrites it just before starting an activity, so it carries
     * nothing from one click to the next.
     */
    private Intent mIntent;
    /**
     * Assigned only in onAttach and read back through getMyActivity.
     */
    private Activity mActivity;



    //组件
    private TitleBarView mIdTitleBar;
    private LinearLayout mIdPermissionDialogLayout;
    /**
     * Its visibility is reset by checkMethod on each resume, and tapping it calls
     * YYPerUtils.openOp.
     */
    private LinearLayout mIdTipLayout;
    private TextView mIdAdd;
    /**
     * Made visible only when searchAll returns zero records.
     */
    private LinearLayout mIdEmpty;
    private EditText mIdSearchEdit;
    private ImageView mIdClear;
    private LinearLayout mIdSearchLayout;
    private ListView mIdListview;

    /**
     * The context passed here, or the activity given in onAttach, is used for every intent, row
     * inflation and dialog in this class.
     */
    public DateFragment(Context context) {
        this.mContext = context;
    }

    public DateFragment(){

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replacing mContext with the host activity here means later intents, row inflation and
        // dialogs use the activity, even if the constructor received some other context.
        mActivity = activity;
        mContext = activity;
    }
    public Activity getMyActivity(){
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // With a null root, the layout_ attributes on the XML root are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_date,null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdPermissionDialogLayout = view.findViewById(R.id.id_permission_dialog_layout);
        mIdTipLayout = view.findViewById(R.id.id_tip_layout);
        mIdAdd = view.findViewById(R.id.id_add);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdSearchEdit = view.findViewById(R.id.id_search_edit);
        mIdClear = view.findViewById(R.id.id_clear);
        mIdSearchLayout = view.findViewById(R.id.id_search_layout);
        mIdListview = view.findViewById(R.id.id_listview);

        mIdTipLayout.setOnClickListener(this);
        mIdAdd.setOnClickListener(this);



        //设置点击事件
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View o) {
                addMethod();
            }

            @Override
            public void onTitleClick(View o) {

            }

            @Override
            public void onMenuClick(View o) {
                mIntent = new Intent(mContext, DateHistoryActivity.class);
                startActivity(mIntent);
            }
        });
        return view;
    }

    /**
     * 功能：添加功能
     */
    private void addMethod() {
        // If ADSDK reports no network, adding stops here with a warning toast, before any ad or
        // activity is launched.
        if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
            ToastUtil.warning("请先打开网络");
            return;
        }
        // When ADSDK.mIsGDT is true, the editor opens at once; otherwise an ad comes first only
        // when RandomUtil.getRandomNum(1, 6) returns 3.
        if (ADSDK.mIsGDT) {
            mIntent = new Intent(mContext, AddDateActivity.class);
            startActivity(mIntent);
        } else {
            //随机决定是否先展示广告
            if (RandomUtil.getRandomNum(1, 6) == 3) {
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    // The ad callback opens the editor whatever result it reports, so a failed or
                    // skipped ad still leads to AddDateActivity.
                    @Override
                    public void result(boolean result) {
                        mIntent = new Intent(mContext, AddDateActivity.class);
                        startActivity(mIntent);
                    }
                });
            } else {
                mIntent = new Intent(mContext, AddDateActivity.class);
                startActivity(mIntent);
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Both refreshes run on every resume, so the tip and the list pick up changes made in
        // other screens or in system settings.
        super.onResume();
        checkMethod();
        showListView();
    }
    /**
     * 功能：检查是否有权限
     */
    public void checkMethod() {
        boolean isOP = YYPerUtils.hasOp();
        // A true hasOp hides the tip layout; a false one shows it, so the user can tap it to reach
        // openOp.
        if (isOP) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 功能：显示ListView
     */
    private void showListView() {
        // Both branches install a fresh adapter over the loaded list; only the empty-state view
        // differs between them.
        List<DateBean> list = DateBeanSqlUtil.getInstance().searchAll();
        if (list.size()==0){
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(new MyAdapter(list));
        }else{
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setAdapter(new MyAdapter(list));
        }
    }

    /**
     * Opens this app's system details page using the context passed in, and FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start it. Any exception, such as no activity matching the
     * intent, is printed and swallowed.
     */
    public void gotoSelfSetting(Context mContext) {
        try {
            mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // On GINGERBREAD and later, the intent uses the application-details action with a
            // package URI; on FROYO and older, it names the settings component and passes the
            // package as an extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                mIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                mIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
            }
            mContext.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_tip_layout:
                YYPerUtils.openOp();
                break;
            case R.id.id_add:
                addMethod();
                break;

        }
    }

    /**
     * Holds the list passed by showListView, and getView reads each record from mList by position.
     */
    private class MyAdapter extends BaseAdapter {

        private List<DateBean> mList;

        public MyAdapter(List<DateBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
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
            //初始化
            View view = View.inflate(mContext, R.layout.item_date,null);
            ImageView mIdLevel = view.findViewById(R.id.id_level);
            TextView mIdDetail = view.findViewById(R.id.id_detail);
            TextView mIdTime = view.findViewById(R.id.id_time);
            ImageView mIdMore = view.findViewById(R.id.id_more);

            final DateBean dateBean = mList.get(position);

            //设置级别
            switch (dateBean.getDateLevel()){
                case 0:
                    Glide.with(mContext).load(R.drawable.level0).into(mIdLevel);
                    break;
                case 1:
                    Glide.with(mContext).load(R.drawable.level1).into(mIdLevel);
                    break;
                case 2:
                    Glide.with(mContext).load(R.drawable.level2).into(mIdLevel);
                    break;
                case 3:
                    Glide.with(mContext).load(R.drawable.level3).into(mIdLevel);
                    break;
            }
            //设置内容
            mIdDetail.setText(dateBean.getDateDetail());

            //设置闹钟
            String alarmTime = dateBean.getAlarmTime();
            // An empty or null alarm time shows the no-reminder label; otherwise the time is
            // appended to the reminder prefix.
            if (TextUtils.isEmpty(alarmTime)){
                mIdTime.setText("不提醒");
            }else{
                mIdTime.setText("提醒时间："+alarmTime);
            }

            mIdMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(dateBean);
                }
            });
            // Tapping the row body does the same as the menu's edit entry: it opens
            // AddDateActivity with this record's dateID.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(mContext, AddDateActivity.class);
                    mIntent.putExtra("dateID",dateBean.getDateID());
                    startActivity(mIntent);
                }
            });
            return view;
        }
    }
    /**
     * 功能：显示菜单对话框
     */
    private void showMenu(final DateBean dateBean) {
        // The order in which entries are added sets the index passed to click, so 0 is finish, 1
        // is edit and 2 is delete. Reordering these lines requires matching changes to the switch.
        List<EditDialogUtil.MenuBean> list = new ArrayList<>();
        list.add(new EditDialogUtil.MenuBean(R.drawable.rdone,"标记完成",null));
        list.add(new EditDialogUtil.MenuBean(R.drawable.mm_edit,"重新编辑",null));
        list.add(new EditDialogUtil.MenuBean(R.drawable.mm_del,"永久删除",null));
        EditDialogUtil.getInstance().buttomMenuDialog(mContext, 4, list, new EditDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int which) {
                switch (which){
                    //标记完成
                    case 0:
                        // Finishing sets hasFinish on the record, saves it back through add, shows
                        // a success toast and reloads the list from searchAll.
                        dateBean.setHasFinish(true);
                        DateBeanSqlUtil.getInstance().add(dateBean);
                        ToastUtil.success("已标记完成，可在历史记录里面查看！");
                        showListView();
                        break;
                    //重新编辑
                    case 1:
                        mIntent = new Intent(mContext, AddDateActivity.class);
                        mIntent.putExtra("dateID",dateBean.getDateID());
                        startActivity(mIntent);
                        break;
                    //永久删除
                    case 2:
                        // Deletion waits for the user's answer in this dialog, and the callback
                        // below acts on that answer.
                        LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "数据删除后，无法恢复\n您是否确定要删除改日程吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean result) {
                                // Deletion by dateID and the list refresh run only on confirm.
                                if (result) {
                                    DateBeanSqlUtil.getInstance().delByID(dateBean.getDateID());
                                    ToastUtil.success("删除成功！");
                                    showListView();
                                }
                            }
                        });
                        break;
                }
            }
        },false,false);
    }
}
