package com.solnoto.ytzh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.view.LineChartView;

import org.robolectric.shadows.ShadowDialog;

/** The report screens' gestures: a day picked from a toolbar item, a chart read, list rows. */
public abstract class ReportCase extends AppCase {

    /** The toolbar item opens the date dialog; the day so many days back is set in it. */
    protected static void pickDay(AppCompatActivity a, int menuItem, int daysBack) {
        a.onOptionsItemSelected(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(menuItem));
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(daysBack);
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chart's points as "x label:value"; none before it draws a series with axis labels. */
    protected static List<String> chart(LineChartView view) {
        List<String> points = new ArrayList<>();
        if (view.getLineChartData().getAxisXBottom() == null) {
            return points;
        }
        List<AxisValue> labels = view.getLineChartData().getAxisXBottom().getValues();
        Line line = view.getLineChartData().getLines().get(0);
        for (int i = 0; i < line.getValues().size(); i++) {
            points.add(new String(labels.get(i).getLabelAsChars()) + ":" + line.getValues().get(i).getY());
        }
        return points;
    }

    /** The text of a view in the row that a ListView's adapter makes for that position. */
    protected static String cell(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap on a ListView's row. */
    protected static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A day counted from today, as the report screens title it. */
    protected static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
