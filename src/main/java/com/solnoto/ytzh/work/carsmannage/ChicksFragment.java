/*
 * Shows a paged list of chick transport records fetched over JSON-RPC, ten rows per page, newest
 * first. initView registers the fragment with EventBus, and initData creates the backing list and
 * loads page 0. Query replaces the list and creates the adapter. querymore appends the next page
 * and only notifies that adapter, so a Query must have finished first. Time, user and farm events
 * from the hosting activity each store their value, reset page to 0 and run Query again. Tapping a
 * row opens FumudaiCarsinfoActivity with that row's id.
 */
package com.solnoto.ytzh.work.carsmannage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.bean.ScanBean;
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

public class ChicksFragment extends BaseFragment implements RefreshLayout.OnLoadListener {

    @BindView(R.id.lv_infos_chicks)  ListView lv_infos_chicks;
    @BindView(R.id.rfl_chicks)       RefreshLayout rfl_chicks;
    private long userID;
    /**
     * Farm id from a FactryidBean event; 0, the field default, leaves the BreedFactory_ID
     * condition out of the query.
     */
    private long factryID;
    /**
     * Date in milliseconds from a TimeEvent; 0 leaves the Date condition out of the query.
     */
    private long choseTime;
    /**
     * Shared by both loaders: Query clears and refills it, querymore appends to it, and the
     * adapter displays it.
     */
    private List<ScanBean> scanBeanList;

    private CarsInfosAdapter adapter;
    /**
     * Zero-based page index sent as CurrentPageIndex. It is reset to 0 before each fresh Query,
     * and querymore increments it before sending its request.
     */
    private int page = 0;


    @Override
    protected int setLayout() {
        return R.layout.fragment_chicks;
    }

    @Override
    protected void initView() {
        // The isRegistered check keeps a second initView call from registering twice, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The refresh layout is disabled here, while initOper still attaches its load listener.
        rfl_chicks.setEnabled(false);
    }

    @Override
    protected void initData() {

        // The list must exist before Query's successUI clears it.
        scanBeanList = new ArrayList<ScanBean>();

        page = 0;
        Query(userID,factryID,choseTime);
    }

