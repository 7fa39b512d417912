/*
 * Shows a paged list of catch-chicken scan records fetched over JSON-RPC, filtered by an optional
 * date and an optional farm. The toolbar menu opens either a calendar dialog or a picker dialog.
 * Whatever the user chooses is posted on EventBus, and this same activity subscribes to those
 * events: it stores the new filter value, resets the page to 0 and reloads. Pulling up on the
 * RefreshLayout calls onLoad, which fetches the next page and appends it. The two picker loaders
 * share breedList with showDialogB, so each loader fills breedList before it opens the dialog.
 */
package com.solnoto.ytzh.work.CatchChicken;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.BreedBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.ui.CalendarDialogFragment;
import com.solnoto.ytzh.ui.RefreshLayout;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.carsmannage.FactryidBean;
import com.solnoto.ytzh.work.carsmannage.TimeEvent;
import com.solnoto.ytzh.work.carsmannage.UseridBean;
import com.solnoto.ytzh.work.scan.BreedAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the calendar callback to receive the picked day and the load listener to page further
 * down the list.
 */
public class CCInfosActivity extends BaseActivity implements CalendarDialogFragment.CalendarClickListener, RefreshLayout.OnLoadListener {

    @BindView(R.id.lv_cc)
    ListView lv_cc;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rfl_cc)
    RefreshLayout rfl_cc;

    /**
     * Backing rows for the list view; the same instance is handed to CCInfosAdapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<CCInfosBean> list;
    private CCInfosAdapter adapter;
    /**
     * The picker dialog currently shown; each showDialogB call overwrites it, and both of its
     * listeners dismiss whatever it holds.
     */
    private AlertDialog alertDialog;
    private EditText edit_search_breed;
    /**
     * Selected day in milliseconds; 0 means Query adds no time filter.
     */
    private long choseTime;
    private String breedname;
    /**
     * Zero-based index of the last requested page of 10 rows; every new filter resets it to 0 and
     * only onLoad advances it.
     */
    private int page = 0;
    private long userID;
    /**
     * Farm filter id; 0, which is both the initial value and the id given to the "全部" entry,
     * leaves BreedFactory_ID out of the query.
     */
    private long factryID;
    private List<String> farmnameList = new ArrayList<>(); //List类型，存储数据的
    private List<String> farmidList = new ArrayList<>(); //List类型，存储数据的
    /**
     * Entries shown by the picker dialog; getDriver or getFactry rebuilds it right before
     * showDialogB reads it.
     */
    private List<BreedBean> breedList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.act_catchchickeninfos;
    }

    @Override
    protected void initView() {
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
        initToolbar(mToolbar, "扫码记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rfl_cc.setEnabled(false); //设置是 否允许继续刷新
    }

    @Override
    protected void initData() {
        // The shared list is created before any query so successUI has a target; the first load
        // runs with every filter at 0, which means unfiltered, on page 0.
        list = new ArrayList<>();
        adapter = new CCInfosAdapter(this, list);
        lv_cc.setAdapter(adapter);
        page = 0;
        Query(userID, factryID, choseTime, 0);
    }

    @Override
    protected void initOper() {
        rfl_cc.setOnLoadListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.screen, menu);
        // The driver entry is hidden, so only the date and farm items are offered in the menu.
        menu.findItem(R.id.sc_driver).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sc_time:
                // The calendar reports the picked day through onStartCalendarClick, which this
                // activity implements.
                CalendarDialogFragment calendarDialogFragment = new CalendarDialogFragment();
                calendarDialogFragment.show(getSupportFragmentManager(), "start");
                break;
            case R.id.sc_driver:
                getDriver("");
                break;
            case R.id.sc_factry:
                getFactry("");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads driver choices matching s; an empty s also prepends an entry with id 0 named "自己",
     * then the picker opens in mode 0.
     */
    private void getDriver(final String s) {
        final ViewOnClickTask driverTask = new ViewOnClickTask(this, "加载中...") {
            List<RpcObject> rpcobj;

            @Override
            protected void successUI() {
                // successUI relies on call() having filled rpcobj; each row's Item1 must parse as
                // a long, or parseLong throws NumberFormatException.
                int size = rpcobj.size();
                farmnameList.clear();
                farmidList.clear();
                breedList.clear();
                if ("".equals(s)) {
                    BreedBean breedBean = new BreedBean();
                    breedBean.setId(0l);
                    breedBean.setName("自己");
                    breedList.add(breedBean);
                }
                for (int i = 0; i < size; i++) {
                    farmnameList.add(rpcobj.get(i).getString("Item2"));
                    farmidList.add(rpcobj.get(i).getString("Item1"));

                    BreedBean breedBean = new BreedBean();
                    breedBean.setId(Long.parseLong(rpcobj.get(i).getString("Item1")));
                    breedBean.setName(rpcobj.get(i).getString("Item2"));
                    breedList.add(breedBean);
                }
                showDialogB(0);
            }

            @Override
            public Object call() throws Exception {
                // This is the same request as in getFactry except for the category key.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.GetChoiceBoxWords, "B3ProduceUnitedInfos_司机", s, "");
                rpcobj = result.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);
                return null;
            }
        };
        driverTask.execute();
    }

    /**
     * Loads farm choices matching _breedname; an empty filter also prepends "全部" with id 0, the
     * value Query treats as no farm filter, then the picker opens in mode 1.
     */
    private void getFactry(final String _breedname) {
        final ViewOnClickTask farmTask = new ViewOnClickTask(this, "加载中...") {
            List<RpcObject> rpcobj;

            @Override
            protected void successUI() {
                int size = rpcobj.size();
                farmnameList.clear();
                farmidList.clear();
                breedList.clear();
                // Only the unfiltered list gets the "全部" entry, so after a search only the
                // returned farms can be picked.
                if ("".equals(_breedname)) {
                    BreedBean breedBean = new BreedBean();
                    breedBean.setId(0l);
                    breedBean.setName("全部");
                    breedList.add(breedBean);
                }
                for (int i = 0; i < size; i++) {
                    farmnameList.add(rpcobj.get(i).getString("Item2"));
                    farmidList.add(rpcobj.get(i).getString("Item1"));

                    BreedBean breedBean = new BreedBean();
                    breedBean.setId(Long.parseLong(rpcobj.get(i).getString("Item1")));
                    breedBean.setName(rpcobj.get(i).getString("Item2"));
                    breedList.add(breedBean);
                }
                showDialogB(1);
            }

            @Override
            public Object call() throws Exception {
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.GetChoiceBoxWords, "B3ProduceUnitedInfos_养殖场", _breedname, "");
                rpcobj = result.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);
                return null;
            }
        };
        farmTask.execute();
    }

    /**
     * Builds the picker over breedList; which chooses both the event posted on a tap and the
     * loader rerun on a search: 0 for drivers, 1 for farms.
     */
    private void showDialogB(final int which) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.show_breed, (ViewGroup) findViewById(R.id.layout_view));
        ListView myListView = (ListView) layout.findViewById(R.id.show_list_breed);
        edit_search_breed = (EditText) layout.findViewById(R.id.edit_search_breed);
        final BreedAdapter adapter = new BreedAdapter(this, breedList);
        myListView.setAdapter(adapter);

        edit_search_breed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires on the keyboard's Done action or a hardware Enter key; keyEvent is null
                // for plain IME actions, hence the null check.
                if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    breedname = textView.getText().toString();
                    if (breedname.equals("")) {
                    }
                    if (which == 0) {
                        getDriver(breedname);
                    } else if (which == 1) {
                        getFactry(breedname);
                    }
                    // The rerun opens a fresh dialog in its own successUI, so the current one is
                    // closed here rather than updated.
                    alertDialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (which==0){
                    // The onEvent handlers below receive this on the main thread and reload page 0
                    // with the new filter.
                    EventBus.getDefault().post(new UseridBean(l));
                }else if(which==1){
                    EventBus.getDefault().post(new FactryidBean(l));

                }
                alertDialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        alertDialog = builder.create();
        alertDialog.show();
    }

    //EventBus
    @Override
    public void onStartCalendarClick(Date date) {
        // Routes the picked day in milliseconds through EventBus to onEvent(TimeEvent).
        EventBus.getDefault().post(new TimeEvent(date.getTime()));
    }

    @Override
    public void onEndCalendarClick(Date date) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent event) {
        // Example: a picked value of 86,400,000 ms is stored here, and Query later sends it as
        // 86,400 because it divides by 1000.
        choseTime = event.getTime();
        // Resetting page before a flag-0 Query makes the request start at the first page and
        // replace the list.
        page = 0;
        Query(userID, factryID, choseTime, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UseridBean event) {
        userID = event.getId();
        page = 0;
        Query(userID, factryID, choseTime, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FactryidBean event) {
        factryID = event.getId();
        page = 0;
        Query(userID, factryID, choseTime, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity and drops its
        // reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onLoad() {
        // Waits 1000 ms, hides the loading indicator, then requests the next page with flag 1 so
        // the rows are appended.
        rfl_cc.postDelayed(new Runnable() {
            @Override
            public void run() {
                rfl_cc.setLoading(false); //结束刷新
                Query(userID, factryID, choseTime, 1); //查询下一页

            }
        }, 1000);
    }

    /**
     * Fetches one page of records. With flag 1, page is incremented first and the results are
     * appended. Any other flag replaces the list and uses the current page, so callers reset page
     * to 0 beforehand. Example: after two loads page goes 0, 1, 2, and the third request asks for
     * CurrentPageIndex 2.
     */
    private void Query(long userid, long factryid, long time, final int flag) {
        if (flag == 1) {
            page++;
        }
        final ViewOnClickTask queryTask = new ViewOnClickTask(CCInfosActivity.this, "加载中...") {
            List<RpcObject> rpcObj;

            @Override
            protected void successUI() {
                if (flag != 1) {
                    list.clear();
                }
                for (int i = 0; i < rpcObj.size(); i++) {
                    CCInfosBean ccInfosBean = new CCInfosBean();
                    // Each column is copied only when present; missing ones keep the bean's
                    // defaults, 0 for ids and null for strings, and null shows as empty text in
                    // the row.
                    if (rpcObj.get(i).getLong("ID") != null) {
                        ccInfosBean.setID(rpcObj.get(i).getLong("ID"));
                    }
                    if (rpcObj.get(i).getLong("Domain_ID") != null) {
                        ccInfosBean.setDomain_ID(rpcObj.get(i).getLong("Domain_ID"));
                    }
                    if (rpcObj.get(i).getString("Employee_Name") != null) {
                        ccInfosBean.setEmployee_Name(rpcObj.get(i).getString("Employee_Name"));
                    }
                    if (rpcObj.get(i).getString("BreedFactory_Name") != null) {
                        ccInfosBean.setBreedFactory_Name(rpcObj.get(i).getString("BreedFactory_Name"));
                    }
                    if (rpcObj.get(i).getString("Employee_HandPhone") != null) {
                        ccInfosBean.setEmployee_HandPhone(rpcObj.get(i).getString("Employee_HandPhone"));
                    }
                    if (rpcObj.get(i).getDate("Time") != null) {
                        // The time is stored already formatted by DateTimeUtil.getYMD4, so the
                        // bean holds display text, not a timestamp.
                        ccInfosBean.setTime(DateTimeUtil.getYMD4(rpcObj.get(i).getDate("Time")));
                    }
                    list.add(ccInfosBean);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public Object call() throws Exception {
                // Builds the paged query: 10 rows per page, the columns read back in successUI,
                // optional filters in Where, and newest CreateTime first.
                RpcObject queryObj = RpcObject.create(RpcUrl.ChickTransportLogRpc_canshu);
                queryObj.setInt("PageSize", 10);
                queryObj.setInt("CurrentPageIndex", page);
                // These names must match the keys successUI reads, or those fields stay at their
                // defaults.
                List<Object> select = queryObj.getList("Select");
                select.add("ID");
                select.add("Domain_ID");
                select.add("Employee_Name");
                select.add("BreedFactory_Name");
                select.add("Employee_HandPhone");
                select.add("Time");
                Map<Object, Object> where = queryObj.getMap("Where");
                // Zero values count as unset and are left out of Where.
                if (factryid != 0) {
                    where.put("BreedFactory_ID", factryid);
                }
                // The millisecond value is divided by 1000, so the Time filter is sent in seconds.
                if (time != 0) {
                    where.put("Time", time / 1000);
                }

                List<Object> orderList = queryObj.getList("OrderBy");
                RpcObject orderBy = RpcObject.create(RpcUrl.DayProductRpc_Query_order);
                orderBy.setString("Name", "CreateTime");
                orderBy.setBoolean("Desc", true);
                orderList.add(orderBy);
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.CatchChickenQuery, queryObj);
                rpcObj = result.getRpcObjectList(RpcUrl.CatchChickenInsert_fanhui);
                return null;
            }
        };
        queryTask.execute();
    }
}
