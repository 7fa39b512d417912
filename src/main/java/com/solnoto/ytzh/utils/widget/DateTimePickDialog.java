/*
 * Wraps DatePickerDialog. Each call to show builds a new dialog preset to the current date. Its
 * set-listener turns the picked year, month and day into a Date and passes it to the callback
 * given to the constructor.
 */
package com.solnoto.ytzh.utils.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择对话框, 点"确定"后把选中的日期 (当天 0 点) 交给回调。
 */
public class DateTimePickDialog {

    public interface DateChangedCallBack {
        void onDateChanged(Date date);
    }

    private final Context mContext;
    private final DateChangedCallBack mCallBack;

    /**
     * The callback must not be null: onDateSet calls it without a check.
     */
    public DateTimePickDialog(Context context, DateChangedCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    public void show() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear wipes the current time that getInstance filled in, so set leaves
                // 00:00:00.000 local time. The month passes through unchanged because the picker
                // and Calendar both count it from 0.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                mCallBack.onDateChanged(picked.getTime());
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
