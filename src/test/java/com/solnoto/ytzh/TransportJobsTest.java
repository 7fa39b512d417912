/*
 * Exercises the transport screens reached from work tiles: gross-chicken and chick trip scans, and
 * browsing, filtering and closing their records, all against the inherited stub server. A scan is
 * answered by finding the ScanActivity intent the screen started for a result and feeding back a
 * SCAN_RESULT extra or a cancellation. The prompt that intent carried shows which stage the
 * driver's trip has reached. Trip cards and record lists are read from their adapters once they
 * fill. Farm and day filters go through toolbar menu items and the dialogs those items open. The
 * camera permission is granted before each test.
 */
package com.solnoto.ytzh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnoto.ytzh.bean.BreedBean;
import com.solnoto.ytzh.home.MainActivity;
import com.solnoto.ytzh.work.carsmannage.CarsManageActivity;
import com.solnoto.ytzh.work.carsmannage.FumudaiCarsManageActivity;
import com.solnoto.ytzh.work.carsmannage.FumudaiCarsinfoActivity;
import com.solnoto.ytzh.work.carsmannage.MaojiCarsinfoActivity;
import com.solnoto.ytzh.work.scan.FumudaiScanResultActivity;
import com.solnoto.ytzh.work.scan.ScanActivity;
import com.solnoto.ytzh.work.scan.ScanResultActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Transport trucks: scanning gross-chicken and chick trips on their way, and their records. */
public class TransportJobsTest extends AppCase {

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void grossChickenScansMoveTheTripToTheUnloadingPoint() throws Exception {
        MainActivity main = login("admin", "123456");
        // Each scan goes through a freshly opened tile 5. Its prompt names the stage of the
        // driver's active trip, which here is the start of a new trip.
        ScanResultActivity scan = openTile(main, 5, ScanResultActivity.class);
        assertEquals("离开养殖场请扫描", answerScan(scan, "BF011"));
        // After the first scan, the card has the farm-leave time filled in and the food-factory
        // arrival field still empty.
        View card = card(scan, R.id.lv_infos);
        assertEquals("鲁A10001", text(card, R.id.infosmaoji_carname));
        assertEquals("管理员", text(card, R.id.infosmaoji_driver));
        assertEquals("13800000001", text(card, R.id.infosmaoji_phone));
        assertEquals("一场", text(card, R.id.infosmaoji_yangzhichang));
        assertEquals("食品一厂", text(card, R.id.infosmaoji_shipingchang));
        assertFalse(text(card, R.id.infosmaoji_likaiyangzhichang).isEmpty());
        assertEquals("", text(card, R.id.infosmaoji_daodashipchang));

        scan = openTile(main, 5, ScanResultActivity.class);
        // The same code FF041 is scanned twice: first under the food-factory prompt, then under
        // the next stage's prompt. Each scan fills its own time field.
        assertEquals("到达食品厂请扫描", answerScan(scan, "FF041"));
        assertFalse(text(card(scan, R.id.lv_infos), R.id.infosmaoji_daodashipchang).isEmpty());

        scan = openTile(main, 5, ScanResultActivity.class);
        assertEquals("到达挂鸡台请扫描", answerScan(scan, "FF041"));
        assertFalse(text(card(scan, R.id.lv_infos), R.id.infosmaoji_daodaguajipingtai).isEmpty());

        // at the unloading point the trip is over: the next scan starts a new one, or is cancelled
        scan = openTile(main, 5, ScanResultActivity.class);
        // A null answer cancels the capture; the screen then toasts and finishes.
        assertEquals("离开养殖场请扫描", answerScan(scan, null));
        assertEquals("取消扫描", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aScanOfTheWrongPlaceIsRefused() throws Exception {
        // lisi's trip is already waiting for a food-factory scan, so a farm code scanned there is
        // refused by toast.
        MainActivity main = login("lisi", "123456");
        ScanResultActivity scan = openTile(main, 5, ScanResultActivity.class);
        assertEquals("到达食品厂请扫描", answerScan(scan, "BF012"));
        waitFor(() -> "请扫描食品厂的二维码: BF012".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused scan, the stub's trip 704 must still have State 1.
        assertEquals(1, server.find("toFoodFactoryTransportLogs", 704).get("State").getAsInt());

        // On the chick side, a wrong farm code must leave trip 804 without an
        // ArriveBreedFactoryTime.
        FumudaiScanResultActivity chick = openTile(main, 8, FumudaiScanResultActivity.class);
        assertEquals("到达养殖场请扫描", answerScan(chick, "PF021"));
        waitFor(() -> "不是本车要去的养殖场: PF021".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.find("chickTransportLogs", 804).has("ArriveBreedFactoryTime"));
    }

    @Test
    public void grossChickenRecordsFilteredByFarmAndDay() throws Exception {
        CarsManageActivity records = openTile(login("admin", "123456"), 6, CarsManageActivity.class);
        ListView list = records.findViewById(R.id.lv_infos_grosschicken);
        // admin sees four trips, highest id first. The first row is read through a view its
        // adapter builds.
        waitFor(() -> ids(list).equals(Arrays.asList(704L, 703L, 702L, 701L)));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("养殖场：二场", text(row, R.id.Car_Name));
        assertEquals("司机：李四", text(row, R.id.Employee_Name));

        // The filters combine. Farm 二场 keeps 704 and 701, and adding the day three back keeps 701.
        // Returning to all farms while that day is still set gives 702 and 701.
        pickFarm(records, "二场");
        waitFor(() -> ids(list).equals(Arrays.asList(704L, 701L)));
        pickDay(records, LocalDate.now().minusDays(3));
        waitFor(() -> ids(list).equals(Arrays.asList(701L)));
        pickFarm(records, "全部");
        waitFor(() -> ids(list).equals(Arrays.asList(702L, 701L)));
    }

    @Test
    public void recordsLoadPageByPage() throws Exception {
        // eight earlier trips, an hour apart
        JsonObject first = server.find("toFoodFactoryTransportLogs", 701);
        // Copies 711 to 718 of trip 701 are dated i hours before it, so 718 is the oldest.
        for (int i = 1; i <= 8; i++) {
            JsonObject copy = first.deepCopy();
            copy.addProperty("ID", 710 + i);
            copy.add("CreateTime", StubServer.date(StubServer.parseDate(first.get("CreateTime")) - i * 3600000L));
            server.table("toFoodFactoryTransportLogs").add(copy);
        }
        CarsManageActivity records = openTile(login("admin", "123456"), 6, CarsManageActivity.class);
        ListView list = records.findViewById(R.id.lv_infos_grosschicken);
        // Four trips plus eight copies make 12, and the first load must stop at 10 of them.
        waitFor(() -> ids(list).size() == 10);
        // The last loaded row is selected, then a drag of 200 pixels upward, from y 300 to y 100,
        // is made over the refresh layout to ask for the next page. The looper then runs for a
        // second so the layout can act.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View refresh = records.findViewById(R.id.rfl_gross);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ids(list).size() == 12);
        // The two rows added at the end are the oldest copies, 717 and 718.
        assertEquals(Arrays.asList(717L, 718L), ids(list).subList(10, 12));
    }

    @Test
    public void oneGrossChickenTripIsShownAndClosed() throws Exception {
        MainActivity main = login("admin", "123456");
        CarsManageActivity records = openTile(main, 6, CarsManageActivity.class);
        ListView list = records.findViewById(R.id.lv_infos_grosschicken);
        waitFor(() -> ids(list).size() == 4);
        // Row 0 is trip 704, and its food-factory arrival must still be blank on its card.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        MaojiCarsinfoActivity trip = startNext(MaojiCarsinfoActivity.class);
        View card = card(trip, R.id.lv_infos);
        assertEquals("鲁A10002", text(card, R.id.infosmaoji_carname));
        assertEquals("二场", text(card, R.id.infosmaoji_yangzhichang));
        assertEquals("食品一厂", text(card, R.id.infosmaoji_shipingchang));
        assertEquals("", text(card, R.id.infosmaoji_daodashipchang));

        // The close item is taken from whichever toolbar the trip screen has.
        trip.onOptionsItemSelected(menuItem(trip, R.id.item_close));
        waitFor(trip::isFinishing);
        assertEquals("已结束当前行程", ShadowToast.getTextOfLatestToast());
        // the closed trip is no longer its driver's active one
        ScanResultActivity scan = openTile(login("lisi", "123456"), 5, ScanResultActivity.class);
        assertEquals("离开养殖场请扫描", answerScan(scan, null));
    }

    @Test
    public void chickScansLeaveTheHatcheryForThePickedFarmAndArrive() throws Exception {
        MainActivity main = login("admin", "123456");
        FumudaiScanResultActivity scan = openTile(main, 8, FumudaiScanResultActivity.class);
        // Opening tile 8 first shows the farm picker. The farm picked there then appears as the
        // destination on the card.
        pickIn(waitForDialog(), "二场");
        assertEquals("已经选择了二场", ShadowToast.getTextOfLatestToast());
        assertEquals("离开孵化厂请扫描", answerScan(scan, "HA031"));
        View card = card(scan, R.id.fumudai_lv_infos);
        assertEquals("鲁A10001", text(card, R.id.infos_carname));
        assertEquals("管理员", text(card, R.id.infos_driver));
        assertEquals("孵化一厂", text(card, R.id.infos_fuhuachang));
        assertEquals("二场", text(card, R.id.infos_yangzhichang));
        assertFalse(text(card, R.id.infos_leavetime).isEmpty());
        assertEquals("", text(card, R.id.infos_daodashijian));

        scan = openTile(main, 8, FumudaiScanResultActivity.class);
        // BF012 is accepted under the arrival prompt and fills the card's arrival time.
        assertEquals("到达养殖场请扫描", answerScan(scan, "BF012"));
        assertFalse(text(card(scan, R.id.fumudai_lv_infos), R.id.infos_daodashijian).isEmpty());
        // arrived, the trip is over: the next one starts with the farm picker
        openTile(main, 8, FumudaiScanResultActivity.class);
        // The only check here is that the farm picker appears again.
        waitForDialog();
    }

    @Test
    public void chickRecordsFilteredByFarmOpenOneTrip() throws Exception {
        FumudaiCarsManageActivity records = openTile(login("admin", "123456"), 9, FumudaiCarsManageActivity.class);
        ListView list = records.findViewById(R.id.lv_infos_chicks);
        // Filtering by 二场 leaves only trip 801. It opens in FumudaiCarsinfoActivity with its
        // arrival time set.
        waitFor(() -> ids(list).equals(Arrays.asList(804L, 803L, 802L, 801L)));
        pickFarm(records, "二场");
        waitFor(() -> ids(list).equals(Arrays.asList(801L)));

        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        FumudaiCarsinfoActivity trip = startNext(FumudaiCarsinfoActivity.class);
        View card = card(trip, R.id.fumudai_lv_infos);
        assertEquals("管理员", text(card, R.id.infos_driver));
        assertEquals("孵化一厂", text(card, R.id.infos_fuhuachang));
        assertEquals("二场", text(card, R.id.infos_yangzhichang));
        assertFalse(text(card, R.id.infos_daodashijian).isEmpty());
    }

    /** Answers the scan that the screen started with the scanned text (null: cancelled); returns its prompt. */
    private static String answerScan(Activity screen, String text) throws InterruptedException {
        ShadowActivity shadow = shadowOf(screen);
        // the screens started with no result are listed here too
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Started-for-result intents are taken one at a time until one targets ScanActivity, so
        // any intents before it are used up along the way. The one-element array carries the match
        // out of the lambda.
        waitFor(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null
                && new ComponentName(screen, ScanActivity.class).equals(started[0].intent.getComponent()));
        Intent scan = started[0].intent;
        // A null text becomes RESULT_CANCELED with no data. Any other text becomes RESULT_OK with
        // the text in SCAN_RESULT.
        if (text == null) {
            shadow.receiveResult(scan, Activity.RESULT_CANCELED, null);
        } else {
            shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        }
        // The prompt is read from the intent the screen sent, so it describes the stage as it
        // stood before this scan.
        return scan.getStringExtra("PROMPT_MESSAGE");
    }

    /** The one trip card the screen shows, once it shows it. */
    private static View card(Activity screen, int listId) throws InterruptedException {
        ListView list = screen.findViewById(listId);
        ListAdapter[] shown = new ListAdapter[1];
        // The adapter may be unset or empty at first. The card is built only once the adapter
        // holds exactly one item.
        waitFor(() -> (shown[0] = list.getAdapter()) != null && shown[0].getCount() == 1);
        return shown[0].getView(0, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<Long> ids(ListView list) {
        List<Long> ids = new ArrayList<>();
        // A list without an adapter yields an empty list rather than an exception, so waitFor
        // conditions can be checked before the first load.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            ids.add(list.getAdapter().getItemId(i));
        }
        return ids;
    }

    private static MenuItem menuItem(Activity a, int id) {
        // Screens have either toolbar or toolbar1; toolbar is tried first.
        Toolbar bar = a.findViewById(a.findViewById(R.id.toolbar) != null ? R.id.toolbar : R.id.toolbar1);
        return bar.getMenu().findItem(id);
    }

    private static void pickFarm(Activity records, String farm) throws InterruptedException {
        // Clearing the dialog record makes waitForDialog wait for the picker this menu item opens,
        // not for an earlier dialog.
        ShadowDialog.reset();
        records.onOptionsItemSelected(menuItem(records, R.id.sc_factry));
        pickIn(waitForDialog(), farm);
    }

    /**
     * LocalDate months run from 1 to 12 and DatePickerDialog months from 0 to 11, hence the minus
     * one. For example, a day in May is passed as month 4.
     */
    private static void pickDay(Activity records, LocalDate day) {
        records.onOptionsItemSelected(menuItem(records, R.id.sc_time));
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog waitForDialog() throws InterruptedException {
        // The dialog must be showing and must contain the farm list; that list is what tells the
        // farm picker apart from other dialogs.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.show_list_breed) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the farm of that name in the picker dialog. */
    private static void pickIn(Dialog picker, String farm) {
        ListView farms = picker.findViewById(R.id.show_list_breed);
        // Compares each adapter item's BreedBean name with the wanted farm. A name that is not
        // found fails the test with an AssertionError.
        for (int i = 0; i < farms.getAdapter().getCount(); i++) {
            if (((BreedBean) farms.getAdapter().getItem(i)).getName().equals(farm)) {
                farms.performItemClick(null, i, farms.getAdapter().getItemId(i));
                // The main looper is idled right after the click so the screen handles the choice
                // before the caller checks anything.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no farm " + farm);
    }
}
