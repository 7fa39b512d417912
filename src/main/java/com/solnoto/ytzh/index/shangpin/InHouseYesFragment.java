/*
 * Shows the reviewed tab's list. initData builds five sample beans and attaches the adapter once,
 * so it needs lv_inhouseyes bound before it runs. Load-more appends five more rows after a
 * one-second delay. Pull-down refresh is disabled.
 */
package com.solnoto.ytzh.index.shangpin;

import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.bean.InhouseBean;
import com.solnoto.ytzh.ui.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 入舍单已审核 碎片
 */

public class InHouseYesFragment extends BaseFragment implements RefreshLayout.OnLoadListener {

    @BindView(R.id.lv_inhouseyes)
    ListView lv_inhouseyes;//ListView
    @BindView(R.id.rfl_inhouseyes)
    RefreshLayout rfl_inhouseyes;//刷新布局
    private List<InhouseBean> mList;//数据集合
    private InHouseAdapter mAdapter;
    private int page=0;//第几页

    @Override
    protected int setLayout() {
        return R.layout.frag_inhouse_yes;
    }

    @Override
    protected void initView() {
        //禁用下拉刷新
        rfl_inhouseyes.setEnabled(false);
    }

    @Override
    protected void initData() {
        mList=new ArrayList<>();
        // The id uses addition and the texts use concatenation. For i = 2 the bean gets id 7 and
        // text "25".
        for (int i = 0; i <5; i++) {
            // 批次  养殖场  日期  状态
            mList.add(new InhouseBean(i+5, i+"5",i+"5","2017/09/09","已审核"));
        }
        mAdapter=new InHouseAdapter(getActivity(),mList);
        lv_inhouseyes.setAdapter(mAdapter);
    }

    @Override
    protected void initOper() {
        rfl_inhouseyes.setOnLoadListener(this);//加载刷新
    }

    @Override
    public void onLoad() {
        rfl_inhouseyes.postDelayed(new Runnable() {
            @Override
            public void run() {
                rfl_inhouseyes.setLoading(false);
                for (int i = 0; i <5; i++) {
                    // Loaded rows use id i and plain i text, the same values InHouseAllFragment
                    // produces, not the i+5 pattern of initData.
                    mList.add(new InhouseBean(i, "" + i,""+i,"2017/08/09","已审核"));
                }
                mAdapter.notifyDataSetChanged();
            }
        },1000);
    }
}
