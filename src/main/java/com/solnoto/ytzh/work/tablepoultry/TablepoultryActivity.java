/*
 * Shows one tab per weather area, each page a ChangleFragment built for that area's ID and a
 * chosen day. GetAllWeatherAreas fetches the area list over JSON-RPC; successUI then clears the
 * parallel lists, refills names and IDs, and calls initTabLayout followed by initViewPager, which
 * creates the fragments and a new pager adapter. On resume, until a date has been picked, it loads
 * with yesterday's time; picking a date reloads with that time, sets flag, and posts a sticky
 * ChoseEvent. The date is not sent with the RPC; only the fragments receive it.
 */
package com.solnoto.ytzh.work.tablepoultry;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.ui.CalendarDialogFragment;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.tablepoultry.changle.ChangleFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;

public class TablepoultryActivity extends BaseActivity implements CalendarDialogFragment.CalendarClickListener{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tabLayout_tablep)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager_tablep)
    ViewPager mViewPager;

    /**
     * Read directly by TabViewPagerAdapter, so position i takes fragment i and title i. The two
     * lists must stay the same length.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList =new ArrayList<>();
    private TabViewPagerAdapter mViewPagerAdapter;
    private List<String> areasList;//地区名称集合
    private List<Long> itemIdList;//地区id集合
    /**
     * This field is written in call() and then read by successUI and initTabLayout, so both depend
     * on the request having completed.
     */
    private List<RpcObject> rpcList;
    /**
     * Once set by a calendar pick, later resumes skip the reload with yesterday's date.
     */
    private boolean flag = false;//是否选择时间标识

    @Override
    protected int setLayoutId() {
        return R.layout.act_tablepoultry;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//finish，退出当前activity
            }
        });
        tv_toolbar_title.setText("商品鸡报表");
    }


    @Override
    protected void initData() {
        areasList = new ArrayList<>();
        itemIdList = new ArrayList<>();
    }


    @Override
    protected void initOper() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!flag){
            // 24*60*60*1000 is 86,400,000 ms, exactly one day back, and it fits in an int.
            GetAllWeatherAreas(System.currentTimeMillis() - 24*60*60*1000);
            tv_toolbar_title.setText(DateTimeUtil.getyestoday());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flag = false;
    }

    /**
     * 获取全部的气象地点列表
     */
    private void GetAllWeatherAreas(final long time) {
        ViewOnClickTask GetAllWeatherAreasTask = new ViewOnClickTask(this,"加载中...") {
            @Override
            public Object call() throws Exception {
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.GetAllWeatherAreas);
                rpcList = result.getRpcObjectList(RpcUrl.GetAllWeatherAreas_fanhui);
                return null;
            }

            @Override
            protected void successUI() {
                areasList.clear();
                itemIdList.clear();
                mTitleList.clear();
                mFragmentList.clear();
                // Each area adds its name and its ID at the same index, keeping areasList and
                // itemIdList parallel.
                for (int i = 0; i < rpcList.size(); i ++){
                    areasList.add(rpcList.get(i).getString("Name"));
                    itemIdList.add(rpcList.get(i).getLong("ID"));
                }
                // Titles are filled before initViewPager, because setupWithViewPager builds the
                // tabs from getPageTitle, which reads mTitleList.
                initTabLayout();
                initViewPager(time);
            }
        };GetAllWeatherAreasTask.execute();
    }

    private void initViewPager(long time) {
        for (int i = 0; i < areasList.size(); i++){
            // Every area's fragment gets the same time; only the area ID differs.
            mFragmentList.add(ChangleFragment.newInstance(itemIdList.get(i),time));
        }
        mViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initTabLayout() {
        for (int i = 0; i < rpcList.size(); i ++){
            mTitleList.add(rpcList.get(i).getString("Name"));
        }
        // Scrollable mode lets many areas stay at their natural width instead of being squeezed
        // into the screen.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void onStartCalendarClick(Date date) {
        // The picked day reaches the fragments through this reload. Setting flag afterwards stops
        // onResume from replacing it with yesterday.
        GetAllWeatherAreas(date.getTime());
        flag = true;
        tv_toolbar_title.setText(DateTimeUtil.getYMD2(date));

        //通知界面刷新
        EventBus.getDefault().postSticky(new ChoseEvent(date.getTime()));
    }

    @Override
    public void onEndCalendarClick(Date date) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        menu.findItem(R.id.search_addr).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search_addr:
                //跳转到日历界面
                new CalendarDialogFragment().show(getSupportFragmentManager(), "start");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private class TabViewPagerAdapter extends FragmentPagerAdapter {
        public TabViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from mFragmentList while titles come from mTitleList, so both
            // must have been filled from the same rpcList.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
