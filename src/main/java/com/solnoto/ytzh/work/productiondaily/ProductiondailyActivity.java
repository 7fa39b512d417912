/*
 * Shows the user's production daily reports as a list fetched over JSON-RPC, in pages of ten, and
 * lets the user narrow it to one day. Each query builds its request inside a ViewOnClickTask.
 * call() sends the request and keeps the reply in fields, and successUI() turns those rows into
 * ProductionDailyBean entries in the one list that the adapter wraps. onResume loads page 0,
 * onLoad appends later pages, and a day picked from the calendar dialog replaces the list. Picking
 * a day also sets dayPicked, which stops paging until the next onResume. Tapping a row opens
 * ShowInfoActivity with that row's id.
 */
package com.solnoto.ytzh.work.productiondaily;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.ProductionDailyBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.ui.CalendarDialogFragment;
import com.solnoto.ytzh.ui.RefreshLayout;
import com.solnoto.ytzh.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

public class ProductiondailyActivity extends BaseActivity implements CalendarDialogFragment.CalendarClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_productiondaily)
    ListView lv_productiondaily;
    @BindView(R.id.rfl_productiondaily)
    RefreshLayout rfl_productiondaily;


    /**
     * Index of the last page requested, where 0 is the first page. onResume sets it back to 0, and
     * each load-more raises it by one before sending its request, so two load-mores after a resume
     * ask for pages 1 and 2.
     */
    private int page = 0;

    /** True while the list shows a picked day's reports, which come whole, so there is no next page. */
    private boolean dayPicked;

    private ProductiondailyAdapter productiondailyAdapter;

    /**
     * The single list that every query writes into and every adapter built here wraps. Filling or
     * clearing it and then notifying the adapter is enough to redraw the rows.
     */
    private List<ProductionDailyBean> productionDailyBeanList = null;

    @Override
    protected int setLayoutId() {
        return R.layout.act_productiondaily;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, getString(R.string.Productiondaily), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rfl_productiondaily.setEnabled(false);
    }

    @Override
    protected void initData() {
        productionDailyBeanList = new ArrayList<>();
    }

    @Override
    protected void initOper() {
        lv_productiondaily.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductiondailyActivity.this, ShowInfoActivity.class);
                // id is the adapter's getItemId for the tapped row, which is the report's ID from
                // the reply, sent as a long extra.
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        rfl_productiondaily.setOnLoadListener(this);
        rfl_productiondaily.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list always restarts from the first page and
        // any picked day is dropped.
        page = 0;
        dayPicked = false;
        DayProductRpcQuery();
    }

    /**
     * Loads the page at index page, which onResume has just set to 0, and replaces the list's
     * contents with it.
     */
    private void DayProductRpcQuery() {
        ViewOnClickTask DayProductRpcQueryTask = new ViewOnClickTask(ProductiondailyActivity.this, "加载中...") {

            JsonRpcResult result;
            List<RpcObject> rpcobj;

            @Override
            public Object call() throws Exception {

                RpcObject queryObj = RpcObject.create(RpcUrl.DayProductRpc_Query_canshu);
                queryObj.setInt("PageSize", 10);//每页10条
                queryObj.setInt("CurrentPageIndex", page);//当前几页
                // All three queries ask for these seven fields with the same 我创建 filter, but only
                // ID, Batch_Name, BreedFactory_Name, Date and BillState are read back.
                List<Object> select = queryObj.getList("Select");//返回的参数
                select.add("ID");
                select.add("Batch_ID");
                select.add("Batch_Name");
                select.add("BreedFactory_ID");
                select.add("BreedFactory_Name");
                select.add("Date");
                select.add("BillState");
                Map<Object, Object> where = queryObj.getMap("Where");
                where.put("我创建",true);//where里面的查询条件

                // The reply is kept in the task's fields because successUI reads rpcobj, so
                // successUI depends on call() having filled it first.
                result = RpcFacade.rpcCall(RpcUrl.DayProductRpc_Query, queryObj);
                rpcobj = result.getRpcObjectList(RpcUrl.DayProductRpc_Query_fanhui); //返回值
                return null;
            }

            @Override
            protected void successUI() {
                int size = rpcobj.size();
                productionDailyBeanList.clear();//清空
                // A new adapter is built and set only when rows came back. With zero rows the list
                // is cleared, and an adapter already set is told so.
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        // Each row keeps the ID, both names, the date formatted by
                        // DateTimeUtil.getYMD2 and the display name of BillState, in that argument
                        // order.
                        productionDailyBeanList.add(new ProductionDailyBean(
                                rpcobj.get(i).getLong("ID"),
                                rpcobj.get(i).getString("Batch_Name"),
                                rpcobj.get(i).getString("BreedFactory_Name"),
                                DateTimeUtil.getYMD2(rpcobj.get(i).getDate("Date")),
                                rpcobj.get(i).getNamedValue("BillState").getName()
                        ));
                    }
                    // The new adapter wraps the same list object and replaces any adapter set by
                    // an earlier load.
                    productiondailyAdapter = new ProductiondailyAdapter(ProductiondailyActivity.this, productionDailyBeanList);
                    lv_productiondaily.setAdapter(productiondailyAdapter);
                } else if (productiondailyAdapter != null) {
                    productiondailyAdapter.notifyDataSetChanged();
                }

            }
        };
        DayProductRpcQueryTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chosetime, menu);
        // Forces the date-picking item to show, whatever visibility the menu resource gives it.
        menu.findItem(R.id.chose_time).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.chose_time:
                // Shows the calendar dialog under the tag "start". This activity implements the
                // dialog's CalendarClickListener, and its start callback runs the day query.
                CalendarDialogFragment calendarDialogFragment = new CalendarDialogFragment();
                calendarDialogFragment.show(getSupportFragmentManager(), "start");
                break;
            default:

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStartCalendarClick(Date date) {
        showToast(DateTimeUtil.FormatDate(date));
        // Set before the query starts, so a load-more whose delay ends afterwards does not append
        // paged rows to the day's list.
        dayPicked = true;
        DayProductRpcQueryByt(date.getTime());
    }

    /**
     * Replaces the list with the reports for one day; time is in milliseconds since the epoch.
     */
    private void DayProductRpcQueryByt(final long time) {
        ViewOnClickTask DayProductRpcQuerytTask = new ViewOnClickTask(ProductiondailyActivity.this, "加载中...") {

            JsonRpcResult result;
            List<RpcObject> rpcobj;

            @Override
            public Object call() throws Exception {

                RpcObject queryObj = RpcObject.create(RpcUrl.DayProductRpc_Query_canshu);

                List<Object> select = queryObj.getList("Select");//返回的参数
                select.add("ID");
                select.add("Batch_ID");
                select.add("Batch_Name");
                select.add("BreedFactory_ID");
                select.add("BreedFactory_Name");
                select.add("Date");
                select.add("BillState");
                // The day is added to the filter converted from milliseconds to whole seconds, so
                // 1500000000123 becomes 1500000000. No PageSize or CurrentPageIndex is set here,
                // unlike the paged queries.
                Map<Object, Object> where = queryObj.getMap("Where");
                where.put("我创建", true);//where里面的查询条件
                where.put("日期", time / 1000);//日期（秒）

                result = RpcFacade.rpcCall(RpcUrl.DayProductRpc_Query, queryObj);
                rpcobj = result.getRpcObjectList(RpcUrl.DayProductRpc_Query_fanhui); //返回值
                return null;
            }

            @Override
            protected void successUI() {
                int size = rpcobj.size();
                // The day's rows replace whatever page list was shown instead of extending it.
                productionDailyBeanList.clear();//清空
                for (int i = 0; i < size; i++) {
                    productionDailyBeanList.add(new ProductionDailyBean(
                            rpcobj.get(i).getLong("ID"),
                            rpcobj.get(i).getString("Batch_Name"),
                            rpcobj.get(i).getString("BreedFactory_Name"),
                            DateTimeUtil.getYMD2(rpcobj.get(i).getDate("Date")),
                            rpcobj.get(i).getNamedValue("BillState").getName()
                    ));
                }
                //页面刷新
                if (productiondailyAdapter == null) {
                    // A first load that returned no rows leaves no adapter, so one is created
                    // here. Otherwise the existing adapter already wraps this list and only needs
                    // notifying.
                    productiondailyAdapter = new ProductiondailyAdapter(ProductiondailyActivity.this, productionDailyBeanList);
                    lv_productiondaily.setAdapter(productiondailyAdapter);
                } else {
                    productiondailyAdapter.notifyDataSetChanged();
                }
            }

        };
        DayProductRpcQuerytTask.execute();
    }

    @Override
    public void onEndCalendarClick(Date date) {
        // Only shows the date; the end callback runs no query.
        showToast(DateTimeUtil.FormatDate(date));
    }

    @Override//加载更多
    public void onLoad() {
        // Waits one second, then ends the loading indicator and fetches the next page, unless a
        // day is picked.
        rfl_productiondaily.postDelayed(new Runnable() {
            @Override
            public void run() {
                rfl_productiondaily.setLoading(false);
                if (!dayPicked) {
                    DayProductRpcQueryplus();
                }
            }
        }, 1000);
    }

    private void DayProductRpcQueryplus() {
        // Raised before the request, so the first load-more after onResume asks for index 1, which
        // holds rows 11 to 20 when pages hold 10.
        page++;//请求页数（每次+1）
        ViewOnClickTask DayProductRpcQuerypTask = new ViewOnClickTask(ProductiondailyActivity.this, "加载中...") {

            JsonRpcResult result;
            List<RpcObject> rpcobj;

            @Override
            public Object call() throws Exception {

                RpcObject queryObj = RpcObject.create(RpcUrl.DayProductRpc_Query_canshu);
                queryObj.setInt("PageSize", 10);//每页10条
                queryObj.setInt("CurrentPageIndex", page);//当前几页
                List<Object> select = queryObj.getList("Select");//返回的参数
                select.add("ID");
                select.add("Batch_ID");
                select.add("Batch_Name");
                select.add("BreedFactory_ID");
                select.add("BreedFactory_Name");
                select.add("Date");
                select.add("BillState");
                Map<Object, Object> where = queryObj.getMap("Where");
                where.put("我创建", true);//where里面的查询条件

                result = RpcFacade.rpcCall(RpcUrl.DayProductRpc_Query, queryObj);
                rpcobj = result.getRpcObjectList(RpcUrl.DayProductRpc_Query_fanhui); //返回值
                return null;
            }

            @Override
            protected void successUI() {
                int size = rpcobj.size();
                // Rows are appended without clearing, so pages build up in the order their replies
                // arrive.
                for (int i = 0; i < size; i++) {
                    productionDailyBeanList.add(new ProductionDailyBean(
                            rpcobj.get(i).getLong("ID"),
                            rpcobj.get(i).getString("Batch_Name"),
                            rpcobj.get(i).getString("BreedFactory_Name"),
                            DateTimeUtil.getYMD2(rpcobj.get(i).getDate("Date")),
                            rpcobj.get(i).getNamedValue("BillState").getName()
                    ));
                }
                // Relies on an adapter already set by an earlier load, since this method never
                // creates one.
                productiondailyAdapter.notifyDataSetChanged();
            }

        };
        DayProductRpcQuerypTask.execute();
    }

    @Override
    public void onRefresh() {
        // Only ends the refresh animation; pulling does not reload any data.
        rfl_productiondaily.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the page count, then empties and releases the shared list once the screen is
        // destroyed.
        page = 0;//重置请求页数
        if (null != productionDailyBeanList) {
            productionDailyBeanList.clear();
            productionDailyBeanList = null;
        }
    }
}
