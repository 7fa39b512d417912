/*
 * Covers work tiles 10 to 14: the weigh-slip list and entry, the hatchery report over a picked
 * range, the placement and depletion plan per area, and catch scanning and records. Each test logs
 * in, opens a tile and waits for its list or text to fill from the inherited stub server. Rows are
 * flattened by the text helpers, which join every non-empty TextView under a view with a bar.
 * Dates are entered through pickDate as today plus an offset in days. Expected dates come from
 * DateTimeUtil with the same Calendar offsets. Effects on the server side are checked directly in
 * the stub's JSON tables.
 */
package com.solnoto.ytzh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.CatchChicken.CCInfosActivity;
import com.solnoto.ytzh.work.CatchChicken.CCScanActivity;
import com.solnoto.ytzh.work.Fowl.ChulanFragment;
import com.solnoto.ytzh.work.Fowl.FowlActivity;
import com.solnoto.ytzh.work.Fowl.ShangjiFragment;
import com.solnoto.ytzh.work.Hatchery.HatcheryActivity;
import com.solnoto.ytzh.work.Hatchery.HatcheryReportActivity;
import com.solnoto.ytzh.work.scan.ScanActivity;
import com.solnoto.ytzh.work.weighingsingle.WeightInfoActivity;
import com.solnoto.ytzh.work.weighingsingle.WeightListActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Work tiles 010-014: weigh slips, hatchery report, placement and depletion plan, chicken catching. */
public class WorkRecordsJobsTest extends AppCase {

    @Test
    public void weighSlipsOfTheDayGetTheirWeightsAndApproval() throws Exception {
        WeightListActivity list = openTile(login("admin", "123456"), 10, WeightListActivity.class);
        ListView rows = list.findViewById(R.id.lv_infos_weight);
        // the day's slips of the user's own car: lisi's car's slip 703 is not among them
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Each row flattens to its 单号, 车次 and farm texts joined by bars.
        assertEquals("单号:701|车次:1|二场", text(rows, 0));
        assertEquals("单号:702|车次:2|二场", text(rows, 1));

        rows.performItemClick(null, 1, rows.getAdapter().getItemId(1));
        WeightInfoActivity info = startNext(WeightInfoActivity.class);
        assertEquals("过磅单录入No.702", ((TextView) info.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // The entry screen is used only once the latest dialog exists and is no longer showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // A commit checks the gross weight first, then the tare; each missing value gets its own
        // toast.
        click(info, R.id.tv_commit_check);
        assertEquals("请输入毛重", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.et_grossweight)).setText("12880.5");
        click(info, R.id.tv_commit_check);
        assertEquals("请输入皮重", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.et_tare)).setText("4790");
        click(info, R.id.tv_commit_check);
        waitFor(info::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // The second slip in the stub's weighs table must now have BillState 1, and its first
        // detail row must hold both weights as typed.
        JsonObject slip = server.data.getAsJsonArray("weighs").get(1).getAsJsonObject();
        assertEquals(1, slip.get("BillState").getAsInt());
        JsonObject detail = slip.getAsJsonArray("Detail").get(0).getAsJsonObject();
        assertEquals(12880.5, detail.get("GrossWeight").getAsDouble(), 0);
        assertEquals(4790, detail.get("Tare").getAsDouble(), 0);

        // opened again, the slip shows the stored weights
        WeightInfoActivity again = Robolectric.buildActivity(WeightInfoActivity.class,
                new Intent().putExtra("id", 702L)).setup().get();
        EditText tare = again.findViewById(R.id.et_tare);
        // The stored weights are awaited in the tare field before both fields are compared.
        waitFor(() -> tare.getText().length() > 0);
        assertEquals("12880.5", ((EditText) again.findViewById(R.id.et_grossweight)).getText().toString());
        assertEquals("4790", tare.getText().toString());

        // the date menu lists another day's slips
        list.onOptionsItemSelected(new RoboMenuItem(R.id.chose_time));
        pickDate(-1);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("单号:704|车次:3|一场", text(rows, 0));
    }

    @Test
    public void hatcheryReportForTheDefaultAndAPickedRange() throws Exception {
        HatcheryActivity hatcheries = openTile(login("admin", "123456"), 11, HatcheryActivity.class);
        ListView list = hatcheries.findViewById(R.id.lv_hatchery);
        // The only hatchery is opened to its report, which is titled with the hatchery's name.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        HatcheryReportActivity report = startNext(HatcheryReportActivity.class);
        assertEquals("孵化一厂", ((TextView) report.findViewById(R.id.tv_toolbar_title)).getText().toString());
        ListView rows = report.findViewById(R.id.lv_report_info_right);
        // lots set from 38 to 19 days ago
        waitFor(() -> rows.getAdapter().getCount() == 3);
        // The expected percentages agree with the counts: 27450 of 30000 is 91.5% and 900 of 30000
        // is 3%. Likewise 22320 of 24000 is 93% and 720 of 24000 is 3%.
        assertEquals(day(-35) + "|种鸡一场|35周|30000|27450|900|27450|91.5%|3%", text(rows, 0));
        assertEquals(day(-28) + "|种鸡二场|31周|24000|22320|720|22320|93%|3%", text(rows, 1));
        assertEquals(day(-21) + "|种鸡一场|37周|30000|27810|690|27810|92.7%|2.3%", text(rows, 2));
        assertHeadingsOverColumns(report, R.id.sv_title_hatchery, rows);

        report.onOptionsItemSelected(new RoboMenuItem(R.id.chose_time));
        PopupWindow range = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) range.getContentView();
        // The popup's first child is tapped and a start day 12 back is picked, then the third
        // child is tapped. Only the lot set 10 days back must remain.
        content.getChildAt(0).performClick();
        pickDate(-12);
        content.getChildAt(2).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals(day(-10) + "|种鸡二场|34周|24000|22080|960|22080|92%|4%", text(rows, 0));
    }

