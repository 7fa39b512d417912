/*
 * Shows one transport record, with its factory names and four stage timestamps, and lets the user
 * close the trip from the toolbar menu. The record is chosen by the "id" extra that
 * GrossChickenFragment's item click sets. load runs on every resume, maps the returned object into
 * one MaojiScanBean and binds a new MaojiScanAdapter. close sends the same id to the close RPC,
 * then shows a toast and finishes the activity. initData must set id and scanBeanList before
 * onResume.
 */
package com.solnoto.ytzh.work.carsmannage;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.MaojiScanBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.scan.MaojiScanAdapter;

import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

//毛鸡入厂运输信息
public class MaojiCarsinfoActivity extends BaseActivity {


    @BindView(R.id.lv_infos)
    ListView lv_infos;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private MaojiScanAdapter scanAdapter; // 运输车信息适配器
    private List<MaojiScanBean> scanBeanList;
    /**
     * It is 0 if the intent has no "id" extra, and that value is used for both the load and the
     * close calls.
     */
    private long id;

    @Override
    protected int setLayoutId() {
        return R.layout.act_scanresult;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "运输记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaojiCarsinfoActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        id = getIntent().getLongExtra("id", 0);
        scanBeanList = new ArrayList<>();
    }

    @Override
    protected void initOper() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the stage times are fetched again each time the user returns
        // to this screen.
        load();
    }

    private void load() {
        ViewOnClickTask loadTask = new ViewOnClickTask(this, "加载中...") {
            // Set by call() and read by successUI(), which maps it into the bean.
            RpcObject rpcObj;

            @Override
            protected void successUI() {
                // Clearing first keeps exactly one entry across repeated resumes.
                scanBeanList.clear();
                MaojiScanBean scanBean = new MaojiScanBean();
                scanBean.setId(rpcObj.getLong("ID"));
                scanBean.setInfos_carname(rpcObj.getString("Car_Name"));
                scanBean.setInfos_driver(rpcObj.getString("Employee_Name"));
                scanBean.setInfos_yangzhichang(rpcObj.getString("BreedFactory_Name"));
                scanBean.setShipingchang(rpcObj.getString("FoodFactory_Name"));
                // Each of the four stage times is formatted when present and set to an empty
                // string when null, so the adapter never gets null.
                if (rpcObj.getDate("InBreedFactoryTime") != null) {
                    scanBean.setDaodayangzhichang(DateTimeUtil.getYMD4(rpcObj.getDate("InBreedFactoryTime")));
                } else {
                    scanBean.setDaodayangzhichang("");
                }
                if (rpcObj.getDate("OutBreedFactoryTime") != null) {
                    scanBean.setLikaiyangzhichang(DateTimeUtil.getYMD4(rpcObj.getDate("OutBreedFactoryTime")));
                } else {
                    scanBean.setLikaiyangzhichang("");
                }
                if (rpcObj.getDate("ArriveFoodFactoryTime") != null) {
                    scanBean.setDaodashipingchang(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveFoodFactoryTime")));
                } else {
                    scanBean.setDaodashipingchang("");
                }
                if (rpcObj.getDate("ArriveUnloadingPointTime") != null) {
                    scanBean.setDaodaguajipingtai(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveUnloadingPointTime")));
                } else {
                    scanBean.setDaodaguajipingtai("");
                }
                // A missing phone number is shown as an empty string instead of null.
                if (rpcObj.getString("Employee_HandPhone") != null) {
                    scanBean.setInfos_phone(rpcObj.getString("Employee_HandPhone"));
                } else {
                    scanBean.setInfos_phone("");
                }
                scanBeanList.add(scanBean);
                scanAdapter = new MaojiScanAdapter(MaojiCarsinfoActivity.this, scanBeanList);
                lv_infos.setAdapter(scanAdapter);

            }

            @Override
            public Object call() throws Exception {
                // Loads the record by id and reads it from the result under the
                // ToFoodFactoryTransportLogRpc_fanhui key.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.ToFoodFactoryTransportLogRpc_Load, id);
                rpcObj = result.getRpcObject(RpcUrl.ToFoodFactoryTransportLogRpc_fanhui);
                return null;
            }
        };
        loadTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the close menu; returning true makes it show.
        getMenuInflater().inflate(R.menu.close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only item_close starts an action; every item, including this one, is still passed on
            // to the superclass handler.
            case R.id.item_close:
                close();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void close() {
        ViewOnClickTask closeTask = new ViewOnClickTask(this, "加载中...") {
            @Override
            protected void successUI() {
                // Runs as the success step after the close call; the toast confirms it and finish
                // leaves the record screen.
                showToast("已结束当前行程");
                MaojiCarsinfoActivity.this.finish();
            }

            @Override
            public Object call() throws Exception {
                // The RPC result is ignored; the record id alone identifies which trip to close.
                RpcFacade.rpcCall(RpcUrl.ToFoodFactoryTransportLogRpc_Close, id);
                return null;
            }
        };
        closeTask.execute();
    }
}