    @Override
    protected void initOper() {

        lv_infos_chicks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),FumudaiCarsinfoActivity.class);
                // The long is the adapter's item id for the tapped row, passed under the key "id".
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

        rfl_chicks.setOnLoadListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The task's call() sends the request and stores the rows in rpcObj, and successUI reads
     * rpcObj afterwards. So successUI depends on call() having filled that field.
     */
    private void Query(final long userid, final long factryid, final long time){
        ViewOnClickTask queryTask = new ViewOnClickTask(getActivity(),"加载中...") {
            List<RpcObject> rpcObj;
            @Override
            protected void successUI() {
                // Clearing first makes this a full replacement, so rows from an earlier filter
                // never mix with the new ones.
                scanBeanList.clear();
                for (int i = 0; i < rpcObj.size(); i++) {
                    ScanBean scanBean = new ScanBean();
                    scanBean.setId(rpcObj.get(i).getLong("ID"));        //ID

                    scanBean.setInfos_carname(rpcObj.get(i).getString("BreedFactory_Name"));

                    scanBean.setInfos_driver(rpcObj.get(i).getString("Employee_Name"));     //司机
                    //创建时间
                    if (rpcObj.get(i).getDate("CreateTime") != null) {
                        scanBean.setCreatetime(DateTimeUtil.getYMD4(rpcObj.get(i).getDate("CreateTime")));
                    } else {
                        scanBean.setCreatetime("");
                    }
                    scanBeanList.add(scanBean);
                }
                // Every Query makes a new adapter. querymore later notifies whichever adapter was
                // created last.
                adapter = new CarsInfosAdapter(getActivity(),scanBeanList);
                lv_infos_chicks.setAdapter(adapter);
            }

            @Override
            public Object call() throws Exception {
                //参数
                RpcObject queryObj = RpcObject.create(RpcUrl.ChickTransportLogRpc_canshu);
                queryObj.setInt("PageSize", 10);
                queryObj.setInt("CurrentPageIndex", page);

                // 设置Select
                List<Object> select = queryObj.getList("Select");
                select.add("ID");            //ID
                select.add("CreateTime");    // 创建时间
                select.add("Employee_Name");    //司机
                select.add("Car_Name");
                select.add("BreedFactory_Name");    //鸡场名
                // 设置查询条件
                Map<Object, Object> where = queryObj.getMap("Where");
                // Zero means no farm has been chosen, so the condition is left out and rows from
                // every farm match.
                if(factryid!=0){
                    where.put("BreedFactory_ID",factryid);     //鸡场
                }
                // Date.getTime() milliseconds are divided by 1000 to get seconds; for example,
                // 1,500,000,000,000 becomes 1,500,000,000.
                if(time!=0){
                    where.put("Date",time/1000);
                }

                // 设置排序
                List<Object> orderList = queryObj.getList("OrderBy");
                RpcObject orderBy = RpcObject.create(RpcUrl.DayProductRpc_Query_order);
                orderBy.setString("Name", "CreateTime");
                orderBy.setBoolean("Desc", true);   //大的先读
                orderList.add(orderBy);

                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.ChickTransportLogRpc_Query, queryObj);
                // The returned rows are kept in the task field for successUI to read.
                rpcObj = result.getRpcObjectList(RpcUrl.ChickTransportLogRpc_fanhui);


                return null;
            }
        };
        queryTask.execute();

    }

    @Override
    public void onLoad() {
        // Waits 1000 ms, clears the layout's loading flag, and then requests the next page.
        rfl_chicks.postDelayed(new Runnable() {
            @Override
            public void run() {
                rfl_chicks.setLoading(false);
                querymore(userID,factryID,choseTime);
            }
        }, 1000);
    }


    private void querymore(final long userid,final long factryid,final long time){
        // The increment happens before the task runs. After the first load at index 0, the first
        // onLoad asks for index 1 and the next one for index 2.
        page++;
        ViewOnClickTask queryTask = new ViewOnClickTask(getActivity(),"加载中...") {
            List<RpcObject> rpcObj;
            @Override
            protected void successUI() {
                for (int i = 0; i < rpcObj.size(); i++) {
                    ScanBean scanBean = new ScanBean();
                    scanBean.setId(rpcObj.get(i).getLong("ID"));        //ID
                    scanBean.setInfos_carname(rpcObj.get(i).getString("BreedFactory_Name"));
                    scanBean.setInfos_driver(rpcObj.get(i).getString("Employee_Name"));     //司机
                    //创建时间
                    if (rpcObj.get(i).getDate("CreateTime") != null) {
                        scanBean.setCreatetime(DateTimeUtil.getYMD4(rpcObj.get(i).getDate("CreateTime")));
                    } else {
                        scanBean.setCreatetime("");
                    }

                    scanBeanList.add(scanBean);
                }
                // This only notifies the existing adapter, so it assumes Query has already created
                // one.
                adapter.notifyDataSetChanged();
            }

            @Override
            public Object call() throws Exception {

                //参数
                RpcObject queryObj = RpcObject.create(RpcUrl.ChickTransportLogRpc_canshu);
                queryObj.setInt("PageSize", 10);
                queryObj.setInt("CurrentPageIndex", page);

                // 设置Select
                List<Object> select = queryObj.getList("Select");
                select.add("ID");            //ID
                select.add("CreateTime");    // 创建时间
                select.add("Employee_Name");    //司机
                select.add("Car_Name");
                select.add("BreedFactory_Name");    //鸡场名
                // 设置查询条件
                Map<Object, Object> where = queryObj.getMap("Where");
                if(factryid!=0){
                    where.put("BreedFactory_ID",factryid);     //鸡场
                }
                if(time!=0){
                    where.put("Date",time/1000);
                }

                // 设置排序
                List<Object> orderList = queryObj.getList("OrderBy");
                RpcObject orderBy = RpcObject.create(RpcUrl.DayProductRpc_Query_order);
                orderBy.setString("Name", "CreateTime");
                orderBy.setBoolean("Desc", true);   //大的先读
                orderList.add(orderBy);

                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.ChickTransportLogRpc_Query, queryObj);
                rpcObj = result.getRpcObjectList(RpcUrl.ChickTransportLogRpc_fanhui);

                return null;
            }
        };
        queryTask.execute();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent event) {
        // Each filter event resets paging and reloads from the first page using all three stored
        // values.
        choseTime = event.getTime();

        page = 0;
        Query(userID,factryID,choseTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UseridBean event) {
        userID = event.getId();

        page = 0;
        Query(userID,factryID,choseTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FactryidBean event) {
        factryID = event.getId();

        page = 0;
        Query(userID,factryID,choseTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the bus stops delivering events to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
