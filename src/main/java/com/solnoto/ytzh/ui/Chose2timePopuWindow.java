/*
 * Centered popup with start and end date rows and a "确定" button. Tapping a row opens a
 * DatePickerDialog on that row's current date, stores the chosen day at midnight and redraws both
 * rows. "确定" posts a ChoseTimeEvent with both dates to the default EventBus and closes the popup.
 */
package com.solnoto.ytzh.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.Hatchery.ChoseTimeEvent;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择起止日期的弹窗。点日期行弹出日期选择, 点"确定"发送 ChoseTimeEvent 并关闭。
 * 两个日期都是当天 0 点, 默认今天。
 */
public class Chose2timePopuWindow extends PopupWindow {

    private final Activity mActivity;
    private final TextView tv_start;
    private final TextView tv_end;
    private Date mStartDate;
    private Date mEndDate;

    public Chose2timePopuWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        Calendar today = Calendar.getInstance();
        // Keeps today's date but sets the clock to 00:00:00, so the default dates match the
        // midnight dates that pickDate produces.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // set(...) leaves milliseconds untouched, so they are zeroed separately.
        today.set(Calendar.MILLISECOND, 0);
        // Each getTime() call returns a new Date, so the start and end fields never share an
        // object.
        mStartDate = today.getTime();
        mEndDate = today.getTime();

        // Converts 16 dp to pixels. For example, at density 2.0 the padding is 32 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        // The start row is added first, so it sits above the end row.
        tv_start = addDateRow(root, pad, true);
        tv_end = addDateRow(root, pad, false);
        // Must run after both rows exist, because it writes to both.
        showDates();

        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChoseTimeEvent(mStartDate, mEndDate));
                dismiss();
            }
        });
        root.addView(ok);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with a background drawable lets the back key and outside touches
        // dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void showPopupWindow() {
        // Anchored to the activity's decor view, so it can be shown from any screen that owns this
        // popup.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private TextView addDateRow(LinearLayout root, int pad, final boolean start) {
        TextView row = new TextView(mActivity);
        // Half the padding above and below gives each row a larger touch area.
        row.setPadding(0, pad / 2, 0, pad / 2);
        row.setTextSize(16);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(start);
            }
        });
        root.addView(row);
        return row;
    }

    private void pickDate(final boolean start) {
        Calendar c = Calendar.getInstance();
        // Opens the picker on the date this row currently holds, not on today.
        c.setTime(start ? mStartDate : mEndDate);
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() drops the time of day, so the stored date is midnight, like the
                // defaults.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (start) {
                    mStartDate = picked.getTime();
                } else {
                    mEndDate = picked.getTime();
                }
                // Redraws both rows, although only one date changed.
                showDates();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showDates() {
        tv_start.setText("开始日期: " + DateTimeUtil.getYMD2(mStartDate));
        tv_end.setText("结束日期: " + DateTimeUtil.getYMD2(mEndDate));
    }
}
