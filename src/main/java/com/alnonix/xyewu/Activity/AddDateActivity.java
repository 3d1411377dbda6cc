/*
 * Creates or edits one schedule entry (DateBean) keyed by a date ID from the intent, or by a
 * freshly made ID when none is passed. onCreate loads any stored entry into the form, then
 * showLevel, showTimeGridView and showTime draw the level buttons, the preset alarm grid and the
 * alarm text. The level buttons write mDateLevel, and taps in the grid write mAlarmTime, either as
 * a fixed offset from now or from a date picker. Both values stay in memory until the title bar's
 * menu action calls saveDate, which stores them with the edited text.
 */
package com.alnonix.xyewu.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alnonix.xyewu.Bean.SQL.DateBean;
import com.alnonix.xyewu.Bean.SQL.DateBeanSqlUtil;
import com.alnonix.xyewu.R;
import com.alnonix.xyewu.Util.Constants;
import com.alnonix.xyewu.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddDateActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddDateActivity";
    TitleBarView mIdTitleBar;
    EditText mIdEdit;
    TextView mIdTime;
    GridView mIdGridview;
    LinearLayout mBtLevel0;
    LinearLayout mBtLevel1;
    LinearLayout mBtLevel2;
    LinearLayout mBtLevel3;
    private Dialog mDialogTime;
    /**
     * Every TimeEnum constant in declaration order; position i in TimeAdapter shows element i.
     */
    private Constants.TimeEnum[] mTimeEnums;
    /**
     * Preset last tapped in the grid; it stays null until a tap, so a reopened entry shows its
     * stored alarm text with no preset ticked.
     */
    private Constants.TimeEnum mChoseEnum;
    private String mChoseDate;
    /**
     * Priority 0 to 3, one value per level button.
     */
    private int mDateLevel;
    /**
     * Alarm time as text, empty when no alarm is set; getTime writes it as yyyy-MM-dd HH:mm:ss.
     */
    private String mAlarmTime;
    /**
     * Key of the entry on screen; it is always set in onCreate before saveDate can run.
     */
    private String mDateID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_date);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                saveDate();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        // An absent or empty extra means a new entry; the ID is made now, so saveDate's lookup
        // finds no row and inserts.
        mDateID = getIntent().getStringExtra("dateID");
        if (TextUtils.isEmpty(mDateID)) {
            mDateID = TimeUtils.createID();
            mIdTitleBar.setTitle("添加日程");
            mDateLevel = 0;
            mAlarmTime = "";
        } else {
            mIdTitleBar.setTitle("修改日程");
            // The ID must exist in the store here, or the next line has no bean to read; the
            // stored detail, level and alarm seed the form.
            DateBean dateBean = DateBeanSqlUtil.getInstance().searchByID(mDateID);
            mDateLevel = dateBean.getDateLevel();
            mAlarmTime = dateBean.getAlarmTime();
            mIdEdit.setText(dateBean.getDateDetail());
            // Puts the cursor after the loaded text.
            mIdEdit.setSelection(dateBean.getDateDetail().length());
        }
        // The three draw calls run after the fields are set, so both new and edit mode render from
        // the same state.
        showLevel();
        showTimeGridView();
        showTime();
    }

    /**
     * Runs from the title bar menu; text that is empty or only whitespace stops the save with an
     * error toast and keeps the screen open.
     */
    private void saveDate() {
        String detail = mIdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(detail)) {
            ToastUtil.err("内容不能为空哦！");
            return;
        }
        // Looks the ID up again rather than relying on the mode chosen in onCreate, so the branch
        // follows whether a row exists right now.
        DateBean dateBeanSearch = DateBeanSqlUtil.getInstance().searchByID(mDateID);
        if (dateBeanSearch != null) {
            dateBeanSearch.setDateDetail(detail);
            dateBeanSearch.setAlarmTime(mAlarmTime);
            dateBeanSearch.setDateLevel(mDateLevel);
            // Saving an existing entry always clears its finished flag, so an entry edited after
            // being finished becomes unfinished again.
            dateBeanSearch.setHasFinish(false);
            DateBeanSqlUtil.getInstance().add(dateBeanSearch);
            ToastUtil.success("保存成功！");
            finish();
        } else {
            // New row: null first argument, the ID, text, alarm, level, unfinished, and the
            // current time from TimeUtils as the last field.
            DateBeanSqlUtil.getInstance().add(new DateBean(null, mDateID, detail, mAlarmTime, mDateLevel, false, TimeUtils.getCurrentTime()));
            ToastUtil.success("添加成功！");
            finish();
        }
    }

    private void showTime() {
        mIdTime.setText(mAlarmTime);
    }

    private void showTimeGridView() {
        // values() returns constants in declaration order, which fixes the order of the grid.
        mTimeEnums = Constants.TimeEnum.values();
        mIdGridview.setAdapter(new TimeAdapter());
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEdit = findViewById(R.id.id_edit);
        mIdTime = findViewById(R.id.id_time);
        mIdGridview = findViewById(R.id.id_gridview);
        mBtLevel0 = findViewById(R.id.bt_level0);
        mBtLevel1 = findViewById(R.id.bt_level1);
        mBtLevel2 = findViewById(R.id.bt_level2);
        mBtLevel3 = findViewById(R.id.bt_level3);
        mBtLevel0.setOnClickListener(this);
        mBtLevel1.setOnClickListener(this);
        mBtLevel2.setOnClickListener(this);
        mBtLevel3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each button sets one level; showLevel then redraws all four so only the chosen one is
        // highlighted.
        switch (view.getId()) {
            case R.id.bt_level0:
                mDateLevel = 0;
                showLevel();
                break;
            case R.id.bt_level1:
                mDateLevel = 1;
                showLevel();
                break;
            case R.id.bt_level2:
                mDateLevel = 2;
                showLevel();
                break;
            case R.id.bt_level3:
                mDateLevel = 3;
                showLevel();
                break;
        }
    }

    /**
     * Formats now plus millis: at 10:00:00, millis 300000 (five minutes) gives 10:05:00. An int
     * holds every offset used here, since the largest, three days, is 259200000, well below
     * Integer.MAX_VALUE.
     */
    private String getTime(int millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(System.currentTimeMillis() + millis));
    }

    /**
     * Exactly one button gets border_color and the other three border_tranlate; a level outside 0
     * to 3 matches no case and leaves the backgrounds as they were.
     */
    private void showLevel() {
        switch (mDateLevel) {
            case 0:
                mBtLevel0.setBackgroundResource(R.drawable.border_color);
                mBtLevel1.setBackgroundResource(R.drawable.border_tranlate);
                mBtLevel2.setBackgroundResource(R.drawable.border_tranlate);
                mBtLevel3.setBackgroundResource(R.drawable.border_tranlate);
                break;
            case 1:
                mBtLevel0.setBackgroundResource(R.drawable.border_tranlate);
                mBtLevel1.setBackgroundResource(R.drawable.border_color);
                mBtLevel2.setBackgroundResource(R.drawable.border_tranlate);
                mBtLevel3.setBackgroundResource(R.drawable.border_tranlate);
                break;
            case 2:
                mBtLevel0.setBackgroundResource(R.drawable.border_tranlate);
                mBtLevel1.setBackgroundResource(R.drawable.border_tranlate);
                mBtLevel2.setBackgroundResource(R.drawable.border_color);
                mBtLevel3.setBackgroundResource(R.drawable.border_tranlate);
                break;
            case 3:
                mBtLevel0.setBackgroundResource(R.drawable.border_tranlate);
                mBtLevel1.setBackgroundResource(R.drawable.border_tranlate);
                mBtLevel2.setBackgroundResource(R.drawable.border_tranlate);
                mBtLevel3.setBackgroundResource(R.drawable.border_color);
                break;
        }
    }

    /**
     * Opens the library's date-time picker; the listener runs only when the user confirms, and
     * receives the picked Date.
     */
    private void choseTime(final OnDateListener dateListener) {
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(DateType.TYPE_ALL);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // A null listener is skipped, so confirming then does nothing.
                if (dateListener != null) {
                    dateListener.result(date);
                }
            }
        });
        dialog.show();
    }

    /**
     * Grid adapter over mTimeEnums; tapping a cell selects that preset, refreshes the ticks and
     * sets mAlarmTime.
     */
    private class TimeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTimeEnums.length;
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
            // A new cell is inflated on each call, so its tick is always read fresh from
            // mChoseEnum.
            View inflate = View.inflate(AddDateActivity.this, R.layout.item_time, null);
            TextView idDetail = inflate.findViewById(R.id.id_detail);
            ImageView idChose = inflate.findViewById(R.id.id_chose);
            final Constants.TimeEnum timeEnum = mTimeEnums[position];
            // Enum constants are singletons, so identity comparison is equality here.
            if (mChoseEnum == timeEnum) {
                idChose.setVisibility(View.VISIBLE);
            } else {
                idChose.setVisibility(View.GONE);
            }
            idDetail.setText(timeEnum.getDetial());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored and the grid redrawn before the time is worked out,
                    // so the tick moves at once even for TimeUser, whose time comes later from the
                    // dialog.
                    mChoseEnum = timeEnum;
                    notifyDataSetChanged();
                    switch (mChoseEnum) {
                        case TimeNo:
                            mAlarmTime = "";
                            showTime();
                            break;
                        case Time5Min:
                            // Each preset is measured from the moment of the tap, not from when
                            // the screen opened.
                            mAlarmTime = getTime(5 * 60 * 1000);
                            showTime();
                            break;
                        case Time30Min:
                            mAlarmTime = getTime(60 * 30 * 1000);
                            showTime();
                            break;
                        case Time1Hour:
                            mAlarmTime = getTime(60 * 60 * 1000);
                            showTime();
                            break;
                        case TimeDay:
                            mAlarmTime = getTime(24 * 60 * 60 * 1000);
                            showTime();
                            break;
                        case Time3Day:
                            mAlarmTime = getTime(3 * 24 * 60 * 60 * 1000);
                            showTime();
                            break;
                        // mAlarmTime keeps its old value until a date is confirmed in the picker;
                        // if none is confirmed it stays unchanged while TimeUser remains ticked.
                        case TimeUser:
                            choseTime(new OnDateListener() {
                                @Override
                                public void result(Date date) {
                                    mAlarmTime = TimeUtils.getCurrentTimeByDate(date);
                                    showTime();
                                }
                            });
                            break;
                    }
                }
            });
            return inflate;
        }
    }

    /**
     * Callback for choseTime, called with the confirmed date.
     */
    public interface OnDateListener {
        void result(Date date);
    }
}
