/*
 * Displays the eleven daily figures for one house: the pager's current item selects a bean from
 * ShowInfoActivity.list, and that bean's text goes into the bound views. Filling happens in two
 * places: lazyLoad, when the page becomes visible after its views exist, and onResume, for the
 * page visible at resume time. Both read the activity and its static list, so they rely on the
 * activity having finished a load first.
 */
package com.solnoto.ytzh.work.productiondaily;

import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;

public class ShowInfoFragment extends BaseFragment {

    @BindView(R.id.frag_death_info)
    TextView frag_death_info;
    @BindView(R.id.frag_eliminate_info)
    TextView frag_eliminate_info;
    @BindView(R.id.frag_water_info)
    TextView frag_water_info;
    @BindView(R.id.frag_weight_info)
    TextView frag_weight;
    @BindView(R.id.frag_mint_info)
    TextView frag_mint_info;
    @BindView(R.id.frag_maxt_info)
    TextView frag_maxt_info;
    @BindView(R.id.frag_minh_info)
    TextView frag_minh_info;
    @BindView(R.id.frag_maxh_info)
    TextView frag_maxh_info;
    @BindView(R.id.frag_minw_info)
    TextView frag_minw_info;
    @BindView(R.id.frag_maxw_info)
    TextView frag_maxw_info;
    @BindView(R.id.frag_pressure_info)
    TextView frag_pressure_info;

    /**
     * Owning activity, cast in initView; it is used only to read the pager's current position.
     */
    private ShowInfoActivity activity;

    @Override
    protected int setLayout() {
        return R.layout.frag_dailyinfo;
    }

    @Override
    protected void initView() {
        activity = (ShowInfoActivity) getActivity();
        // Marks the views as bound. setUserVisibleHint can arrive before this, while the activity
        // and the text views are still null.
        isViewCreated = true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initOper() {
    }

    /**
     * lazyLoad fills the views only when both flags are true, and it resets both flags afterwards.
     */
    private boolean isViewCreated;       //界面是否已创建完成
    private boolean isUIVisible;         //是否可见状态

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见，获取该标志记录下来  
        //在false  --切换到-- true坐这个状态的改变  
        //或者 true --切换到-- false坐这个状态的改变  
        if (isVisibleToUser) {
            // Recording visibility before calling lazyLoad lets the fill happen at once if the
            // views exist. If they do not yet exist, nothing is filled here, and onResume fills
            // the visible page instead.
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Every read here uses list.get(currentItem); with item 2 current, all eleven texts come from
     * the third bean.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            frag_death_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getSiwang());//死亡
            frag_eliminate_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getTaotai());//淘汰
            frag_water_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getYinshuiliang());//饮水量
            frag_weight.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getTizhong());//体重
            frag_mint_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getZuidiwendu());//最低温度
            frag_maxt_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getZuigaowendu());//最高温度
            frag_minh_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getZuidishidu());//最低湿度
            frag_maxh_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getZuigaoshidu());//最高湿度
            frag_minw_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getZuixiaotongfeng());//最小通风
            frag_maxw_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getZuidatongfeng());//最大通风
            frag_pressure_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getFuya());//负压
            // Resetting both flags makes this a one-time fill: later changes in visibility do
            // nothing until initView runs again and sets isViewCreated.
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills the shown page's views on every resume without checking the flags. A neighbour
        // page keeps its own house's figures; lazyLoad fills it when it is shown. It needs
        // ShowInfoActivity.list to be non-null and to contain the current item.
        if (!getUserVisibleHint()) {
            return;
        }
        frag_death_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getSiwang());//死亡
        frag_eliminate_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getTaotai());//淘汰
        frag_water_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getYinshuiliang());//饮水量
        frag_weight.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getTizhong());//体重
        frag_mint_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getZuidiwendu());//最低温度
        frag_maxt_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getZuigaowendu());//最高温度
        frag_minh_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getZuidishidu());//最低湿度
        frag_maxh_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getZuigaoshidu());//最高湿度
        frag_minw_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getZuixiaotongfeng());//最小通风
        frag_maxw_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getZuidatongfeng());//最大通风
        frag_pressure_info.setText(ShowInfoActivity.list.get(activity.mViewPager.getCurrentItem()).getFuya());//负压
    }
}
