/*
 * Shows the all tab's list of in-house records. Pull-down refresh is disabled, and load-more
 * appends rows. onResume fills mList with five sample beans and sets a new adapter on it. onLoad
 * appends to the same list and notifies that adapter. Tapping a row opens the detail screen.
 */
package com.solnoto.ytzh.index.shangpin;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.bean.InhouseBean;
import com.solnoto.ytzh.ui.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 入舍单全部 碎片
 */

public class InHouseAllFragment extends BaseFragment implements RefreshLayout.OnLoadListener,SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.lv_inhouseall)
    ListView lv_inhouseall;//ListView
    @BindView(R.id.rfl_inhouseall)
    RefreshLayout rfl_inhouseall;//刷新布局
    private List<InhouseBean> mList;//数据集合
    private InHouseAdapter mAdapter;
    private int page=0;//第几页

    @Override
    protected int setLayout() {
        return R.layout.frag_inhouse_all;
    }

    @Override
    protected void initView() {
        //禁用下拉刷新
        rfl_inhouseall.setEnabled(false);
    }

    @Override
    protected void initData() {
        mList=new ArrayList<>();
    }

    @Override
    protected void initOper() {
        rfl_inhouseall.setOnLoadListener(this);//加载刷新
        rfl_inhouseall.setOnRefreshListener(this);//刷新
        lv_inhouseall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the detail screen without passing the tapped item.
                startActivity(new Intent(getActivity(),InHouseInfoActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared and a new adapter is set, so each resume resets it to five rows with
        // ids 0 to 4. Rows added by onLoad are dropped. Hiding and showing this fragment from the
        // activity does not call onResume.
        mList.clear();
        for (int i = 0; i <5; i++) {
        // 批次  养殖场  日期  状态
            mList.add(new InhouseBean(i, "" + i,""+i,"2017/08/09","已审核"));
        }
        mAdapter=new InHouseAdapter(getActivity(),mList);
        lv_inhouseall.setAdapter(mAdapter);
    }

    @Override
    public void onLoad() {
        // After one second, on the main thread, this stops the loading indicator and appends five
        // rows. mAdapter must already exist from onResume. After one load the list holds ten rows,
        // with ids 0 to 4 twice.
        rfl_inhouseall.postDelayed(new Runnable() {
            @Override
            public void run() {
                rfl_inhouseall.setLoading(false);
                for (int i = 0; i <5; i++) {
                    mList.add(new InhouseBean(i, "" + i,""+i,"2017/08/09","已审核"));
                }
                mAdapter.notifyDataSetChanged();
            }
        },1000);
    }

    @Override
    public void onRefresh() {
        // Pull-down is disabled in initView, so this only clears any refresh indicator.
        rfl_inhouseall.setRefreshing(false);
    }
}
