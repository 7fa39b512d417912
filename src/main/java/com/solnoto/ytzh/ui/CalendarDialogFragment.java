/*
 * Date picker dialog that opens on today and reports the chosen day to its host activity. The tag
 * it was shown with decides whether the start or the end callback receives the date.
 */
package com.solnoto.ytzh.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择对话框。选中的日期 (当天 0 点) 交给宿主 Activity, 它须实现 CalendarClickListener。
 * 以 tag "start" 显示时回调 onStartCalendarClick, 其它 tag 回调 onEndCalendarClick。
 */
public class CalendarDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface CalendarClickListener {
        void onStartCalendarClick(Date date);

        void onEndCalendarClick(Date date);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 默认显示今天
        Calendar today = Calendar.getInstance();
        // DatePickerDialog takes the same zero-based month as Calendar, so today's fields are
        // passed through unchanged.
        return new DatePickerDialog(getActivity(), this, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar picked = Calendar.getInstance();
        // clear() zeroes every field, so the date built next is midnight. For example, 9 Aug 2017
        // arrives as year 2017, month 7, day 9 and becomes 2017-08-09 00:00.
        picked.clear();
        picked.set(year, month, dayOfMonth);
        // Throws ClassCastException if the host activity does not implement CalendarClickListener.
        CalendarClickListener listener = (CalendarClickListener) getActivity();
        if ("start".equals(getTag())) {
            listener.onStartCalendarClick(picked.getTime());
        } else {
            listener.onEndCalendarClick(picked.getTime());
        }
    }
}
