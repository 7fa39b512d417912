/*
 * Builds a dashboard fragment with overall pen totals, a two-column grid of per-area summaries and
 * a banner image. Which sections show follows the codes "003", "004" and "006", checked in
 * MainActivity.homepageList on each resume and in any sticky HomepageEvent delivered to it. Each
 * resume also starts two RPC tasks: one fills the four total TextViews, the other rebuilds the
 * area list and installs a fresh adapter. Tapping an area opens PianquinfosActivity with that
 * area's id and name.
 */
package com.solnoto.ytzh.index.shangpin;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.bean.ShangpinPianquBean;
import com.solnoto.ytzh.home.MainActivity;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.index.HomepageEvent;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.RecyclerViewUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShangpinFragment extends BaseFragment {

    @BindView(R.id.shangpin_banner)
    ImageView shangpin_banner;

    @BindView(R.id.shangpin_zonglan)
    TextView shangpin_zonglan;

    @BindView(R.id.shangpin_zongcunlan)
    TextView shangpin_zongcunlan;

    @BindView(R.id.shangpin_zongkonglan)
    TextView shangpin_zongkonglan;

    @BindView(R.id.shangpin_zongzhishu)
    TextView shangpin_zongzhishu;

    @BindView(R.id.rv_shangpinpianqu)
    RecyclerView rv_shangpinpianqu;

    @BindView(R.id.ll_fourareas)
    LinearLayout ll_fourareas;


    /**
     * Passed by reference to the adapter, so clearing it in successUI also empties the adapter's
     * data until the new adapter is installed.
     */
    private List<ShangpinPianquBean> list;
    /**
     * Null until the first area load finishes; the item click listener reads ids through it.
     */
    private ShangpinPianquAdapter shangpinPianquAdapter;

    private GridLayoutManager mLayoutManager;


    @Override
    protected int setLayout() {
        return R.layout.fragment_index_shangpin;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy; because the subscriber is sticky, registering
        // delivers the last posted HomepageEvent at once, if there is one.
        EventBus.getDefault().register(this);
        Glide.with(getActivity())
                .load(R.drawable.shangpinjibbb)
                .error(R.mipmap.ic_launcher_round)
                .placeholder(R.mipmap.ic_launcher_round)
                .into(shangpin_banner);

        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        rv_shangpinpianqu.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
    }

    @Override
    protected void initOper() {

        RecyclerViewUtil util = new RecyclerViewUtil(getActivity(), rv_shangpinpianqu);
        util.setOnItemClickListener(new RecyclerViewUtil.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, long ID) {
                Intent intent = new Intent(getActivity(), PianquinfosActivity.class);
                // The id comes from the adapter's getItemId, which returns the bean's
                // WeatherArea_ID, while the name is read at the same position in list.
                intent.putExtra("id", shangpinPianquAdapter.getItemId(postion));
                intent.putExtra("name", list.get(postion).getPianqu());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Same rules as onEvent, applied from the static homepageList so visibility is correct
        // even when no event arrives; each code shows its section when present and sets it GONE
        // otherwise.
        if(MainActivity.homepageList.contains("003")){
            ll_fourareas.setVisibility(View.VISIBLE);
        }else{
            ll_fourareas.setVisibility(View.GONE);
        }
        if(MainActivity.homepageList.contains("004")){
            rv_shangpinpianqu.setVisibility(View.VISIBLE);
        }else{
            rv_shangpinpianqu.setVisibility(View.GONE);
        }
        if(MainActivity.homepageList.contains("006")){
            shangpin_banner.setVisibility(View.VISIBLE);
        }else{
            shangpin_banner.setVisibility(View.GONE);
        }
        // Both loads run on every resume, so totals and grid are refreshed each time the fragment
        // resumes.
        BreedFactoryCountInfo();
        BreedFactoryAreaCountInfo();
    }

    private void BreedFactoryAreaCountInfo() {
        ViewOnClickTask areaTask = new ViewOnClickTask(getActivity(), "加载中...") {

            List<RpcObject> rpcList;

            @Override
            protected void successUI() {
                // Clearing before refilling keeps repeated resumes from duplicating areas.
                list.clear();
                for (int i = 0; i < rpcList.size(); i++) {
                    ShangpinPianquBean shangpinPianquBean = new ShangpinPianquBean();
                    shangpinPianquBean.setId(rpcList.get(i).getLong("WeatherArea_ID"));
                    shangpinPianquBean.setPianqu(rpcList.get(i).getString("WeatherArea_Name"));
                    // Counts are stored preformatted, e.g. ZongLan 12 becomes "总栏:12", so the
                    // adapter only sets the text.
                    shangpinPianquBean.setZonglan("总栏:" + rpcList.get(i).getInt("ZongLan"));
                    shangpinPianquBean.setCunlan("存栏:" + rpcList.get(i).getInt("CunLan"));
                    shangpinPianquBean.setKonglan("空栏:" + rpcList.get(i).getInt("KongLan"));
                    list.add(shangpinPianquBean);

                }
                // A new adapter and a two-column vertical grid manager are installed on each load
                // instead of notifying the old adapter.
                shangpinPianquAdapter = new ShangpinPianquAdapter(getActivity(), list);
                mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
                rv_shangpinpianqu.setLayoutManager(mLayoutManager);
                rv_shangpinpianqu.setAdapter(shangpinPianquAdapter);


            }

            @Override
            public Object call() throws Exception {
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.BreedReportRpcAreaCountInfo);
                rpcList = result.getRpcObjectList(RpcUrl.BreedReportRpcAreaCountInfo_fanhui);
                return null;
            }
        };
        areaTask.execute();
    }

    private void BreedFactoryCountInfo() {
        ViewOnClickTask BreedFactoryCountInfoTask = new ViewOnClickTask(getActivity(), "加载中...") {

            RpcObject rpc;

            @Override
            protected void successUI() {
                shangpin_zonglan.setText("总栏:" + rpc.getInt("ZongLan"));
                shangpin_zongcunlan.setText("存栏:" + rpc.getInt("CunLan"));
                shangpin_zongkonglan.setText("空栏:" + rpc.getInt("KongLan"));
                // setScale(0, ROUND_DOWN) truncates toward zero: 1234.9 shows as "总只数:1234" and
                // -2.7 as "总只数:-2".
                shangpin_zongzhishu.setText("总只数:" + rpc.getDecimal("BreedNumber").setScale(0, BigDecimal.ROUND_DOWN)+"");

            }

            @Override
            public Object call() throws Exception {
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.BreedReportRpcCountInfo);
                // A single object, not a list, is read under the BreedReportRpcCountInfo_fanhui
                // key.
                rpc = result.getRpcObject(RpcUrl.BreedReportRpcCountInfo_fanhui);
                return null;
            }
        };
        BreedFactoryCountInfoTask.execute();
    }

    /**
     * Delivered on the main thread so the view calls happen there; only visibility changes, and no
     * data is reloaded.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HomepageEvent event) {
        if (event.getHomepageList().contains("003")) {
            ll_fourareas.setVisibility(View.VISIBLE);
        } else {
            ll_fourareas.setVisibility(View.GONE);
        }
        if (event.getHomepageList().contains("004")) {
            rv_shangpinpianqu.setVisibility(View.VISIBLE);
        } else {
            rv_shangpinpianqu.setVisibility(View.GONE);
        }
        if (event.getHomepageList().contains("006")) {
            shangpin_banner.setVisibility(View.VISIBLE);
        } else {
            shangpin_banner.setVisibility(View.GONE);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unregistering, EventBus no longer delivers events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
