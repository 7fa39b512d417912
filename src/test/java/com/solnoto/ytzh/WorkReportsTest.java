/*
 * Drives the app's first, second and fourth work tiles through Robolectric against the server that
 * ReportCase provides, checking what each report screen shows. Every test opens a tile after
 * logging in, waits on a visible value because the data arrives asynchronously, and asserts exact
 * formatted texts. The tests then follow the screens a tap further: a batch opens its houses, a
 * house opens its chart, and a farm opens its table. The helpers at the end read batch rows out of
 * the daily report's nested layouts and find the farm list inside the broiler report's fragments.
 */
package com.solnoto.ytzh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.solnoto.ytzh.work.Poultrydailyreport.PoultryDailyReportActivity;
import com.solnoto.ytzh.work.Poultrydailyreport.PoultryDataChartActivity;
import com.solnoto.ytzh.work.Poultrydailyreport.PoultryReportActvity;
import com.solnoto.ytzh.work.Poultrydailyreport.PoultryReportChandanActvity;
import com.solnoto.ytzh.work.breedpoultry.DatanalysisActivity;
import com.solnoto.ytzh.work.tablepoultry.ReportActivity;
import com.solnoto.ytzh.work.tablepoultry.TablepoultryActivity;
import com.solnoto.ytzh.work.tablepoultry.changle.ChangleFragment;

import java.util.Arrays;

import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;

/** Work tiles 001, 002, 004: parent-stock daily report, weekly analysis, broiler report by area. */
public class WorkReportsTest extends ReportCase {

    @Test
    public void parentDailyReportShowsBatchesByPhaseForThePickedDay() throws Exception {
        PoultryDailyReportActivity report = dailyReport();
        LinearLayout rearing = report.findViewById(R.id.firstContent);
        LinearLayout laying = report.findViewById(R.id.firstContent_chandan);
        // The rearing section holds one farm and the laying section holds two; later asserts index
        // into both, so the wait has to see both counts first.
        waitFor(() -> rearing.getChildCount() == 1 && laying.getChildCount() == 2);
        assertEquals(day(-1), text(report, R.id.tv_toolbar_title));
        assertEquals("种鸡一场", text(rearing.getChildAt(0), R.id.name));
        assertBatch(rearing, "批次名:种鸡一场-2608批", "周龄:15周", "母死淘:39", "母成活率:99.76%");
        assertEquals("种鸡二场", text(laying.getChildAt(1), R.id.name));
        assertBatch(laying, "批次名:种鸡一场-2602批", "周龄:40周", "母成活率:99.56%", "产蛋率:74.86%");

        // Picking three days back must move the title and reload both sections, so the waits below
        // check a changed value rather than a row count.
        pickDay(report, R.id.chose_time, 3);
        assertEquals(day(-3), text(report, R.id.tv_toolbar_title));
        // The row count stays the same after the reload, so only the week age dropping from 15 to
        // 14 shows that the rows are the new day's.
        waitFor(() -> batchItem(rearing, R.id.item2).equals("周龄:14周"));
        assertBatch(rearing, "批次名:种鸡一场-2608批", "周龄:14周", "母死淘:23", "母成活率:99.86%");
        waitFor(() -> batchItem(laying, R.id.item4).equals("产蛋率:73.22%"));
    }

