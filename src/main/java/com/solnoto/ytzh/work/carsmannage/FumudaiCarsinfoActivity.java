/*
 * Shows one transport record as a one-row list. The record id comes from the "id" intent extra.
 * Each time the screen resumes, a background RPC loads that record, and the result is mapped into
 * one ScanBean that is handed to a new ScanAdapter. initData must set id and scanBeanList before
 * onResume starts load, because the task reads both.
 */
package com.solnoto.ytzh.work.carsmannage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.ScanBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.scan.ScanAdapter;

import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

public class FumudaiCarsinfoActivity extends BaseActivity {

    @BindView(R.id.fumudai_lv_infos)
    ListView fumudai_lv_infos;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private ScanAdapter scanAdapter; // 运输车信息适配器
    private List<ScanBean> scanBeanList;
    /**
     * Record id from the launching intent; it is 0 when the extra is absent, and that 0 is still
     * sent to the RPC.
     */
    private long id;

    @Override
    protected int setLayoutId() {
        return R.layout.act_fumudaiscanresult;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "运输记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FumudaiCarsinfoActivity.this.finish();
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
        // Reloading on every resume, not just once at creation, refreshes the record when the user
        // comes back to this screen.
        load();
    }

    private void load() {
        ViewOnClickTask loadTask = new ViewOnClickTask(this, "加载中...") {
            // Set by call() and read by successUI(), so successUI depends on call() having stored
            // the returned object first.
            RpcObject rpcObj;

            @Override
            protected void successUI() {
                // Clearing first keeps the list at exactly one entry, however many times the
                // screen resumes.
                scanBeanList.clear();
                ScanBean scanBean = new ScanBean();
                scanBean.setId(rpcObj.getLong("ID"));
                scanBean.setInfos_carname(rpcObj.getString("Car_Name"));
                scanBean.setInfos_driver(rpcObj.getString("Employee_Name"));
                scanBean.setInfos_fuhuachang(rpcObj.getString("Hatchery_Name"));
                scanBean.setInfos_yangzhichang(rpcObj.getString("BreedFactory_Name"));
                // A missing timestamp becomes an empty string so the adapter gets text instead of
                // null; a present one is formatted by DateTimeUtil.getYMD4.
                if (rpcObj.getDate("LeaveHatcheryTime") != null) {
                    scanBean.setInfos_leavetime(DateTimeUtil.getYMD4(rpcObj.getDate("LeaveHatcheryTime")));
                } else {
                    scanBean.setInfos_leavetime("");
                }
                if (rpcObj.getDate("ArriveBreedFactoryTime") != null) {
                    scanBean.setInfos_daodashijian(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveBreedFactoryTime")));
                } else {
                    scanBean.setInfos_daodashijian("");
                }
                if (rpcObj.getString("Employee_HandPhone") != null) {
                    scanBean.setInfos_phone(rpcObj.getString("Employee_HandPhone"));
                } else {
                    scanBean.setInfos_phone("");
                }
                scanBeanList.add(scanBean);
                // A new adapter is bound on every load instead of notifying an old one, so the
                // list always shows the latest fetch.
                scanAdapter = new ScanAdapter(FumudaiCarsinfoActivity.this, scanBeanList);
                fumudai_lv_infos.setAdapter(scanAdapter);
            }

            @Override
            public Object call() throws Exception {
                // Loads the record by id, then reads the returned object from the result under the
                // ChickTransportLogRpc_fanhui key.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.ChickTransportLogRpc_Load, id);
                rpcObj = result.getRpcObject(RpcUrl.ChickTransportLogRpc_fanhui);
                return null;
            }
        };
        loadTask.execute();
    }
}