    @Test
    public void placementAndDepletionPlanOfThePickedArea() throws Exception {
        FowlActivity plan = openTile(login("admin", "123456"), 12, FowlActivity.class);
        // The area dialog shows when the screen opens. Position 1 must put 西区 in the title.
        pickArea(1);
        assertEquals("西区", ((TextView) plan.findViewById(R.id.tv_toolbar_title)).getText().toString());
        View placements = fragment(plan, ShangjiFragment.class).getView().findViewById(R.id.firstContent);
        View depletions = fragment(plan, ChulanFragment.class).getView().findViewById(R.id.firstContent);
        waitFor(() -> text(placements).length() > 0 && text(depletions).length() > 0);
        // The placement row is dated 5 days ahead and the depletion row 47 days ahead. Each is
        // joined with its total, farm and house count, and the depletion row also has the food
        // factory.
        assertEquals(dayText(5) + "|合计：2|三场|栋数:2", text(placements));
        assertEquals(dayText(47) + "|合计：2|三场|栋数:2|食品一厂", text(depletions));

        // the menu picks another area: no placements planned there, two depletion days
        plan.onOptionsItemSelected(new RoboMenuItem(R.id.search_addr));
        pickArea(0);
        // Waiting for 一场, rather than only for any text, means the depletion view already holds
        // area 0's data before the exact string is compared.
        waitFor(() -> text(placements).isEmpty() && text(depletions).contains("一场"));
        assertEquals(dayText(7) + "|合计：2|二场|栋数:2|食品一厂|" + dayText(22) + "|合计：3|一场|栋数:3|食品一厂",
                text(depletions));
    }

    @Test
    public void scanningAFarmLogsTheCatch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The catch-scan screen starts a capture when it opens, and scanned answers it with BF012.
        CCScanActivity scan = openTile(login("admin", "123456"), 13, CCScanActivity.class);
        scanned(scan, Activity.RESULT_OK, "BF012");
        TextView time = scan.findViewById(R.id.catchscan_time);
        waitFor(() -> time.getText().length() > 0);
        assertEquals("管理员", ((TextView) scan.findViewById(R.id.catchscan_name)).getText().toString());
        assertEquals("二场", ((TextView) scan.findViewById(R.id.catchscan_factory)).getText().toString());
        assertEquals("13800000001", ((TextView) scan.findViewById(R.id.catchscan_phone)).getText().toString());
        // Only the first ten characters of the shown time are compared with today's
        // DateTimeUtil.getYMD4 text.
        assertEquals(DateTimeUtil.getYMD4(new Date()).substring(0, 10), time.getText().toString().substring(0, 10));
        // The new log is the fourth entry in catchLogs. It must carry farm id 12 and the logged-in
        // employee's name.
        JsonObject log = server.data.getAsJsonArray("catchLogs").get(3).getAsJsonObject();
        assertEquals(12, log.get("BreedFactory_ID").getAsLong());
        assertEquals("管理员", log.get("Employee_Name").getAsString());