    @Test
    public void rearingFarmOpensItsHousesAndAHouseChart() throws Exception {
        PoultryDailyReportActivity report = dailyReport();
        LinearLayout rearing = report.findViewById(R.id.firstContent);
        waitFor(() -> rearing.getChildCount() == 1);
        rearing.getChildAt(0).findViewById(R.id.main_ll).performClick();
        PoultryReportActvity houses = startNext(PoultryReportActvity.class);
        ListView rows = houses.findViewById(R.id.lv_report_info);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("1栋", cell(rows, 0, R.id.item_dongshe));
        assertEquals("15周", cell(rows, 0, R.id.item_zhouling));
        // The heading strip is compared with the list's columns before any cell value is trusted.
        assertHeadingsOverColumns(houses, R.id.sv_title, rows);
        assertEquals("2", cell(rows, 0, R.id.item_musitao));
        assertEquals("99.78%", cell(rows, 0, R.id.item_muchenghuolv));
        assertEquals("99.67%", cell(rows, 0, R.id.item_gongchenghuolv));
        // grams of feed per living hen: 620.6 kg for 7982
        assertEquals("77.7", cell(rows, 0, R.id.item_muzhiliaoliang));
        assertEquals("1.6", cell(rows, 0, R.id.item_mucaishi));

        tapRow(rows, 0);
        PoultryDataChartActivity chart = startNext(PoultryDataChartActivity.class);
        assertEquals("1栋", text(chart, R.id.tv_toolbar_title));
        // A rearing house's chart hides the laying-rate switch; the laying house's chart in the
        // next test shows it.
        assertEquals(View.GONE, chart.findViewById(R.id.ll_chandanlv).getVisibility());
        LineChartView line = chart.findViewById(R.id.line_chart_poultry);
        waitFor(() -> !chart(line).isEmpty());
        // Each point pairs a day age with that day's value, for example day 95 with 4.0, over the
        // five days ending on the picked one.
        assertEquals(Arrays.asList("第95日龄:4.0", "第96日龄:3.0", "第97日龄:4.0", "第98日龄:5.0", "第99日龄:2.0"), chart(line));
        click(chart, R.id.ll_muzhiliaoliang);
        // Switching the series redraws asynchronously, so the test waits for the first point of
        // the feed series.
        waitFor(() -> chart(line).get(0).equals("第95日龄:77.19"));

        // back on the farm's houses, whose reload now finds none
        server.register("/MainSystem/B3_ZhongHui/Rpcs/HatchReportRpc/HouseTotalInfoCount1", c -> new JsonArray());
        chart.finish();
        // The endpoint is replaced before the house list resumes, so the reload it triggers gets
        // an empty array.
        pauseAndResume(houses);
        waitFor(() -> rows.getAdapter().getCount() == 0);
        // A zero child count shows that the old rows were removed from the screen and not only
        // from the adapter.
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void layingFarmOpensItsHousesAndTheirLayingRateChart() throws Exception {
        PoultryDailyReportActivity report = dailyReport();
        LinearLayout laying = report.findViewById(R.id.firstContent_chandan);
        waitFor(() -> laying.getChildCount() == 2);
        laying.getChildAt(0).findViewById(R.id.main_ll).performClick();
        PoultryReportChandanActvity houses = startNext(PoultryReportChandanActvity.class);
        ListView rows = houses.findViewById(R.id.lv_report_info_chandan);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("3栋", cell(rows, 0, R.id.item_dongshe));
        assertHeadingsOverColumns(houses, R.id.sv_title_chandan, rows);
        assertEquals("8", cell(rows, 0, R.id.item_musitao));
        assertEquals("64.1", cell(rows, 0, R.id.item_danzhong));
        assertEquals("74.86%", cell(rows, 0, R.id.item_chandanlv));
        // up from 74.06% the day before
        assertEquals("0.8%", cell(rows, 0, R.id.item_chandanfudonglv));

        tapRow(rows, 0);
        PoultryDataChartActivity chart = startNext(PoultryDataChartActivity.class);
        assertEquals(View.VISIBLE, chart.findViewById(R.id.ll_chandanlv).getVisibility());
        LineChartView line = chart.findViewById(R.id.line_chart_poultry);
        waitFor(() -> !chart(line).isEmpty());
        click(chart, R.id.ll_chandanlv);
        // The fifth point of the laying-rate series, day age 279, equals the 74.86% shown in the
        // house row.
        waitFor(() -> chart(line).get(4).equals("第279日龄:74.86"));
    }

    @Test
    public void weeklyAnalysisTileChartsTheUsersOwnFarm() throws Exception {
        // This test logs in as a different user and opens tile 2, whereas dailyReport uses tile 1.
        DatanalysisActivity chart = openTile(login("admin", "123456"), 2, DatanalysisActivity.class);
        LineChartView line = chart.findViewById(R.id.line_chart);
        waitFor(() -> !chart(line).isEmpty());
        // deaths and culls of all its houses, day by day
        assertEquals(Arrays.asList("第13日龄:31.0", "第14日龄:30.0", "第15日龄:40.0", "第16日龄:42.0",
                "第17日龄:39.0", "第18日龄:21.0"), chart(line));
    }

    @Test
    public void broilerReportByAreaFollowsThePickedDayToAFarmTable() throws Exception {
        TablepoultryActivity report = openTile(login("admin", "123456"), 4, TablepoultryActivity.class);
        TabLayout tabs = report.findViewById(R.id.tabLayout_tablep);
        // There is one tab per area; the test reads the second tab's name.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("西区", tabs.getTabAt(1).getText().toString());
        assertEquals(day(-1), text(report, R.id.tv_toolbar_title));
        // farms returns null until the first area's fragment has a view, so the null check must
        // come before reading the adapter.
        waitFor(() -> farms(report) != null && farms(report).getAdapter().getCount() == 2);
        ListView farms = farms(report);
        assertEquals("场:  一场", cell(farms, 0, R.id.tab_breedFactory_name));
        assertEquals("日龄1:13", cell(farms, 0, R.id.tab_days1));
        assertEquals("死亡:24", cell(farms, 0, R.id.tab_dienub1));
        assertEquals("成活率:99.89%", cell(farms, 0, R.id.tab_chenghuolv1));
        // the last seven days up to the day
        assertEquals("日龄7:34", cell(farms, 1, R.id.tab_days7));

        pickDay(report, R.id.search_addr, 5);
        assertEquals(day(-5), text(report, R.id.tv_toolbar_title));
        waitFor(() -> farms(report) != null && farms(report).getAdapter().getCount() == 2
                && cell(farms(report), 0, R.id.tab_days3).equals("日龄3:15"));
        // Calling getView with a null convertView inflates a fresh row for the first farm, whose
        // fourth block is hidden for this day.
        assertEquals(View.GONE, farms(report).getAdapter().getView(0, null, farms(report)).findViewById(R.id.ll_tb4).getVisibility());

        // Tapping a farm row opens its table, whose first row carries day age 15.
        tapRow(farms(report), 0);
        ReportActivity table = startNext(ReportActivity.class);
        ListView rows = table.findViewById(R.id.lv_report_info);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertEquals("15", cell(rows, 0, R.id.item_dayage));
    }

    private PoultryDailyReportActivity dailyReport() throws Exception {
        // The daily report is always opened as the same user, on tile 1.
        return openTile(login("lisi", "123456"), 1, PoultryDailyReportActivity.class);
    }

    /** The farm list of the first area's tab, as shown now. */
    private static ListView farms(TablepoultryActivity report) {
        // Fragments with no view yet, or of another type, are skipped, and null makes the callers'
        // waits try again.
        for (Fragment f : report.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangleFragment && f.getView() != null && f.getArguments().getLong("ARG_TIMELINE_TYPE") == 1) {
                return f.getView().findViewById(R.id.lv_changle);
            }
        }
        return null;
    }

    /** The text of an item of the first farm's first batch. */
    private static String batchItem(LinearLayout farms, int item) {
        // Only the first farm's first batch is read, so asserts on other farms go through
        // getChildAt directly.
        return text(((ViewGroup) farms.getChildAt(0).findViewById(R.id.secondContent)).getChildAt(0), item);
    }

    private static void assertBatch(LinearLayout farms, String... items) {
        // The items are matched in order to item1 through item4; extra items are ignored, and
        // fewer than four throws.
        int[] ids = {R.id.item1, R.id.item2, R.id.item3, R.id.item4};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(items[i], batchItem(farms, ids[i]));
        }
    }
}
