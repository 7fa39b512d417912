/*
 * Shows one day's production report: on every resume it fetches the report for the id passed in
 * the intent, turns each detail row into a WriteBean in the static list, and builds one scrollable
 * tab and one ShowInfoFragment per row. The toolbar title starts as a fixed string in initView and
 * is replaced by the report's date once a load succeeds. The fragments get no arguments and read
 * their figures from ShowInfoActivity.list, so that list must be filled before the pager is set
 * up; onDestroy releases it. Tab titles, fragments and beans all come from the same rpcObjectList,
 * which keeps their sizes and positions aligned.
 */
package com.solnoto.ytzh.work.productiondaily;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.WriteBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.DateTimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

/**
 * 生产日报详情
 */
public class ShowInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tabLayout_dailyinfo)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager_dailyinfo)
    ViewPager mViewPager;

    /**
     * Detail rows of the last loaded report, set in successUI and then read by initTabLayout and
     * initViewPager, so both of those must run only after a load has succeeded.
     */
    private List<RpcObject> rpcObjectList;
    /**
     * Report id from the launching intent; it is 0 when the extra is absent, and that value is
     * sent to the server unchanged.
     */
    private long id;

    /**
     * Pages and their titles are index-aligned: position i in both lists comes from detail row i,
     * and the adapter reads both lists by the same position.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    /**
     * Beans shared with ShowInfoFragment, which indexes this list by the pager's current item; it
     * is null before initData runs and again after onDestroy.
     */
    public static List<WriteBean> list = null;
    private TabViewPagerAdapter mViewPagerAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.act_dailyinfo;
    }

    @Override
    protected void initView() {

        initToolbar(mToolbar, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置一个标题
        tv_toolbar_title.setText("\u751f\u4ea7\u65e5\u62a5\u8be6\u60c5");
    }

    @Override
    protected void initData() {
        id = getIntent().getLongExtra("id", 0);
        // Assigning a new list here replaces any list left by an earlier instance, and it lets the
        // first successUI clear and refill it.
        list = new ArrayList<>();
    }

    @Override
    protected void initOper() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load starts here rather than in initData, each return to the screen reruns
        // the whole fetch and rebuilds the tabs and pages.
        LoadOne();
    }

    private void LoadOne() {
        ViewOnClickTask DayProductRpcLoadTask = new ViewOnClickTask(ShowInfoActivity.this, "\u52a0\u8f7d\u4e2d...") {

            // Carries the server reply from call to successUI; successUI reads it directly, so it
            // depends on call having completed first.
            RpcObject rpcobj;

            @Override
            public Object call() throws Exception {
                // Fetches the report for id; the report object is then read from the result under
                // the key RpcUrl.DayProductRpc_Query_fanhui.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.DayProductRpc_Load, id);

                rpcobj = result.getRpcObject(RpcUrl.DayProductRpc_Query_fanhui);

                return null;
            }


            @Override
            protected void successUI() {
                // Clearing first stops repeated resumes from appending a second copy of every row.
                list.clear();
                //说明具体哪天的生产日报数据
                tv_toolbar_title.setText(DateTimeUtil.getYMD2(rpcobj.getDate("Date")));
                //获取数据列表
                rpcObjectList = rpcobj.getManyList("Details");
                //遍历数据，缺失的字段用-1000（房舍名用空串）代替
                for (int i = 0; i < rpcObjectList.size(); i++) {
                    // Each field falls back on its own. Integers become their decimal text, and
                    // decimals use BigDecimal's text, so 12.50 stays "12.50". new
                    // BigDecimal(-1000) + "" gives the same "-1000" as the plain string fallbacks.
                    WriteBean bean = new WriteBean();

                    // Each getter is called twice, once for the null test and once for the value;
                    // a missing house id is stored as the number -1000L rather than as text.
                    if (rpcObjectList.get(i).getLong("House_ID") != null) {
                        bean.setHouseid(rpcObjectList.get(i).getLong("House_ID"));
                    } else {
                        bean.setHouseid(-1000L);
                    }
                    if (rpcObjectList.get(i).getString("House_Name") != null) {
                        bean.setHousename(rpcObjectList.get(i).getString("House_Name"));
                    } else {
                        bean.setHousename("");
                    }
                    if (rpcObjectList.get(i).getInt("DieNumber") != null) {
                        bean.setSiwang(rpcObjectList.get(i).getInt("DieNumber") + "");
                    } else {
                        bean.setSiwang("-1000");
                    }
                    if (rpcObjectList.get(i).getInt("Obsolete") != null) {
                        bean.setTaotai(rpcObjectList.get(i).getInt("Obsolete") + "");
                    } else {
                        bean.setTaotai("-1000");
                    }
                    if (rpcObjectList.get(i).getDecimal("WaterIntake") != null) {
                        bean.setYinshuiliang(rpcObjectList.get(i).getDecimal("WaterIntake") + "");
                    } else {
                        bean.setYinshuiliang(new BigDecimal(-1000) + "");
                    }
                    if (rpcObjectList.get(i).getDecimal("Weight") != null) {
                        bean.setTizhong(rpcObjectList.get(i).getDecimal("Weight") + "");
                    } else {
                        bean.setTizhong(new BigDecimal(-1000) + "");
                    }
                    if (rpcObjectList.get(i).getDecimal("MinTemperature") != null) {
                        bean.setZuidiwendu(rpcObjectList.get(i).getDecimal("MinTemperature") + "");
                    } else {
                        bean.setZuidiwendu("-1000");
                    }
                    if (rpcObjectList.get(i).getDecimal("MaxTemperature") != null) {
                        bean.setZuigaowendu(rpcObjectList.get(i).getDecimal("MaxTemperature") + "");
                    } else {
                        bean.setZuigaowendu("-1000");
                    }
                    if (rpcObjectList.get(i).getDecimal("MinHumidity") != null) {
                        bean.setZuidishidu(rpcObjectList.get(i).getDecimal("MinHumidity") + "");
                    } else {
                        bean.setZuidishidu("-1000");
                    }
                    if (rpcObjectList.get(i).getDecimal("MaxHumidity") != null) {
                        bean.setZuigaoshidu(rpcObjectList.get(i).getDecimal("MaxHumidity") + "");
                    } else {
                        bean.setZuigaoshidu("-1000");
                    }
                    // The two air-quantity fields and the negative pressure are read as strings
                    // and stored as they are.
                    if (rpcObjectList.get(i).getString("NightMinAirQuantity") != null) {
                        bean.setZuixiaotongfeng(rpcObjectList.get(i).getString("NightMinAirQuantity"));
                    } else {
                        bean.setZuixiaotongfeng("-1000");
                    }
                    if (rpcObjectList.get(i).getString("DayMaxAirQuantity") != null) {
                        bean.setZuidatongfeng(rpcObjectList.get(i).getString("DayMaxAirQuantity"));
                    } else {
                        bean.setZuidatongfeng("-1000");
                    }
                    if (rpcObjectList.get(i).getString("NegativePressure") != null) {
                        bean.setFuya(rpcObjectList.get(i).getString("NegativePressure") + "");
                    } else {
                        bean.setFuya("-1000");
                    }
                    list.add(bean);
                }
                //TabLayout
                initTabLayout();
                //ViewPager
                initViewPager();
            }
        };
        // Starts the task; successUI is the only place that refreshes the beans, the tabs and the
        // pages.
        DayProductRpcLoadTask.execute();

    }

    /**
     * Must run before initViewPager, because setupWithViewPager builds the tabs from the adapter's
     * getPageTitle, which reads mTitleList. Titles take House_Name as returned, without the
     * empty-string substitution that the beans get.
     */
    private void initTabLayout() {
        mTitleList.clear();
        for (int i = 0; i < rpcObjectList.size(); i++) {
            String houseName = rpcObjectList.get(i).getString("House_Name");
            mTitleList.add(houseName);
        }
        // Scrollable mode keeps any number of houses in one row of tabs instead of squeezing them
        // to the width of the bar.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the static list drops the beans once this screen closes; fragments must not read
        // it after onDestroy has run.
        if (list != null) {
            list.clear();
            list = null;
        }

        if (mFragmentList != null) {
            mFragmentList.clear();
            mFragmentList = null;
        }

        if (mTitleList != null) {
            mTitleList.clear();
            mTitleList = null;
        }
    }

    /**
     * 设置viewpager
     */
    private void initViewPager() {

        // New fragment instances are made on every load, one per detail row, so page i is meant to
        // show the figures of row i through the static list.
        mFragmentList.clear();
        for (int i = 0; i < rpcObjectList.size(); i++) {
            mFragmentList.add(new ShowInfoFragment());
        }

        // Setting a new adapter makes the pager, and through setupWithViewPager also the tabs,
        // follow the freshly built lists.
        mViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit of 1 keeps one page on each side of the current page created.
        mViewPager.setOffscreenPageLimit(1);

        //设置Tablayout和ViewPager关联，使滑动动作TabLayout跟着变化
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Serves pages and titles straight from the activity's lists. getPageTitle needs mTitleList to
     * be at least as long as mFragmentList, which holds because both lists are built from
     * rpcObjectList.
     */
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
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