        // a code that is no farm's is refused; a cancelled scan closes the screen
        CCScanActivity other = Robolectric.buildActivity(CCScanActivity.class).setup().get();
        scanned(other, Activity.RESULT_OK, "FF041");
        waitFor(() -> "不是养殖场的二维码: FF041".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code adds no log, so catchLogs still holds four entries.
        assertEquals(4, server.data.getAsJsonArray("catchLogs").size());
        CCScanActivity cancelled = Robolectric.buildActivity(CCScanActivity.class).setup().get();
        // A cancelled capture is still answered with an intent, whose SCAN_RESULT is null.
        scanned(cancelled, Activity.RESULT_CANCELED, null);
        assertEquals("取消扫描", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void catchingRecordsFilteredByDayAndFarm() throws Exception {
        // ten more of today's catches, earlier than the one on record: 13 in all, 10 a page
        JsonArray logs = server.data.getAsJsonArray("catchLogs");
        for (int i = 1; i <= 10; i++) {
            JsonObject log = logs.get(2).getAsJsonObject().deepCopy();
            log.addProperty("ID", 903 + i);
            // Copy i is timed 360 + i minutes after midnight: i = 1 gives 06:01 and i = 10 gives
            // 06:10, all earlier than the 07:50 catch.
            log.add("Time", StubServer.date(StubServer.midnight(LocalDate.now()) + (360 + i) * 60000L));
            log.add("CreateTime", log.get("Time"));
            logs.add(log);
        }
        CCInfosActivity records = openTile(login("admin", "123456"), 14, CCInfosActivity.class);
        ListView rows = records.findViewById(R.id.lv_cc);
        // The first page holds the 07:50 catch and the copies from 06:10 down to 06:02. The next
        // load brings 06:01 and the two from yesterday.
        waitFor(() -> rows.getAdapter().getCount() == 10);
        // newest first
        assertEquals("管理员|三场|13800000001|" + dayText4(0, "07:50"), text(rows, 0));
        assertEquals("管理员|三场|13800000001|" + dayText4(0, "06:10"), text(rows, 1));
        // onLoad is called directly instead of through a swipe. A second of looper time then
        // passes before the count of 13 is awaited.
        records.onLoad();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> rows.getAdapter().getCount() == 13);
        assertEquals("管理员|三场|13800000001|" + dayText4(0, "06:01"), text(rows, 10));
        assertEquals("李四|一场|13800000002|" + dayText4(-1, "14:05"), text(rows, 11));

        records.onOptionsItemSelected(new RoboMenuItem(R.id.sc_time));
        pickDate(-1);
        waitFor(() -> rows.getAdapter().getCount() == 2);

        // Yesterday is still the picked day, so choosing position 2 narrows its two rows to the
        // one at 二场.
        records.onOptionsItemSelected(new RoboMenuItem(R.id.sc_factry));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView farms = ShadowDialog.getLatestDialog().findViewById(R.id.show_list_breed);
        // "全部" heads the farms: 一场, 二场, ...
        farms.performItemClick(null, 2, farms.getAdapter().getItemId(2));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("李四|二场|13800000002|" + dayText4(-1, "09:20"), text(rows, 0));
    }

    /** The zxing capture activity that the screen started hands back its result. */
    private static void scanned(Activity screen, int resultCode, String text) {
        // Takes the next started-for-result intent and requires it to be ScanActivity with the
        // farm prompt. It is then answered with the given result code and the given text as
        // SCAN_RESULT.
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("扫描养殖场", capture.getStringExtra("PROMPT_MESSAGE"));
        shadowOf(screen).receiveResult(capture, resultCode, new Intent().putExtra("SCAN_RESULT", text));
    }

    /** Picks today plus that many days in the date picker that shows. */
    private static void pickDate(int days) throws InterruptedException {
        // Calendar.MONTH already counts from 0, like the picker, so no adjustment is needed.
        // Calendar.add also rolls month and year ends, so -1 on the first of a month gives the
        // last day of the month before.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickArea(int index) throws InterruptedException {
        // Waits for a showing AlertDialog, then taps the row at that index, passing the index as
        // the id as well.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment fragment(FowlActivity plan, Class<? extends Fragment> cls) {
        // Returns the first fragment that is an instance of the class; if there is none, the test
        // fails.
        for (Fragment f : plan.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls);
    }

    /** The texts a row of the list shows, joined by "|". */
    private static String text(ListView list, int row) {
        return text(list.getAdapter().getView(row, null, list));
    }

    private static String text(View view) {
        // A TextView gives its own text. A ViewGroup joins its children's texts depth first. Any
        // other view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                // A bar goes only between non-empty parts, so empty fields leave no trace:
                // children a, empty and b give a|b.
                all.append(all.length() > 0 && !child.isEmpty() ? "|" : "").append(child);
            }
        }
        return all.toString();
    }

    private static Date plusDays(int days) {
        // Today plus the given days in the default time zone, using Calendar so that month and
        // year ends roll over.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day.getTime();
    }

    private static String day(int days) {
        // day and dayText format the offset day with DateTimeUtil's getYMD and getYMD2
        // respectively.
        return DateTimeUtil.getYMD(plusDays(days));
    }

    private static String dayText(int days) {
        return DateTimeUtil.getYMD2(plusDays(days));
    }

    private static String dayText4(int days, String time) {
        // Joins the getYMD day text and the given clock time with a single space, as the catch
        // rows show them.
        return day(days) + " " + time;
    }
}
