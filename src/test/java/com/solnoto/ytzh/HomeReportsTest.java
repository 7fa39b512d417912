/*
 * Signs in through the home tab and checks what the report screens show. The screens are the
 * broiler totals and area list, each area's stocked and empty farms, a farm's daily table, a
 * house's line chart, and the parent-stock status lists. Each test taps a list item and takes the
 * activity that tap started with startNext. Views filled after a reply are polled with waitFor
 * before any assertion. openFarm holds the shared path from the east area to a farm's table.
 */
package com.solnoto.ytzh;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.solnoto.ytzh.home.MainActivity;
import com.solnoto.ytzh.index.fumudai.ThreeTypeActivity;
import com.solnoto.ytzh.index.shangpin.PianquinfosActivity;
import com.solnoto.ytzh.work.breedpoultry.DatanalysisActivity;
import com.solnoto.ytzh.work.breedpoultry.DatanalysisSActivity;
import com.solnoto.ytzh.work.tablepoultry.ReportActivity;

import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;

/** Home tab reports: broiler overview, an area's farms, a farm's table, a house's chart, parent-stock status. */
public class HomeReportsTest extends ReportCase {

    @Test
    public void broilerOverviewCountsHousesAndBirds() throws Exception {
        MainActivity main = login("admin", "123456");
        TextView birds = main.findViewById(R.id.shangpin_zongzhishu);
        // Only the bird total is polled; the three house counters below are read once it has text,
        // with no wait of their own.
        waitFor(() -> birds.getText().length() > 0);
        // The totals agree: 7 houses are 5 stocked plus 2 empty.
        assertEquals("总栏:7", text(main, R.id.shangpin_zonglan));
        assertEquals("存栏:5", text(main, R.id.shangpin_zongcunlan));
        assertEquals("空栏:2", text(main, R.id.shangpin_zongkonglan));
        // 29500 + 24000 placed, less the deaths and culls reported so far
        assertEquals("总只数:53104", birds.getText().toString());

        RecyclerView areas = main.findViewById(R.id.rv_shangpinpianqu);
        // The holder for position 1 is fetched after the tap, so the tap does not invalidate the
        // view being read.
        tapItem(areas, 1);
        View west = areas.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("片区:西区", text(west, R.id.shangpinpianqu_name));
        assertEquals("总栏:2", text(west, R.id.shangpinpianqu_zonglan));
        // The west area has 2 houses and both are empty, so they are the home screen's 2 empty
        // houses. The east area must then hold no empty farm, which the next test checks.
        assertEquals("空栏:2", text(west, R.id.shangpinpianqu_konglan));
        PianquinfosActivity area = startNext(PianquinfosActivity.class);
        assertEquals("西区片区详细", text(area, R.id.tv_toolbar_title));
    }

    @Test
    public void areaSplitsStockedAndEmptyFarms() throws Exception {
        MainActivity main = login("admin", "123456");
        tapItem(main.findViewById(R.id.rv_shangpinpianqu), 0);
        PianquinfosActivity east = startNext(PianquinfosActivity.class);
        LinearLayout stocked = east.findViewById(R.id.ll_cunlan);
        // Farm rows are added to the stocked layout after the reply, so the wait is for the two
        // expected children and not just for the layout to exist.
        waitFor(() -> stocked.getChildCount() == 2);
        assertEquals("1.一场(王建国)", text(stocked.getChildAt(0), R.id.pianqu_name));
        assertEquals("计划出栏:" + day(22), text(stocked.getChildAt(0), R.id.pianqu_content));
        assertEquals("2.二场(李明)", text(stocked.getChildAt(1), R.id.pianqu_name));
        // The east area has no empty farms, matching the home totals worked out above.
        assertEquals(0, ((LinearLayout) east.findViewById(R.id.ll_konglan)).getChildCount());

        // The home activity's list is tapped again while the east area's activity is still open,
        // and startNext takes only the activity started by this second tap.
        tapItem(main.findViewById(R.id.rv_shangpinpianqu), 1);
        PianquinfosActivity west = startNext(PianquinfosActivity.class);
        LinearLayout empty = west.findViewById(R.id.ll_konglan);
        waitFor(() -> empty.getChildCount() == 1);
        // its next batch is planned, the one before has gone
        assertEquals("1.三场(赵强)", text(empty.getChildAt(0), R.id.pianqu_name));
        assertEquals("计划上鸡:" + day(5), text(empty.getChildAt(0), R.id.pianqu_content));
        // The west area's stocked list stays empty because its 总栏 equals its 空栏.
        assertEquals(0, ((LinearLayout) west.findViewById(R.id.ll_cunlan)).getChildCount());
    }

