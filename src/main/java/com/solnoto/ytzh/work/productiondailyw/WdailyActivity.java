/*
 * Shows the production daily report being edited as a list of detail rows and sends edited figures
 * back. Each resume calls the load-or-create RPC, keeps the returned bill in rpcObj, and turns
 * each Details row into a string-only DailyDetailsBean for DailyDetailsAdapter, in Details order.
 * The commit menu item writes DieNumber, Obsolete, WaterIntake and Weight from those beans into
 * the matching Details rows by index and sends the whole bill in an update call. Success closes
 * the screen.
 */
package com.solnoto.ytzh.work.productiondailyw;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.DailyDetailsBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcObject;

/**
 * description: 进入列表时加载 显示类
 */
public class WdailyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.wdaily_lv)
    ListView wdaily_lv;

    private DailyDetailsAdapter adapter;
    private List<DailyDetailsBean> list;//生产日报列表数据
    /**
     * Scratch strings for the row being converted in successUI; after a load they hold only the
     * last row's values.
     */
    private String houseid;
    private String housename;
    private String days;
    private String dienumber;
    private String obs;
    private String water;
    private String weight;



    /**
     * Bill from the last load; commit edits and sends this same object, so a load must have
     * finished before commit.
     */
    private RpcObject rpcObj;

    @Override
    protected int setLayoutId() {
        return R.layout.act_wproductiondaily;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "生产日报", (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();

    }

    @Override
    protected void initOper() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the bill and rebuilds the
        // list from the server's copy.
        LoadOrCreateEditingDayProduct();
    }

    private void LoadOrCreateEditingDayProduct() {
        final ViewOnClickTask LoadOrCreateEditingDayProductTask = new ViewOnClickTask(this, "加载中...") {
            @Override
            protected void successUI() {
                // Runs after call() has filled rpcObj; each Details row becomes the bean at the
                // same index, which commit depends on.
                List<RpcObject> detailsList = rpcObj.getManyList("Details");
                // 重新加载时清空旧数据，保持与 Details 下标一致
                list.clear();
                for (int i=0;i<detailsList.size();i++){

                    // A missing field becomes an empty string and a present one its toString text;
                    // for example, Days 12 gives "12" and Weight 1.50 gives "1.50".
                    if (detailsList.get(i).getLong("House_ID")!=null){
                        houseid = detailsList.get(i).getLong("House_ID")+"";
                    }else{
                        houseid="";
                    }
                    if (detailsList.get(i).getString("House_Name")!=null){
                        housename = detailsList.get(i).getString("House_Name");
                    }else{
                        housename="";
                    }
                    if (detailsList.get(i).getInt("Days")!=null){
                        days = detailsList.get(i).getInt("Days")+"";
                    }else{
                        days="";
                    }
                    if (detailsList.get(i).getInt("DieNumber")!=null){
                        dienumber = detailsList.get(i).getInt("DieNumber")+"";
                    }else{
                        dienumber="";
                    }
                    if (detailsList.get(i).getInt("Obsolete")!=null){
                        obs = detailsList.get(i).getInt("Obsolete")+"";
                    }else{
                        obs="";
                    }
                    if (detailsList.get(i).getDecimal("WaterIntake")!=null){
                        water = detailsList.get(i).getDecimal("WaterIntake")+"";
                    }else{
                        water="";
                    }
                    if (detailsList.get(i).getDecimal("Weight")!=null){
                        weight = detailsList.get(i).getDecimal("Weight")+"";
                    }else{
                        weight="";
                    }
                    // Titles count rows from 1, so Details index 0 is shown as 单据明细1.
                    list.add(new DailyDetailsBean(houseid,housename,days,dienumber,obs,water,weight,"单据明细"+(i+1)));
                }

                // A new adapter is built on each load instead of refreshing the old one.
                adapter = new DailyDetailsAdapter(WdailyActivity.this, list);
                wdaily_lv.setAdapter(adapter);

            }

            @Override
            public Object call() throws Exception {


                // The call gets one argument whose value is null, and the bill is read under the
                // LoadOrCreateEditingDayProduct_fanhui key.
                JsonRpcResult result = org.dalvivel.jsonrpc.RpcFacade.rpcCall(RpcUrl.LoadOrCreateEditingDayProduct, new Object[]{null});
                rpcObj = result.getRpcObject(RpcUrl.LoadOrCreateEditingDayProduct_fanhui);

                return null;
            }
        };

        LoadOrCreateEditingDayProductTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.commit_dailys:
                commit();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    private void commit() {
        final ViewOnClickTask updateTask = new ViewOnClickTask(this, "加载中...") {
            RpcObject rpcobj;

            @Override
            protected void successUI() {
                showToast("提交成功");
                finish();
            }

            @Override
            public Object call() throws Exception {

                RpcObject parmObject = rpcObj;


                try {
                    for (int i = 0; i < list.size(); i++) {

                        // Bean i was built from Details row i, so the index pairs each bean with
                        // its source row; House_ID, Days and the other loaded fields keep their
                        // loaded values.
                        RpcObject setDetails = parmObject.getManyList("Details").get(i);

                        // Null or empty text sets the field to null; otherwise the text must be an
                        // integer, so "7" gives 7, while "7.5" or "abc" throws
                        // NumberFormatException.
                        if (list.get(i).getDieNumber() == null || "".equals(list.get(i).getDieNumber())) {
                            setDetails.setInt("DieNumber", null);

                        } else {
                            setDetails.setInt("DieNumber", Integer.parseInt(list.get(i).getDieNumber()));
                        }
                        if (list.get(i).getObsolete() == null || "".equals(list.get(i).getObsolete())) {
                            setDetails.setInt("Obsolete", null);
                        } else {
                            setDetails.setInt("Obsolete", Integer.parseInt(list.get(i).getObsolete()));
                        }
                        if (list.get(i).getWaterIntake() == null || "".equals(list.get(i).getWaterIntake())) {
                            setDetails.setDecimal("WaterIntake", null);
                        } else {
                            // The BigDecimal keeps the text's scale, so "2.50" is sent as 2.50;
                            // text that is not a number throws NumberFormatException.
                            setDetails.setDecimal("WaterIntake", new BigDecimal(list.get(i).getWaterIntake()));
                        }
                        if (list.get(i).getWeight() == null || "".equals(list.get(i).getWeight())) {
                            setDetails.setDecimal("Weight", null);
                        } else {
                            setDetails.setDecimal("Weight", new BigDecimal(list.get(i).getWeight()));
                        }

                    }

                    // Reached only when every row parses; if a row fails, the rows before it have
                    // already been changed inside rpcObj, until the next resume reloads it.
                    JsonRpcResult result = org.dalvivel.jsonrpc.RpcFacade.rpcCall(RpcUrl.DayProductRpc_Update, parmObject);

                    rpcobj = result.getRpcObject(RpcUrl.DayProductRpc_Update_canshu_fanhui);

                } catch (NumberFormatException e) {

                    e.printStackTrace();
                    // the task fails: nothing was sent, so the screen stays with the edits
                    throw e;
                }

                return null;
            }
        };
        updateTask.execute();
    }
}
