/*
 * Shows a banner image and a two-column grid of counts, fetching the counts with a remote call
 * each time the fragment resumes. The fetched records become FumudaiBeans in a list the fragment
 * owns, and each load installs a fresh FumudaiAdapter over that list. The visibility of the banner
 * and the grid comes from a list of codes, read from MainActivity.homepageList on resume and from
 * a sticky HomepageEvent. Tapping a cell opens ThreeTypeActivity with the cell's id as the
 * "status" extra.
 */
package com.solnoto.ytzh.index.fumudai;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.bean.FumudaiBean;
import com.solnoto.ytzh.home.MainActivity;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.index.HomepageEvent;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 父母代模块
 */

public class FumudaiFragment extends BaseFragment {

    @BindView(R.id.fumudai_banner)
    ImageView fumudai_banner;

    @BindView(R.id.rv_fuwudai)
    RecyclerView rv_fuwudai;
    private List<FumudaiBean> fumudaiBeenList;
    private GridLayoutManager mLayoutManager;
    private FumudaiAdapter fumudaiAdapter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_index_fumudai;
    }

    @Override
    protected void initView() {
        // Registering here means a sticky HomepageEvent that was already posted is delivered at
        // once on the main thread, so visibility is applied before the first load; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // The error and placeholder images both fall back to the launcher icon.
        Glide.with(getActivity()).load(R.drawable.fumudaibarimg)
                .error(R.mipmap.ic_launcher_round)
                .placeholder(R.mipmap.ic_launcher_round)
                .into(fumudai_banner);
    }

    @Override
    protected void initData() {

        // Created once and reused, since each load clears and refills this same list.
        fumudaiBeenList = new ArrayList<>();


    }

    @Override
    protected void initOper() {

        RecyclerViewUtil util = new RecyclerViewUtil(getActivity(), rv_fuwudai);
        util.setOnItemClickListener(new RecyclerViewUtil.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ThreeTypeActivity.class);
                // The item id, not the position, is the bean's status code. It is put as a long,
                // so ThreeTypeActivity has to read it with getLongExtra. fumudaiAdapter is only
                // assigned after a load succeeds.
                intent.putExtra("status", fumudaiAdapter.getItemId(position));
                startActivity(intent);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // A null list leaves both views as they are. Otherwise "005" controls the grid and "006"
        // the banner, and each is shown only when its code is present.
        if (MainActivity.homepageList != null) {
            if (MainActivity.homepageList.contains("005")) {
                rv_fuwudai.setVisibility(View.VISIBLE);
            } else {
                rv_fuwudai.setVisibility(View.GONE);
            }
            if (MainActivity.homepageList.contains("006")) {
                fumudai_banner.setVisibility(View.VISIBLE);
            } else {
                fumudai_banner.setVisibility(View.GONE);
            }
        }

        // Because this reloads on every resume, returning from ThreeTypeActivity refreshes the
        // counts.
        HouseTypeCount();
    }

    private void HouseTypeCount() {
        ViewOnClickTask HouseTypeCountTask = new ViewOnClickTask(getActivity(), "加载中...")  {

            // Assigned only in call(). successUI reads it, so it depends on call() having
            // returned.
            List<RpcObject> rpcList;

            @Override
            protected void successUI() {
                // Clearing first keeps a reload from appending duplicates of the previous result.
                fumudaiBeenList.clear();

                for (int i = 0; i < rpcList.size(); i++) {
                    // Each record's "Status" becomes the bean id that picks the icon and label,
                    // and "Number" becomes the count shown beside it.
                    fumudaiBeenList.add(new FumudaiBean(
                            rpcList.get(i).getInt("Status"),
                            rpcList.get(i).getInt("Number")));
                }

                fumudaiAdapter = new FumudaiAdapter(getActivity(), fumudaiBeenList);
                // Two columns, scrolling vertically. Both the layout manager and the adapter are
                // replaced on every successful load.
                mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
                rv_fuwudai.setLayoutManager(mLayoutManager);
                rv_fuwudai.setAdapter(fumudaiAdapter);

            }

            @Override
            public Object call() throws Exception {
                //  父母代 --页面
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.HouseTypeCount);
                rpcList = result.getRpcObjectList(RpcUrl.HouseTypeCount_fanhui);
                return null;
            }
        };
        HouseTypeCountTask.execute();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HomepageEvent event) {
        // Applies the same rule as onResume to the event's list, so whichever of the two runs last
        // decides visibility.
        if (event.getHomepageList() != null) {
            if (event.getHomepageList().contains("005")) {
                rv_fuwudai.setVisibility(View.VISIBLE);
            } else {
                rv_fuwudai.setVisibility(View.GONE);
            }
            if (event.getHomepageList().contains("006")) {
                fumudai_banner.setVisibility(View.VISIBLE);
            } else {
                fumudai_banner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
