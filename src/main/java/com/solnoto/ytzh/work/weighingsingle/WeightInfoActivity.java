/*
 * Edits and approves a single weighing record chosen by the ID passed in the launching intent.
 * Each time the screen resumes, it loads the record and puts its first detail's gross weight and
 * tare into the two fields. On commit, both values are written into that same loaded object, which
 * is sent back as an update, and only after the update succeeds is the check call made, followed
 * by closing the screen. The rpcObj field is shared, so commit depends on a load having completed
 * first.
 */
package com.solnoto.ytzh.work.weighingsingle;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;

import java.math.BigDecimal;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

public class WeightInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_commit_check)
    Button tv_commit_check;
    @BindView(R.id.et_grossweight)
    EditText et_grossweight;
    @BindView(R.id.et_tare)
    EditText et_tare;

    /**
     * Filled by load on a background call, read by load's successUI, and changed in place by
     * update before being sent back.
     */
    private RpcObject rpcObj;
    private String grossweight = "";
    private String tare = "";
    private long id;

    @Override
    protected int setLayoutId() {
        return R.layout.act_weightinfos;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // If no "id" extra is present, 0 is used and the title shows "No.0".
        id = intent.getLongExtra("id", 0);
        tv_toolbar_title.setText(getString(R.string.guobandanluru)+"No."+id);
    }

    @Override
    protected void initOper() {
        tv_commit_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grossweight = et_grossweight.getText().toString().trim();
                tare = et_tare.getText().toString().trim();
                // Both trimmed fields must be non-empty before any request is made. A missing
                // gross weight is reported before a missing tare, and each case shows its own
                // prompt.
                if ((!"".equals(grossweight)) && (grossweight != null)){
                    if ((!"".equals(tare) && tare != null)){
                        update();
                    }else{
                        showToast("请输入皮重");
                    }
                }else{
                    showToast("请输入毛重");
                }
            }
        });
    }

    private void update(){
        ViewOnClickTask updateTask = new ViewOnClickTask(this, "加载中...") {
            @Override
            protected void successUI() {
                check();
            }

            @Override
            public Object call() throws Exception {
                RpcObject parmObject = rpcObj;
                // Only the first Detail entry carries the weights, so the loaded record needs at
                // least one Detail row.
                RpcObject details = parmObject.getManyList("Detail").get(0);
                // Text such as "12a" makes the BigDecimal constructor throw inside call, so the
                // update RPC is not sent.
                details.setMoney("GrossWeight", new BigDecimal(grossweight));
                details.setMoney("Tare", new BigDecimal(tare));
                RpcFacade.rpcCall(RpcUrl.WeighRpc_update,parmObject);
                return null;
            }
        };
        updateTask.execute();
    }

    private void check(){
        ViewOnClickTask checkTask = new ViewOnClickTask(this,"加载中...") {
            @Override
            protected void successUI() {
                showToast("审核成功");
                finish();
            }

            @Override
            public Object call() throws Exception {
                // The check is made by record ID alone, not with the edited object.
                RpcFacade.rpcCall(RpcUrl.WeighRpc_check,id);
                return null;
            }
        };
        checkTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load runs on every resume, not just the first, so returning to this screen
        // overwrites the fields with the server's current values.
        load();
    }

    private void load() {
        ViewOnClickTask loadTask = new ViewOnClickTask(this,"加载中...") {
            @Override
            protected void successUI() {
                List<RpcObject> detailsList = rpcObj.getManyList("Detail");
                // Each field is filled only when the server has a value for it, so an empty weight
                // keeps whatever text the field already holds.
                if ((detailsList != null)&& (detailsList.size() > 0)){
                    if (detailsList.get(0).getMoney("GrossWeight") != null){
                        et_grossweight.setText(detailsList.get(0).getMoney("GrossWeight").toString());
                    }
                    if (detailsList.get(0).getMoney("Tare") != null){
                        et_tare.setText(detailsList.get(0).getMoney("Tare").toString());
                    }
                }

            }

            @Override
            public Object call() throws Exception {
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.WeighRpc_load,id);
                rpcObj = result.getRpcObject(RpcUrl.WeightAppList_fanhui);
                return null;
            }
        };
        loadTask.execute();
    }
}
