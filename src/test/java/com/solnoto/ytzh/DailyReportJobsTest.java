/*
 * Drives the daily-report screens through their UI against the stub server and checks what the
 * server stored. Each test logs in through AppCase and opens a screen, either from work tile 003
 * or by its class name. It then fills fields, clicks buttons or calls onOptionsItemSelected, and
 * advances the main looper with waitFor, waitForLoads or idle, because the app's requests finish
 * on background threads and post back. Stored reports are read from the dayProducts array in
 * server.data through report, which matches a farm id and the exact millisecond of a day's start.
 */
package com.solnoto.ytzh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.productiondaily.ProductiondailyActivity;
import com.solnoto.ytzh.work.productiondaily.ProductiondailyInfoActivity;
import com.solnoto.ytzh.work.productiondaily.ShowInfoActivity;
import com.solnoto.ytzh.work.productiondailyw.ProductiondailywActivity;
import com.solnoto.ytzh.work.productiondailyw.WdailyActivity;
import com.solnoto.ytzh.work.productiondailyw.WriteDActivity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Work tile 003: enter, submit and approve the daily report; browse and view reports; the older screens. */
public class DailyReportJobsTest extends AppCase {

    /**
     * Answers yes to creating a log, then fills the three houses. A water figure that is not a
     * number must block the final submit until it is corrected. After that the report is stored
     * and approved with the figures that were entered.
     */
    @Test
    public void enterSubmitAndApproveYesterdaysReport() throws Exception {
        WriteDActivity write = openTile003("admin");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否新建日志", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewPager pager = write.findViewById(R.id.viewPager_write);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("3栋", pager.getAdapter().getPageTitle(2));
        // The new report is for yesterday: the toolbar shows daysAgo(1) as formatted by getYMD2.
        assertEquals(DateTimeUtil.getYMD2(daysAgo(1)), ((TextView) write.findViewById(R.id.tv_toolbar_title)).getText().toString());

        // fill maps the values onto its ids in order: death 8, eliminate 2, water 9.5, weight
        // 1050, then frag_mint to frag_maxw get 22.5 to 7, and frag_pressure gets 15. The server
        // stores frag_pressure as NegativePressure.
        fill(page(pager, 0), "8", "2", "9.5", "1050", "22.5", "27", "50", "63", "3", "7", "15");
        page(pager, 0).findViewById(R.id.frag_tijiao).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Saving a page moves the pager on to the next house.
        assertEquals(1, pager.getCurrentItem());
        // the first house's climate readings prefill the next one
        assertEquals("22.5", ((EditText) page(pager, 1).findViewById(R.id.frag_mint)).getText().toString());
        // Page 1 gets death 5 and water 9.1, and page 2 gets death 6 and water "."; both get
        // eliminate 1 and an empty weight.
        for (int i = 1; i < 3; i++) {
            // the last house's water is no number yet
            fill(page(pager, i), String.valueOf(4 + i), "1", i == 2 ? "." : "9.1", "");
            page(pager, i).findViewById(R.id.frag_tijiao).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View submit = page(pager, 2).findViewById(R.id.frag_tijiao_zuihou);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        // With "." as water on page 2 the submit does not go through: the activity stays open and
        // no success toast appears.
        waitForLoads();
        assertFalse(write.isFinishing());
        assertFalse(ShadowToast.showedToast("提交成功"));
        // Refilling page 2 with a valid water figure and saving it again lets the same submit
        // button succeed.
        fill(page(pager, 2), "6", "1", "9.1");
        page(pager, 2).findViewById(R.id.frag_tijiao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        waitFor(write::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        // Both toasts were shown; the approval toast came last.
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

        // Looks up farm 11's stored entry for yesterday in the server's data.
        JsonObject report = report(11, daysAgo(1));
        assertEquals(1, report.get("BillState").getAsInt());
        assertEquals(501, report.get("Batch_ID").getAsLong());
        JsonObject first = report.getAsJsonArray("Details").get(0).getAsJsonObject();
        assertEquals(101, first.get("House_ID").getAsLong());
        assertEquals(19, first.get("Days").getAsInt());
        assertEquals(8, first.get("DieNumber").getAsInt());
        // 1050 was typed on the first page, and the server stored it as a number.
        assertEquals(1050, first.get("Weight").getAsDouble(), 0);
        assertEquals("15", first.get("NegativePressure").getAsString());
        JsonObject last = report.getAsJsonArray("Details").get(2).getAsJsonObject();
        assertEquals(6, last.get("DieNumber").getAsInt());
        assertEquals(27, last.get("MaxTemperature").getAsDouble(), 0);
        // The empty weight on the last page leaves out the Weight property entirely rather than
        // storing 0.
        assertFalse(last.has("Weight"));
    }

    /**
     * Switching the day through the date menu must reload every page's figures. A pause and resume
     * while the server is stopped must not copy one house's figures onto another.
     */
    @Test
    public void dateMenuLoadsThePickedDaysReport() throws Exception {
        WriteDActivity write = openTile003("admin");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewPager pager = write.findViewById(R.id.viewPager_write);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // a house two tabs away and back, then another day while this report shows
        showTab(pager, 2);
        showTab(pager, 0);
        pickDate(write, R.id.chose_time1, daysAgo(3));
        // The toolbar title changes to the picked day once its report has loaded.
        waitFor(() -> DateTimeUtil.getYMD2(daysAgo(3)).equals(((TextView) write.findViewById(R.id.tv_toolbar_title)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        // The expected figures are those of the report three days ago in StubServer.DEFAULT_DATA.
        assertEquals("4", text(page(pager, 0), R.id.frag_death));
        assertEquals("12", text(page(pager, 0), R.id.frag_pressure));
        showTab(pager, 2);
        assertEquals("15", text(page(pager, 2), R.id.frag_death));
        showTab(pager, 0);
        assertEquals("4", text(page(pager, 0), R.id.frag_death));
        // the screen off and on while the server is away: the next house keeps its own figures
        showTab(pager, 1);
        showTab(pager, 0);
        // With the server stopped, any reload on resume fails, so page 1 can only show figures it
        // already held.
        server.stop();
        pauseAndResume(write);
        showTab(pager, 1);
        // 9 is page 1's own death figure, not page 0's 4.
        assertEquals("9", text(page(pager, 1), R.id.frag_death));
    }

    /**
     * For wangwu, answering yes brings up no form; the test waits for the toast saying the farm
     * has no batch being raised.
     */
    @Test
    public void aFarmWithoutABatchGetsNoReport() throws Exception {
        openTile003("wangwu");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "三场没有在养的批次".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void browseMyReportsByPageAndByDate() throws Exception {
        // fifteen older reports, so that admin's fill more than two pages of 10
        for (int i = 8; i <= 22; i++) {
            // deepCopy keeps every other field of the original, including its farm and batch, and
            // only ID, Date and Details are replaced.
            JsonObject older = server.data.getAsJsonArray("dayProducts").get(0).getAsJsonObject().deepCopy();
            older.addProperty("ID", 400 + i);
            older.add("Date", StubServer.date(daysAgo(i).getTime()));
            older.add("Details", new JsonArray());
            server.data.getAsJsonArray("dayProducts").add(older);
        }
        ProductiondailyActivity list = openList();
        ListView rows = list.findViewById(R.id.lv_productiondaily);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals("批次:一场-2611批", text(newest, R.id.productiondaily_batch));
        // Row 0 is the newest report, two days ago, shown as approved.
        assertEquals("日期:" + DateTimeUtil.getYMD2(daysAgo(2)), text(newest, R.id.productiondaily_addrs));
        assertEquals("已审核", text(newest, R.id.productiondaily_time));

        // drag up at the list's end: the next page is appended
        dragUpAtTheEnd(list, rows);
        // The second page is appended to the first: 20 rows now. Row 10 is 12 days ago, so the
        // first page held the ten reports newer than that.
        waitFor(() -> count(rows) == 20);
        assertEquals("日期:" + DateTimeUtil.getYMD2(daysAgo(12)), text(rows.getAdapter().getView(10, null, rows), R.id.productiondaily_addrs));

        // Picking a day replaces the list with that day's single report.
        pickDate(list, R.id.chose_time, daysAgo(4));
        waitFor(() -> count(rows) == 1);
        assertEquals("日期:" + DateTimeUtil.getYMD2(daysAgo(4)), text(rows.getAdapter().getView(0, null, rows), R.id.productiondaily_addrs));
        // the picked day came whole: there is no next page to add to it
        dragUpAtTheEnd(list, rows);
        // Waits for any load started by the drag to finish before counting the rows.
        waitForLoads();
        assertEquals(1, count(rows));
    }

    /**
     * Opens the newest report from the list and pages through its houses, checking that a pause
     * and resume with the server down keeps each page's figures. Back on the list, a reload
     * against an emptied dayProducts must clear the rows.
     */
    @Test
    public void viewOneReportTabByTab() throws Exception {
        // a figure that was never entered shows as -1000
        report(11, daysAgo(2)).getAsJsonArray("Details").get(1).getAsJsonObject().remove("NegativePressure");
        ProductiondailyActivity list = openList();
        ListView rows = list.findViewById(R.id.lv_productiondaily);
        // count leaves out the footer: admin's six reports in the data file.
        waitFor(() -> rows.getAdapter() != null && count(rows) == 6);
        // Passes the row's view, position and id, as a tap on the row would.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, rows.getAdapter().getItemId(0));
        ShowInfoActivity info = startNext(ShowInfoActivity.class);
        ViewPager pager = info.findViewById(R.id.viewPager_dailyinfo);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(DateTimeUtil.getYMD2(daysAgo(2)), ((TextView) info.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("1栋", pager.getAdapter().getPageTitle(0));
        assertEquals("4", text(page(pager, 0), R.id.frag_death_info));
        // The weight is shown as a double, so 874 appears as "874.0".
        assertEquals("874.0", text(page(pager, 0), R.id.frag_weight_info));
        showTab(pager, 1);
        assertEquals("12", text(page(pager, 1), R.id.frag_death_info));
        assertEquals("-1000", text(page(pager, 1), R.id.frag_pressure_info));
        showTab(pager, 2);
        showTab(pager, 0);
        assertEquals("4", text(page(pager, 0), R.id.frag_death_info));
        // the screen off and on while the server is away: the next house keeps its own figures
        int port = server.port();
        server.stop();
        pauseAndResume(info);
        showTab(pager, 1);
        assertEquals("12", text(page(pager, 1), R.id.frag_death_info));
        server = StubServer.start(port, Paths.get(StubServer.DEFAULT_DATA));

        // back on the list, whose reload finds no report any more
        server.data.add("dayProducts", new JsonArray());
        info.finish();
        pauseAndResume(list);
        waitFor(() -> count(rows) == 0);
        // Apart from the adapter count, no row views remain besides the footer.
        assertEquals(0, rows.getChildCount() - rows.getFooterViewsCount());
    }

    @Test
    public void olderListScreenStoresTodaysFigures() throws Exception {
        login("admin", "123456");
        // started by its registered name: today's report is made when the list opens
        WdailyActivity daily = start(WdailyActivity.class);
        ListView houses = daily.findViewById(R.id.wdaily_lv);
        waitFor(() -> houses.getAdapter() != null && houses.getAdapter().getCount() == 3);
        // A little looper time lets the list lay out its rows, so that getChildAt returns row
        // views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) houses.getChildAt(0).findViewById(R.id.dailyd_death)).setText("6");
        ((EditText) houses.getChildAt(0).findViewById(R.id.dailyd_weight)).setText("1100.5");
        // a water figure that is no number: nothing is sent and the figures stay
        ((EditText) houses.getChildAt(0).findViewById(R.id.dailyd_water)).setText(".");
        MenuItem commit = ((Toolbar) daily.findViewById(R.id.toolbar)).getMenu().findItem(R.id.commit_dailys);
        // Calls the menu handler directly with the toolbar's item, as a tap on that item would.
        daily.onOptionsItemSelected(commit);
        waitForLoads();
        assertFalse(daily.isFinishing());
        assertFalse(ShadowToast.showedToast("提交成功"));
        ((EditText) houses.getChildAt(0).findViewById(R.id.dailyd_water)).setText("9.5");
        daily.onOptionsItemSelected(commit);
        waitFor(daily::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // daysAgo(0) is midnight today, the date the report got when the list opened.
        JsonObject today = report(11, daysAgo(0)).getAsJsonArray("Details").get(0).getAsJsonObject();
        assertEquals(6, today.get("DieNumber").getAsInt());
        assertEquals(1100.5, today.get("Weight").getAsDouble(), 0);
        // The test never typed 20; it was already in the report made when the list opened.
        assertEquals(20, today.get("Days").getAsInt());
    }

    @Test
    public void olderFormInsertsAReportThatShowsByItsId() throws Exception {
        login("admin", "123456");
        // started by its registered name: farm, batch and unit pickers, a date, one house's row
        ProductiondailywActivity form = start(ProductiondailywActivity.class);
        Spinner batch = form.findViewById(R.id.basicattr_batch);
        Spinner unit = form.findViewById(R.id.basicattr_account);
        waitFor(() -> batch.getAdapter() != null && unit.getAdapter() != null);
        // the farm's houses come with its batches
        waitForLoads();
        // The first farm's batch is selected without any user action.
        assertEquals("一场-2611批", batch.getSelectedItem());
        click(form, R.id.detaild_buildinghome);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.detaild_dayage)).setText("10");
        ((EditText) form.findViewById(R.id.detaild_death)).setText("3");
        ((EditText) form.findViewById(R.id.detaild_water)).setText("2.5");
        Toolbar bar = form.findViewById(R.id.toolbar);
        // save_info keeps the current detail values as one row; the toast confirms it.
        form.onOptionsItemSelected(bar.getMenu().findItem(R.id.save_info));
        assertEquals("保存一条明细成功", ShadowToast.getTextOfLatestToast());
        // sent without a date it is refused; with one, the saved row goes once
        form.onOptionsItemSelected(bar.getMenu().findItem(R.id.commit_info));
        waitForLoads();
        assertFalse(form.isFinishing());
        click(form, R.id.basicattr_date);
        // Sets the date to ten days ago through the picker that the date field opens.
        setDate((DatePickerDialog) ShadowDialog.getLatestDialog(), daysAgo(10));
        assertEquals(DateTimeUtil.getYMD2(daysAgo(10)), text(form.getWindow().getDecorView(), R.id.basicattr_date));
        form.onOptionsItemSelected(bar.getMenu().findItem(R.id.commit_info));
        waitFor(form::isFinishing);
        JsonObject made = report(11, daysAgo(10));
        assertEquals(51, made.get("AccountingUnit_ID").getAsLong());
        // The detail row went out once, though commit_info was selected twice.
        assertEquals(1, made.getAsJsonArray("Details").size());
        JsonObject row = made.getAsJsonArray("Details").get(0).getAsJsonObject();
        assertEquals(102, row.get("House_ID").getAsLong());
        assertEquals(3, row.get("DieNumber").getAsInt());

        // the older view of the stored report, started with its id
        Intent byId = new Intent().setClassName(RuntimeEnvironment.getApplication(), ProductiondailyInfoActivity.class.getName())
                .putExtra("id", made.get("ID").getAsLong());
        ProductiondailyInfoActivity shown = Robolectric.buildActivity(ProductiondailyInfoActivity.class, byId).setup().get();
        ListView detail = shown.findViewById(R.id.lv_detail);
        waitFor(() -> detail.getAdapter() != null && detail.getAdapter().getCount() == 2);
        assertEquals("一场-2611批", text(detail, R.id.production_info_batch));
        assertEquals("一场", text(detail, R.id.production_info_farm));
        assertEquals("一场核算", text(detail, R.id.production_info_account));
    }

    @Test
    public void olderFormSendsNoBatchForAFarmWithoutOne() throws Exception {
        login("admin", "123456");
        ProductiondailywActivity form = start(ProductiondailywActivity.class);
        Spinner batch = form.findViewById(R.id.basicattr_batch);
        waitFor(() -> batch.getAdapter() != null);
        waitForLoads();
        // the first farm's batch is chosen, then a farm that holds none
        Spinner farm = form.findViewById(R.id.basicattr_farm);
        // Selects the entry whose text is 三场; if several matched, the last one would win.
        for (int i = 0; i < farm.getAdapter().getCount(); i++) {
            if ("三场".equals(farm.getAdapter().getItem(i))) {
                farm.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        waitForLoads();
        // Changing the farm reloads its batches, which come back empty.
        assertEquals(0, batch.getAdapter().getCount());
        click(form, R.id.basicattr_date);
        setDate((DatePickerDialog) ShadowDialog.getLatestDialog(), daysAgo(10));
        form.onOptionsItemSelected(((Toolbar) form.findViewById(R.id.toolbar)).getMenu().findItem(R.id.commit_info));
        // refused: no report of that farm with the first farm's batch
        waitForLoads();
        assertFalse(form.isFinishing());
        // No stored report may pair farm 13 with the picked day.
        for (JsonElement e : server.data.getAsJsonArray("dayProducts")) {
            assertFalse(e.getAsJsonObject().get("BreedFactory_ID").getAsLong() == 13
                    && StubServer.parseDate(e.getAsJsonObject().get("Date")) == daysAgo(10).getTime());
        }
    }

    /** Waits until no load shows its progress dialog. */
    private static void waitForLoads() throws InterruptedException {
        // Only ProgressDialogs that are still showing count; dismissed ones from earlier loads
        // stay in getShownDialogs.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Logs in, taps the work tab's tile 003, and waits for the day's load. */
    private WriteDActivity openTile003(String user) throws Exception {
        // 3 is the function code that openTile matches against the item ids of the Work tab's
        // adapter.
        WriteDActivity write = openTile(login(user, "123456"), 3, WriteDActivity.class);
        // The day's load ends with the AlertDialog that asks about a new log; the tests answer it
        // themselves.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return write;
    }

    private ProductiondailyActivity openList() throws Exception {
        WriteDActivity write = openTile003("admin");
        // The show_list menu item starts the report list, which startNext then builds.
        write.onOptionsItemSelected(((Toolbar) write.findViewById(R.id.toolbar)).getMenu().findItem(R.id.show_list));
        return startNext(ProductiondailyActivity.class);
    }

    /** An activity as the host starts it, by its registered name. */
    private static <T extends Activity> T start(Class<T> cls) {
        // An explicit Intent by class name with no extras, unlike startNext, which reuses the
        // app's own Intent.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void pickDate(Activity host, int menuItem, Date day) {
        host.onOptionsItemSelected(((Toolbar) host.findViewById(R.id.toolbar)).getMenu().findItem(menuItem));
        // The menu item's DatePickerDialog appears after this looper pass, so getLatestDialog can
        // then find it.
        shadowOf(Looper.getMainLooper()).idle();
        setDate((DatePickerDialog) ShadowDialog.getLatestDialog(), day);
    }

    private static void setDate(DatePickerDialog picker, Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        // updateDate followed by the positive button fires the app's OnDateSetListener with the
        // picked date; the month counts from 0.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Local midnight n days back. add handles month and year boundaries, and midnight is what
     * report compares against with exact milliseconds.
     */
    private static Date daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The stored report of the farm and day. */
    private JsonObject report(long farmId, Date day) {
        for (JsonElement e : server.data.getAsJsonArray("dayProducts")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("BreedFactory_ID").getAsLong() == farmId
                    && StubServer.parseDate(r.get("Date")) == day.getTime()) {
                return r;
            }
        }
        throw new AssertionError("no report of " + day);
    }

    /** The view of the fragment that the pager shows at that position (a new adapter keeps the fragments it finds). */
    private static View page(ViewPager pager, int i) {
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position,
        // so the page is found without going through the adapter.
        FragmentManager fragments = ((FragmentActivity) pager.getContext()).getSupportFragmentManager();
        return fragments.findFragmentByTag("android:switcher:" + pager.getId() + ":" + i).getView();
    }

    private static void showTab(ViewPager pager, int i) {
        pager.setCurrentItem(i);
        // A second of looper time lets the page change and any load it started run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void fill(View page, String... values) {
        int[] ids = {R.id.frag_death, R.id.frag_eliminate, R.id.frag_water, R.id.frag_weight, R.id.frag_mint,
                R.id.frag_maxt, R.id.frag_minh, R.id.frag_maxh, R.id.frag_minw, R.id.frag_maxw, R.id.frag_pressure};
        // Only as many fields as there are values are set; the rest keep their text.
        for (int i = 0; i < values.length; i++) {
            ((EditText) page.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of a list, without its footer. */
    private static int count(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A ListView with footers wraps its adapter, and the wrapper's count includes the footers,
        // so they are subtracted.
        return adapter == null ? 0 : adapter.getCount() - list.getFooterViewsCount();
    }

    /** A finger drags the list up at its last row, which asks for the next page. */
    private static void dragUpAtTheEnd(Activity list, ListView rows) {
        // Shows the last row, then drags the refresh layout from y 400 up to 100.
        rows.setSelection(count(rows) - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View refresh = list.findViewById(R.id.rfl_productiondaily);
        touch(refresh, MotionEvent.ACTION_DOWN, 400);
        touch(refresh, MotionEvent.ACTION_MOVE, 100);
        touch(refresh, MotionEvent.ACTION_UP, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void touch(View view, int action, float y) {
        // All three events use time 0 and x 100, so only y changes; recycle returns each event to
        // the pool after dispatch.
        MotionEvent e = MotionEvent.obtain(0, 0, action, 100, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
