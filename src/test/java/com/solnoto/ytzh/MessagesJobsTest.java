/*
 * Exercises features that run on local data. Push broadcasts are saved as NewsBean rows through
 * LitePal's DataSupport and grouped into category cards and warning lists. Entry slips are split
 * over three tabs, and one user's home page lists the saved messages. Helpers build and send
 * broadcasts, idle the main looper so receivers and posted work finish, and build the next started
 * activity from its real intent. Messages delivered early in a test are what its later screens
 * read, so the order of the deliver calls matters.
 */
package com.solnoto.ytzh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnoto.ytzh.bean.InhouseBean;
import com.solnoto.ytzh.bean.NewsBean;
import com.solnoto.ytzh.home.MainActivity;
import com.solnoto.ytzh.index.GetjpActivity;
import com.solnoto.ytzh.index.JPInfoActivity;
import com.solnoto.ytzh.index.planorder.CarsActivity;
import com.solnoto.ytzh.index.planorder.ChickenDriverBillActivity;
import com.solnoto.ytzh.index.planorder.OrderActivity;
import com.solnoto.ytzh.index.planorder.OrderOActivity;
import com.solnoto.ytzh.index.planorder.WarningActivity;
import com.solnoto.ytzh.index.shangpin.InHouseActivity;
import com.solnoto.ytzh.index.shangpin.InHouseInfoActivity;