    @Test
    public void farmTableShowsThePickedDaysReport() throws Exception {
        ReportActivity report = openFarm(0);
        ListView rows = report.findViewById(R.id.lv_report_info);
        // Before the reply arrives the adapter is null, so the count below is read only once one
        // is set.
        waitFor(() -> rows.getAdapter() != null);
        // this farm's report of yesterday is not in yet
        assertEquals(0, rows.getAdapter().getCount());
        // The table body is hidden while the chosen day has no rows and is shown again once rows
        // arrive.
        assertEquals(View.GONE, report.findViewById(R.id.rl_main).getVisibility());

        // The day passed to pickDay is expected back as day(-2) in the toolbar title.
        pickDay(report, R.id.search_addr, 2);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        assertEquals(day(-2), text(report, R.id.tv_toolbar_title));
        assertEquals(View.VISIBLE, report.findViewById(R.id.rl_main).getVisibility());
        assertEquals("1栋", cell(rows, 0, R.id.item_dongshe));
        assertHeadingsOverColumns(report, R.id.sv_title, rows);
        assertEquals("一场-2611批", cell(rows, 0, R.id.item_biologicalAssetName));
        assertEquals("18", cell(rows, 0, R.id.item_dayage));
        assertEquals("4", cell(rows, 0, R.id.item_death));
        // The 成活率 checked next works out as (10000 − 59) / 10000 = 0.9941, shown as 99.41%.
        assertEquals("8.9", cell(rows, 0, R.id.item_water));
        // 10000 placed, 59 died or culled by then
        assertEquals("99.41%", cell(rows, 0, R.id.item_chenghuolv));

        // a day whose reply holds no list at all
        server.register("/MainSystem/B3_ZhongHui/Rpcs/DayProductReportRpc/DetailListView", c -> JsonNull.INSTANCE);
        // With the detail route now answering JsonNull, picking a new day must empty the table
        // rather than keep the three rows from before.
        pickDay(report, R.id.search_addr, 3);
        waitFor(() -> rows.getAdapter().getCount() == 0);
    }

    @Test
    public void houseChartSwitchesSeriesAndItsMenuOpensTheFilter() throws Exception {
        // Row 1 is the second stocked farm of the east area, the one whose table holds two houses.
        ReportActivity report = openFarm(1);
        ListView rows = report.findViewById(R.id.lv_report_info);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        tapRow(rows, 0);
        DatanalysisActivity chart = startNext(DatanalysisActivity.class);
        LineChartView line = chart.findViewById(R.id.line_chart);
        waitFor(() -> !chart(line).isEmpty());
        // The first series is kept as a snapshot, so the wait below can detect when the chart is
        // redrawn with another series.
        List<String> points = chart(line);
        assertEquals(Arrays.asList("第28日龄:16.0", "第29日龄:10.0", "第30日龄:20.0", "第31日龄:7.0",
                "第32日龄:9.0", "第33日龄:8.0", "第34日龄:16.0"), points);

        click(chart, R.id.lldl_tizhong);
        waitFor(() -> !points.equals(chart(line)));
        // Index 6 is the seventh point, day age 34, the same last day as in the first series.
        assertEquals("第34日龄:2646.0", chart(line).get(6));

        // The menu item is passed straight to onOptionsItemSelected instead of being tapped.
        // startNext then checks that it starts the filter activity.
        chart.onOptionsItemSelected(((Toolbar) chart.findViewById(R.id.toolbar)).getMenu().findItem(R.id.zuijin14tian));
        startNext(DatanalysisSActivity.class);
    }

    @Test
    public void parentStockStatusOpensTheFarmsInIt() throws Exception {
        // This user's home tab shows the parent-stock grid rather than the broiler area list used
        // above.
        MainActivity main = login("lisi", "123456");
        RecyclerView cells = main.findViewById(R.id.rv_fuwudai);
        // Each row belongs to one grid position. It holds the cell label, the farm list title, and
        // the first farm's name and two figures.
        String[][] expected = {
                {"空栏:  1", "空栏", "种鸡二场", "在养栋舍数: 1", "未养栋舍数: 1"},
                {"育雏育成期:  2", "育雏育成期", "种鸡一场", "公存栏数: 1787", "母存栏数: 15961"},
                {"产蛋期:  2", "产蛋期", "种鸡一场", "产蛋率: 74.86%", "母存栏数: 6969"}};
        for (int status = 0; status < 3; status++) {
            tapItem(cells, status);
            assertEquals(expected[status][0], text(cells.findViewHolderForAdapterPosition(status).itemView, R.id.item_fumudai_tv));
            ThreeTypeActivity farms = startNext(ThreeTypeActivity.class);
            assertEquals(expected[status][1], text(farms, R.id.tv_toolbar_title));
            ListView list = farms.findViewById(R.id.lv_threetype);
            waitFor(() -> list.getAdapter() != null);
            // The lists hold 1, 1 and 2 farms, while the labels read 1, 2 and 2. The row count is
            // therefore checked apart from the number in the label.
            assertEquals(status == 2 ? 2 : 1, list.getAdapter().getCount());
            assertEquals(expected[status][2], cell(list, 0, R.id.item_three_yangzhichang));
            assertEquals(expected[status][3], cell(list, 0, R.id.item_three_item1));
            assertEquals(expected[status][4], cell(list, 0, R.id.item_three_item2));
        }
    }

    /** Home, the east area, the stocked farm at that row: its table opens on yesterday. */
    private ReportActivity openFarm(int row) throws Exception {
        MainActivity main = login("admin", "123456");
        tapItem(main.findViewById(R.id.rv_shangpinpianqu), 0);
        PianquinfosActivity east = startNext(PianquinfosActivity.class);
        LinearLayout stocked = east.findViewById(R.id.ll_cunlan);
        waitFor(() -> stocked.getChildCount() == 2);
        // The click goes straight to the row view that the area activity added, so the farm at
        // that position opens.
        stocked.getChildAt(row).performClick();
        return startNext(ReportActivity.class);
    }
}
