/*
 * The constructor builds every view and refreshes the message line through showMessage on each
 * date or time change. Confirm dismisses the dialog before passing on the picked time, with
 * seconds and milliseconds set to zero. setYearLimt(5) bounds the picker to five years either side
 * of now. setType and setOnChangeLisener do nothing here.
 */
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Stand-in for the date picker library's dialog: a message line with the picked time, a date
 * picker, a time picker and a confirm button that hands the picked Date to onSure and closes it.
 */
public class DatePickDialog extends Dialog {

    private TextView mMessage;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private OnSureLisener mOnSureLisener;

    public DatePickDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mMessage = new TextView(context);
        mMessage.setPadding(30, 20, 30, 0);
        mDatePicker = new DatePicker(context);
        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(true);
        Button sure = new Button(context);
        sure.setText("确定");
        layout.addView(mMessage);
        layout.addView(mDatePicker);
        layout.addView(mTimePicker);
        layout.addView(sure);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        setContentView(scrollView);
        mDatePicker.init(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                showMessage();
            }
        });
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                showMessage();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnSureLisener != null) {
                    mOnSureLisener.onSure(getPicked().getTime());
                }
            }
        });
        showMessage();
    }

    /**
     * The date picker reaches this many years before and after the current year.
     */
    public void setYearLimt(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        mDatePicker.setMinDate(calendar.getTimeInMillis());
        calendar.add(Calendar.YEAR, 2 * years);
        mDatePicker.setMaxDate(calendar.getTimeInMillis());
    }

    /**
     * Only TYPE_ALL exists: date and time are always picked.
     */
    public void setType(DateType type) {
    }

    /**
     * The format of the message line.
     */
    public void setMessageFormat(String format) {
        mFormat = new SimpleDateFormat(format);
        showMessage();
    }

    /**
     * Nothing is reported on change; the app passes null.
     */
    public void setOnChangeLisener(OnChangeLisener lisener) {
    }

    public void setOnSureLisener(OnSureLisener lisener) {
        mOnSureLisener = lisener;
    }

    private Calendar getPicked() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private void showMessage() {
        mMessage.setText(mFormat.format(getPicked().getTime()));
    }
}