import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Local home-tab jobs: push messages, their categories, entry slips, the saved-messages home page. */
public class MessagesJobsTest extends AppCase {
    /**
     * Saving a message is driven by this action. The opened action below shows a message but adds
     * no row, as the 3-row count in pushMessagesByCategory shows.
     */
    private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** A notification broadcast as the push service sends it to this app. */
    private static Intent push(String action, String title, String alert, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // The category is the app's package, the same one the receiver lookup in
        // pushMessagesByCategory uses. The notification id is a fixed 7 in every push built here.
        return new Intent(action).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title)
                .putExtra("cn.jpush.android.ALERT", alert)
                .putExtra("cn.jpush.android.EXTRA", extra)
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
    }

    private static void deliver(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling runs the receiver and anything it posts before the caller reads the database or
        // the started-activity queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void deliver(String title, String alert, String extra) {
        deliver(push(RECEIVED, title, alert, extra));
    }

    private static <T extends android.app.Activity> ActivityController<T> next(Class<T> cls) {
        // The oldest unconsumed started intent is taken. If nothing was started, it is null and
        // the next line throws, failing the test.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The activity is built from the recorded intent, so its extras reach it, and setup drives
        // it through to resumed.
        return Robolectric.buildActivity(cls, next).setup();
    }

    private static void menu(MainActivity main, int id) {
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(id);
        // Because onOptionsItemSelected is called directly, visibility is asserted first so a
        // hidden item cannot pass.
        assertTrue(item.isVisible());
        main.onOptionsItemSelected(item);
    }

    /** A long press on a row, then 确定 in the app's 是否删除 dialog. */
    private static void deleteRow(ListView list, int position) {
        // The listener is called with a null view, so it must work from the position alone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's deletion and any posted refresh finish before the caller counts
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String alert(ListView list, int position) {
        // The cast requires every item in the list's adapter to be a NewsBean.
        return ((NewsBean) list.getItemAtPosition(position)).getContent();
    }

    @Test
    public void pushMessagesByCategory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent jp = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(jp, 0);
        // The receiver registered for push messages is the app's own class, found under the same
        // category that push() adds.
        assertEquals("com.solnoto.ytzh.index.MyJPReceiver", receivers.get(0).activityInfo.name);

        deliver("预警", "1号舍温度过高", "{\"TimeStamp\":\"1700000000000\",\"Category\":\"预警\"}");
        deliver("通知", "明日上鸡", "{\"TimeStamp\":\"1700000100000\"}");
        // Two of the three messages carry Category 预警. The one without a Category ends up on the
        // card tagged 普通消息.
        deliver("预警", "2号舍断水", "{\"TimeStamp\":\"1700000200000\",\"Category\":\"预警\"}");
        deliver(push(OPENED, "预警", "2号舍断水", "{\"TimeStamp\":\"1700000200000\",\"Category\":\"预警\"}"));
        GetjpActivity opened = next(GetjpActivity.class).get();
        assertEquals("消息 : 2号舍断水", ((TextView) opened.findViewById(R.id.tv_getjp)).getText().toString());
        // Three received pushes give three rows; the opened broadcast adds none.
        assertEquals(3, DataSupport.findAll(NewsBean.class).size());

        menu(login("admin", "123456"), R.id.shangpin_xiaoxi);
        ActivityController<JPInfoActivity> jpInfo = next(JPInfoActivity.class);
        LinearLayout cards = jpInfo.get().findViewById(R.id.jpcontent);
        assertEquals(2, cards.getChildCount());
        View warnings = cards.getChildAt(0);
        // The warning card shows the newest warning, timestamp 1700000200000, not the earlier
        // 1700000000000.
        assertEquals("2号舍断水", text(warnings, R.id.system_content));
        assertEquals(View.VISIBLE, warnings.findViewById(R.id.system_red).getVisibility());
        assertEquals("普通消息", cards.getChildAt(1).findViewById(R.id.system_ll).getTag());

        warnings.findViewById(R.id.system_ll).performClick();
        WarningActivity warning = next(WarningActivity.class).get();
        assertEquals("预警", ((TextView) warning.findViewById(R.id.tv_toolbar_title)).getText().toString());
        ListView list = warning.findViewById(R.id.lv_warning);
        assertEquals(2, list.getCount());
        // Deleting row 0 removes the newest warning and leaves the older one.
        deleteRow(list, 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1号舍温度过高", alert(list, 0));

        // The category screen rebuilds its cards on resume. The warning card's newest is now
        // 1700000000000, older than the plain message's 1700000100000, and it moves to index 1
        // with its red marker INVISIBLE.
        jpInfo.pause().resume();
        assertEquals(2, cards.getChildCount());
        assertEquals("1号舍温度过高", text(cards.getChildAt(1), R.id.system_content));
        assertEquals(View.INVISIBLE, cards.getChildAt(1).findViewById(R.id.system_red).getVisibility());
    }

    @Test
    public void incompletePushIsNotSaved() throws Exception {
        deliver("预警", "1号舍温度过高", "");
        // A TimeStamp that is not a number is rejected like an empty extra.
        deliver("预警", "1号舍温度过高", "{\"TimeStamp\":\"昨天\"}");
        // Even a well-formed opened broadcast saves nothing, so only received broadcasts write
        // rows.
        deliver(push(OPENED, "预警", "2号舍断水", "{\"TimeStamp\":\"1700000200000\"}"));
        assertEquals(0, DataSupport.findAll(NewsBean.class).size());
    }

    @Test
    public void entrySlips() throws Exception {
        menu(login("admin", "123456"), R.id.shangpin_rushedan);
        InHouseActivity inHouse = next(InHouseActivity.class).get();
        ListView all = inHouse.findViewById(R.id.lv_inhouseall);
        // The all tab lists 5 slips, and so does the unreviewed tab, whose first item is 未审核.
        assertEquals(5, all.getCount());

        click(inHouse, R.id.ll_inhouse_no);
        ListView no = inHouse.findViewById(R.id.lv_inhouseno);
        assertEquals(5, no.getCount());
        assertEquals("未审核", ((InhouseBean) no.getItemAtPosition(0)).getZhuangtai());
        // Switching tabs hides the first fragment instead of removing it.
        assertTrue(inHouse.getSupportFragmentManager().getFragments().get(0).isHidden());

        click(inHouse, R.id.ll_inhouse_yes);
        ListView yes = inHouse.findViewById(R.id.lv_inhouseyes);
        // The reviewed tab's first slip is dated 2017/09/09.
        assertEquals("2017/09/09", ((InhouseBean) yes.getItemAtPosition(0)).getRiqi());

        click(inHouse, R.id.ll_inhouse_all);
        // The click is given a null view, so the all-tab listener reads only the position and id.
        all.performItemClick(null, 0, all.getItemIdAtPosition(0));
        InHouseInfoActivity info = next(InHouseInfoActivity.class).get();
        assertEquals("入舍单详情", info.getSupportActionBar().getTitle());
    }

    @Test
    public void savedMessagesHomePage() throws Exception {
        deliver("预警", "1号舍温度过高", "{\"TimeStamp\":\"1700000000000\",\"Category\":\"预警\"}");
        deliver("计划", "明日上鸡", "{\"TimeStamp\":\"1700000100000\",\"Category\":\"计划\"}");
        MainActivity main = login("wangwu", "123456");
        ListView index = main.findViewById(R.id.lv_index);
        assertEquals(2, index.getCount());
        // The newer message, timestamp 1700000100000, comes first.
        assertEquals("明日上鸡", alert(index, 0));

        // row ids: the even one opens the plan order, the odd one its category's messages
        index.performItemClick(null, 0, index.getItemIdAtPosition(0));
        OrderActivity order = next(OrderActivity.class).get();
        // Sending a car finishes the plan order and starts the car grid.
        click(order, R.id.order_sendcar);
        assertTrue(order.isFinishing());
        CarsActivity cars = next(CarsActivity.class).get();
        GridView grid = cars.findViewById(R.id.gv_cars);
        assertEquals(10, grid.getCount());
        grid.performItemClick(null, 0, grid.getItemIdAtPosition(0));
        // The toast text comes from the first grid item.
        assertEquals("11", ShadowToast.getTextOfLatestToast());
        Menu menu = ((Toolbar) cars.findViewById(R.id.toolbar)).getMenu();
        cars.onOptionsItemSelected(menu.findItem(R.id.findcar));
        ChickenDriverBillActivity bill = next(ChickenDriverBillActivity.class).get();
        ListView bills = bill.findViewById(R.id.lv_chickendriverbill);
        // The bill list starts with no rows.
        assertEquals(0, bills.getCount());
        // the list has no rows in the app's code; its row tap opens the plan order copy
        bills.performItemClick(null, 0, 0);
        assertEquals("计划单", next(OrderOActivity.class).get().getSupportActionBar().getTitle());

        // Row 1 holds the 预警 message, which opens that category's warning list.
        index.performItemClick(null, 1, index.getItemIdAtPosition(1));
        WarningActivity warning = next(WarningActivity.class).get();
        assertEquals("1号舍温度过高", alert((ListView) warning.findViewById(R.id.lv_warning), 0));

        // Deleting from the home list also shortens it at once, leaving the older warning.
        deleteRow(index, 0);
        assertEquals(1, index.getCount());
        assertEquals("1号舍温度过高", alert(index, 0));
    }
}
