/*
 * Lists transport log entries page by page, filtered by factory and date values that arrive as
 * EventBus events. Query fetches a page and replaces both the list contents and the adapter.
 * querymore runs when RefreshLayout asks for more; it advances the page counter and appends to the
 * same list. Both paths share page, scanBeanList, adapter and the filter fields. Every filter
 * event resets page to 0 and reruns Query, and Query must have bound the adapter before querymore
 * runs, because the append path only notifies it.
 */
package com.solnoto.ytzh.work.carsmannage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.bean.MaojiScanBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.ui.RefreshLayout;
import com.solnoto.ytzh.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrossChickenFragment extends BaseFragment implements RefreshLayout.OnLoadListener {

    @BindView(R.id.lv_infos_grosschicken)
    ListView lv_infos_grosschicken;

    @BindView(R.id.rfl_gross)
    RefreshLayout rfl_gross;
    private List<MaojiScanBean> scanBeanList;
    private CarsInfosGAdapter adapter;
    /**
     * Zero-based index of the last page requested; Query sends it as it is, and querymore
     * increments it first.
     */
    private int page = 0;
    /**
     * Filter values, set only by the event handlers; 0 means "not chosen", so the first query from
     * initData runs before any event and sends no factory or date condition.
     */
    private long userID, factryID, choseTime;

    @Override
    protected int setLayout() {
        return R.layout.fragment_grosschicken;
    }

    /**
     * Subscribes to filter events here and unsubscribes in onDestroy; the isRegistered check
     * avoids the error EventBus raises when the same subscriber registers twice.
     */
    @Override
    protected void initView() {
        // 判断 App 中是否已经进行过 EventBus 的注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // 如果没有注册,则进行注册
            EventBus.getDefault().register(this);
        }
        // The refresh layout starts disabled; initOper still registers this fragment as its
        // load-more listener.
        rfl_gross.setEnabled(false);
    }

    @Override
    protected void initData() {
        scanBeanList = new ArrayList<>();
        page = 0;
        Query(userID, factryID, choseTime);
    }

    @Override
    protected void initOper() {
        lv_infos_grosschicken.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MaojiCarsinfoActivity.class);
                // Passes the row id the ListView reports for the tapped item;
                // MaojiCarsinfoActivity reads it back with getLongExtra("id", 0).
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        rfl_gross.setOnLoadListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void Query(long userid, long factryid, long time) {
        ViewOnClickTask queryTask = new ViewOnClickTask(getActivity(), "加载中...") {
            List<RpcObject> rpcObj;

            @Override
            protected void successUI() {
                // Replaces rather than appends, so after a filter change the list shows only the
                // results for page 0.
                scanBeanList.clear();
                for (int i = 0; i < rpcObj.size(); i++) {
                    MaojiScanBean scanBean = new MaojiScanBean();
                    scanBean.setId(rpcObj.get(i).getLong("ID"));
                    scanBean.setInfos_carname(rpcObj.get(i).getString("BreedFactory_Name"));
                    scanBean.setInfos_driver(rpcObj.get(i).getString("Employee_Name"));
                    // A null CreateTime becomes an empty string so the adapter never receives
                    // null.
                    if (rpcObj.get(i).getDate("CreateTime") != null) {
                        scanBean.setCreateTime(DateTimeUtil.getYMD4(rpcObj.get(i).getDate("CreateTime")));
                    } else {
                        scanBean.setCreateTime("");
                    }
                    scanBeanList.add(scanBean);
                }
                // A new adapter is bound each time; querymore later calls notifyDataSetChanged on
                // this instance.
                adapter = new CarsInfosGAdapter(getActivity(), scanBeanList);
                lv_infos_grosschicken.setAdapter(adapter);
            }

            @Override
            public Object call() throws Exception {
                RpcObject queryObj = RpcObject.create(RpcUrl.ChickTransportLogRpc_canshu);
                // Asks for 10 rows at index page; for example, after Query and two load-more
                // calls, page is 2.
                queryObj.setInt("PageSize", 10);
                queryObj.setInt("CurrentPageIndex", page);
                // Select, Where and OrderBy are filled by adding to what getList and getMap
                // return; nothing is set back on queryObj afterwards.
                List<Object> select = queryObj.getList("Select");
                select.add("ID");
                select.add("CreateTime");
                select.add("Employee_Name");
                select.add("Car_Name");
                select.add("BreedFactory_Name");

                Map<Object, Object> where = queryObj.getMap("Where");
                // A factory id of 0 means no factory filter, so the condition is left out.
                if (factryid != 0) {
                    where.put("BreedFactory_ID", factryid);
                }
                // The time is divided by 1000 before it is sent, for example 86400000 becomes
                // 86400; a time of 0 leaves out the date condition.
                if (time != 0) {
                    where.put("Date", time / 1000);
                }
                // Sorts by CreateTime in descending order, so the newest entries come first.
                List<Object> orderList = queryObj.getList("OrderBy");
                RpcObject orderBy = RpcObject.create(RpcUrl.DayProductRpc_Query_order);
                orderBy.setString("Name", "CreateTime");
                orderBy.setBoolean("Desc", true);
                orderList.add(orderBy);
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.ToFoodFactoryTransportLogRpc_Query, queryObj);
                rpcObj = result.getRpcObjectList(RpcUrl.ToFoodFactoryTransportLogRpc_fanhui);
                return null;
            }
        };
        queryTask.execute();

    }

    @Override
    public void onLoad() {
        // Waits one second, then clears the loading indicator and requests the next page.
        rfl_gross.postDelayed(new Runnable() {
            @Override
            public void run() {
                rfl_gross.setLoading(false);
                querymore(userID, factryID, choseTime);
            }
        }, 1000);

    }

    private void querymore(long userid, long factryid, long time) {
        // Incremented before the request, so the first load-more after Query asks for page 1.
        page++;
        ViewOnClickTask queryTask = new ViewOnClickTask(getActivity(), "加载中...") {
            List<RpcObject> rpcObj;

            @Override
            protected void successUI() {

                // Appends to the existing list, so rows from earlier pages stay above the new
                // ones.
                for (int i = 0; i < rpcObj.size(); i++) {
                    MaojiScanBean scanBean = new MaojiScanBean();
                    scanBean.setId(rpcObj.get(i).getLong("ID"));
                    scanBean.setInfos_carname(rpcObj.get(i).getString("BreedFactory_Name"));
                    scanBean.setInfos_driver(rpcObj.get(i).getString("Employee_Name"));
                    if (rpcObj.get(i).getDate("CreateTime") != null) {
                        scanBean.setCreateTime(DateTimeUtil.getYMD4(rpcObj.get(i).getDate("CreateTime")));
                    } else {
                        scanBean.setCreateTime("");
                    }
                    scanBeanList.add(scanBean);
                }
                // Works because the adapter created in Query holds this same scanBeanList, so
                // notifying it shows the appended rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public Object call() throws Exception {
                // Builds the same request as Query; only the page value differs, since it has
                // already been advanced.
                RpcObject queryObj = RpcObject.create(RpcUrl.ChickTransportLogRpc_canshu);
                queryObj.setInt("PageSize", 10);
                queryObj.setInt("CurrentPageIndex", page);
                List<Object> select = queryObj.getList("Select");
                select.add("ID");
                select.add("CreateTime");
                select.add("Employee_Name");
                select.add("Car_Name");
                select.add("BreedFactory_Name");

                Map<Object, Object> where = queryObj.getMap("Where");
                if (factryid != 0) {
                    where.put("BreedFactory_ID", factryid);
                }
                if (time != 0) {
                    where.put("Date", time / 1000);
                }
                List<Object> orderList = queryObj.getList("OrderBy");
                RpcObject orderBy = RpcObject.create(RpcUrl.DayProductRpc_Query_order);
                orderBy.setString("Name", "CreateTime");
                orderBy.setBoolean("Desc", true);
                orderList.add(orderBy);
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.ToFoodFactoryTransportLogRpc_Query, queryObj);
                rpcObj = result.getRpcObjectList(RpcUrl.ToFoodFactoryTransportLogRpc_fanhui);
                return null;
            }
        };
        queryTask.execute();
    }

    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent eventTime) {
        // Each filter event stores its value, returns to page 0 and reruns Query, so the list
        // starts again from the first page.
        this.choseTime = eventTime.getTime();
        page = 0;
        Query(userID, factryID, choseTime);
    }

    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UseridBean eventid) {
        this.userID = eventid.getId();
        page = 0;
        Query(userID, factryID, choseTime);
    }

    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FactryidBean eventid) {
        this.factryID = eventid.getId();
        page = 0;
        Query(userID, factryID, choseTime);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops delivering events to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
