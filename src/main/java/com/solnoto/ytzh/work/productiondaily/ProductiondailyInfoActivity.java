/*
 * Shows one production daily report, with its batch, farm, accounting unit and date in a header
 * above a list of per-house detail rows. The report id comes from the "id" long extra. Every
 * onResume runs LoadOne, which calls DayProductRpc_Load with that id inside a ViewOnClickTask. It
 * then fills the header views and rebuilds the detail list and its adapter from the reply's
 * Details.
 */
package com.solnoto.ytzh.work.productiondaily;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.ProductionDailyDetailBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.DateTimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

public class ProductiondailyInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_detail)
    ListView lv_detail;

    /**
     * Shared with the detail adapter, and cleared and refilled on each load.
     */
    private List<ProductionDailyDetailBean> productionDailyDetailBeanList;

    private long id;

    private ProductiondailydetailAdapter productiondailydetailAdapter;

    /**
     * Text views inside the list header, found once in initView and set again on every load.
     */
    private TextView production_info_batch, production_info_farm, production_info_account, production_info_date;

    @Override
    protected int setLayoutId() {
        return R.layout.act_productiondaily_info;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "生产日报详细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header is added here, before any adapter is set in LoadOne, because on older Android
        // releases ListView rejects addHeaderView after setAdapter.
        View header = LayoutInflater.from(ProductiondailyInfoActivity.this).inflate(R.layout.lv_header, null);
        production_info_batch = (TextView) header.findViewById(R.id.production_info_batch);
        production_info_farm = (TextView) header.findViewById(R.id.production_info_farm);
        production_info_account = (TextView) header.findViewById(R.id.production_info_account);
        production_info_date = (TextView) header.findViewById(R.id.production_info_date);
        lv_detail.addHeaderView(header);
    }

    @Override
    protected void initData() {
        // Uses 0 when the extra is missing, and that 0 is then sent as the id to load.
        id = getIntent().getLongExtra("id", 0);
        productionDailyDetailBeanList = new ArrayList<>();
    }

    @Override
    protected void initOper() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return to the screen, so the header and rows follow the latest reply.
        LoadOne();
    }

    private void LoadOne() {
        ViewOnClickTask DayProductRpcLoadTask = new ViewOnClickTask(ProductiondailyInfoActivity.this, "加载中...") {

            JsonRpcResult result;
            RpcObject rpcobj;

            @Override
            public Object call() throws Exception {
                // The id is passed directly as the call's argument, and the report is read from
                // the reply under the same key the list query uses.
                result = RpcFacade.rpcCall(RpcUrl.DayProductRpc_Load, id);
                rpcobj = result.getRpcObject(RpcUrl.DayProductRpc_Query_fanhui); //返回值
                return null;
            }

            @Override
            protected void successUI() {
                production_info_batch.setText(rpcobj.getString("Batch_Name"));
                production_info_farm.setText(rpcobj.getString("BreedFactory_Name"));
                production_info_account.setText(rpcobj.getString("AccountingUnit_Name"));
                production_info_date.setText(DateTimeUtil.getYMD2(rpcobj.getDate("Date")));
                // Details holds the per-house rows, and each one becomes one
                // ProductionDailyDetailBean.
                List<RpcObject> rpcObjectList = rpcobj.getManyList("Details");
                // Cleared first so that a repeated onResume load does not duplicate rows.
                productionDailyDetailBeanList.clear();
                // 缺失的字段用 -1000 或空字符串占位
                for (int i = 0; i < rpcObjectList.size(); i++) {
                    ProductionDailyDetailBean productionDailyDetailBean = new ProductionDailyDetailBean();
                    // The getters return boxed values that may be null, so each field is checked
                    // before use. For example, a row without House_ID gets -1000 as its id.
                    if (rpcObjectList.get(i).getLong("House_ID") != null) {
                        productionDailyDetailBean.setHouse_ID(rpcObjectList.get(i).getLong("House_ID"));
                    } else {
                        productionDailyDetailBean.setHouse_ID(-1000L);
                    }
                    if (rpcObjectList.get(i).getString("House_Name") != null) {
                        productionDailyDetailBean.setHouse_Name(rpcObjectList.get(i).getString("House_Name"));
                    } else {
                        productionDailyDetailBean.setHouse_Name("");
                    }
                    if (rpcObjectList.get(i).getInt("Days") != null) {
                        productionDailyDetailBean.setDays(rpcObjectList.get(i).getInt("Days"));
                    } else {
                        productionDailyDetailBean.setDays(-1000);
                    }
                    // Cunhuolv is never read from the reply, so every row gets -1000.
                    productionDailyDetailBean.setCunhuolv(new BigDecimal("-1000"));
                    if (rpcObjectList.get(i).getInt("DieNumber") != null) {
                        productionDailyDetailBean.setDieNumber(rpcObjectList.get(i).getInt("DieNumber"));
                    } else {
                        productionDailyDetailBean.setDieNumber(-1000);
                    }
                    if (rpcObjectList.get(i).getInt("Obsolete") != null) {
                        productionDailyDetailBean.setObsolete(rpcObjectList.get(i).getInt("Obsolete"));
                    } else {
                        productionDailyDetailBean.setObsolete(-1000);
                    }
                    // Missing decimal fields fall back to new BigDecimal(-1000), which prints as
                    // -1000, the same as the string form used for Cunhuolv.
                    if (rpcObjectList.get(i).getDecimal("WaterIntake") != null) {
                        productionDailyDetailBean.setWaterIntake(rpcObjectList.get(i).getDecimal("WaterIntake"));
                    } else {
                        productionDailyDetailBean.setWaterIntake(new BigDecimal(-1000));
                    }
                    if (rpcObjectList.get(i).getDecimal("Weight") != null) {
                        productionDailyDetailBean.setWeight(rpcObjectList.get(i).getDecimal("Weight"));
                    } else {
                        productionDailyDetailBean.setWeight(new BigDecimal(-1000));
                    }
                    productionDailyDetailBeanList.add(productionDailyDetailBean);
                }
                // A fresh adapter is built on each load, around the same list object.
                productiondailydetailAdapter = new ProductiondailydetailAdapter(ProductiondailyInfoActivity.this, productionDailyDetailBeanList);
                lv_detail.setAdapter(productiondailydetailAdapter);

            }
        };
        DayProductRpcLoadTask.execute();
    }
}
