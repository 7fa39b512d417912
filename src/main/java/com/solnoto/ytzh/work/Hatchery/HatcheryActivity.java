/*
 * Lists the units returned by an RPC lookup and opens the hatchery report for the tapped one. On
 * every resume a background task calls GetChoiceBoxWords and stores the returned objects. On
 * success it rebuilds the shared `list`, taking Item1 as a long id and Item2 as a name, and
 * installs a fresh HatcheryAdapter. A row tap sends the adapter's row id and the name at that
 * position to HatcheryReportActivity.
 */
package com.solnoto.ytzh.work.Hatchery;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;

import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

/**
 * 孵化日报表
 */
public class HatcheryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.lv_hatchery)
    ListView lv_hatchery;

    private  HatcheryAdapter adapter;
    /**
     * Filled only by the task's success callback; the click handler reads the name by position, so
     * its order must match the adapter's rows.
     */
    private List<HatcheryBean> list;

    @Override
    protected int setLayoutId() {
        return R.layout.act_hatchery;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "孵化日报", new Toolbar.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
    }

    @Override
    protected void initOper() {
        lv_hatchery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The id passed on is the row id the adapter reports for that row; the name is read
               // from `list` at the same position.
               startActivity(new Intent(HatcheryActivity.this,HatcheryReportActivity.class)
                                .putExtra("hatchingStoreID",id)
                                .putExtra("HatchName",list.get(position).getName())
               );
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once in initData means the units are fetched again each time
        // this screen returns to the front.
        GetChoiceBoxWords();
    }
    //GetChoiceBoxWords
    private void GetChoiceBoxWords() {
        ViewOnClickTask mHatcheryTask = new ViewOnClickTask(this, "加载中...") {

            // Written in call() on the task's worker side, then read in successUI() after the call
            // completes.
            List<RpcObject> rpcobj;

            @Override
            protected void successUI() {
                list.clear();
                for (int i = 0; i < rpcobj.size(); i++) {
                        // Item1 must be numeric text: "12" becomes 12L, while a non-numeric or
                        // null value makes Long.parseLong throw.
                        list.add(new HatcheryBean(Long.parseLong(rpcobj.get(i).getString("Item1")),
                                rpcobj.get(i).getString("Item2")
                        ));
                }
                // A new adapter is built on every load instead of notifying the old one, so the
                // adapter field always reflects the latest list.
                adapter = new HatcheryAdapter(HatcheryActivity.this,list);
                lv_hatchery.setAdapter(adapter);

            }

            @Override
            public Object call() throws Exception {


                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.GetChoiceBoxWords,"B3ProduceUnitedInfos_属性是孵化厂的受权限树控制的生产单位","","");
                rpcobj = result.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);
                return null;
            }
        };
        mHatcheryTask.execute();
    }
}
