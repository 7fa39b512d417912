/*
 * Runs the production daily report entry screen, with two tabbed fragment pages in a ViewPager and
 * the report's header values and per-house figures held in fields with public getters and setters.
 * Each resume fetches a new bill over JSON-RPC into bill. The save menu item copies the current
 * figures into a detail bean appended to productionList. The commit item fills bill's header
 * fields, rebuilds its Details rows from that list and sends it in an insert call. A calendar pick
 * stores the date and shows it on the basic-attributes page.
 */
package com.solnoto.ytzh.work.productiondailyw;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.ProductionDailyDetailBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.ui.CalendarDialogFragment;
import com.solnoto.ytzh.utils.DateTimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcObject;

/**
 * description: 生产日报
 */
public class ProductiondailywActivity extends BaseActivity implements CalendarDialogFragment.CalendarClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabLayout_productiondailyw)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager_productiondailyw)
    ViewPager mViewPager;

    private TabViewPagerAdapter mViewPagerAdapter;
    /**
     * Fragments and titles are paired by index, and both lists are filled once in initView, so
     * their sizes must stay equal for the adapter.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    /**
     * Header values read at submit; the shown code itself assigns only time, from the calendar,
     * and the others change only through their public setters.
     */
    private long farmId;
    private long batchId;
    private long accountId;
    private Date time;
    private long houseid;
    private int days;

    public long getFarmId() {
        return farmId;
    }

    public void setFarmId(long farmId) {
        this.farmId = farmId;
    }

    public long getBatchId() {
        return batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public long getHouseid() {
        return houseid;
    }

    public void setHouseid(long houseid) {
        this.houseid = houseid;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public BigDecimal getCunhuolv() {
        return cunhuolv;
    }

    public void setCunhuolv(BigDecimal cunhuolv) {
        this.cunhuolv = cunhuolv;
    }

    public int getDienum() {
        return dienum;
    }

    public void setDienum(int dienum) {
        this.dienum = dienum;
    }

    public int getTaotai() {
        return taotai;
    }

    public void setTaotai(int taotai) {
        this.taotai = taotai;
    }

    public BigDecimal getWater() {
        return water;
    }

    public void setWater(BigDecimal water) {
        this.water = water;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    /**
     * Figures for the detail row being entered; the save item copies them into a new bean, so
     * reassigning them later does not alter rows already saved.
     */
    private BigDecimal cunhuolv;
    private int dienum;
    private int taotai;
    private BigDecimal water;
    private BigDecimal weight;

    /**
     * Bill from the last load; it is replaced on every resume, and it is the object the submit
     * fills and sends.
     */
    RpcObject bill;

    /**
     * Detail rows saved so far, in tap order; each save tap adds one, even when its values repeat
     * an earlier row.
     */
    private List<ProductionDailyDetailBean> productionList;


    @Override
    protected int setLayoutId() {
        return R.layout.act_productiondailyw;
    }


    @Override
    protected void initView() {
        initToolbar(mToolbar, getString(R.string.Productiondaily_w), (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        // Titles must be filled before the pager is set up, because setupWithViewPager builds the
        // tabs from the adapter's getPageTitle, which indexes mTitleList.
        initTabLayout();
        initViewPager();
    }

    @Override
    protected void initData() {

        productionList = new ArrayList<>();

    }

    @Override
    protected void initOper() {


    }

    private void initViewPager() {
        // Order must match the titles in initTabLayout: index 0 is basic attributes, index 1 is
        // document details.
        mFragmentList.add(new BasicattributesFragment());
        mFragmentList.add(new DetailsofdocumentsFragment());
        mViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit of 2 keeps both pages' fragments alive while off screen, so neither page's views
        // are torn down on a swipe.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);

    }

    private void initTabLayout() {
        mTitleList.add(getString(R.string.Basicattributes));
        mTitleList.add(getString(R.string.Detailsofdocuments));
        // 遍历这些表示一个个的添加TabItem
        for (String title : mTitleList) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    //Fragment 日期格式
    @Override
    public void onStartCalendarClick(Date date) {
        // The date is stored first, so it becomes the header Date sent at submit, then it is shown
        // through the basic-attributes fragment's static field, which must already hold a view or
        // this call fails.
        setTime(date);
        BasicattributesFragment.basicattr_date.setText(DateTimeUtil.getYMD2(date));
    }


    /**
     * End picks are ignored; only the start pick affects the report.
     */
    @Override
    public void onEndCalendarClick(Date date) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume replaces bill, so returning from another screen starts the
        // submit from a fresh bill while productionList keeps its rows.
        DayProductRpcNew();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save_info:
                // Each tap snapshots the current getters, so tapping twice without changes yields
                // two identical rows.
                ProductionDailyDetailBean productionBean = new ProductionDailyDetailBean();
                productionBean.setHouse_ID(getHouseid());
                productionBean.setDays(getDays());
                productionBean.setCunhuolv(getCunhuolv());
                productionBean.setDieNumber(getDienum());
                productionBean.setObsolete(getTaotai());
                productionBean.setWaterIntake(getWater());
                productionBean.setWeight(getWeight());
                productionList.add(productionBean);
                showToast("保存一条明细成功");
                break;
            case R.id.commit_info://提交单据
                // Sends all rows saved so far; on success the screen closes.
                DayProductRpcInsert();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    //查询返回字段
    private void DayProductRpcNew() {
        // successUI is empty, so the loaded data is used only later, through bill.
        final ViewOnClickTask DayProductRpcNewTask = new ViewOnClickTask(this, "加载中...") {

            @Override
            protected void successUI() {

            }

            @Override
            public Object call() throws Exception {

                // The call takes no parameters, and the result is read under the
                // DayProductRpc_Query_fanhui key.
                JsonRpcResult result = org.dalvivel.jsonrpc.RpcFacade.rpcCall(RpcUrl.DayProductRpc_New);

                bill = result.getRpcObject(RpcUrl.DayProductRpc_Query_fanhui);

                return null;
            }
        };
        DayProductRpcNewTask.execute();
    }

    private void DayProductRpcInsert() {
        final ViewOnClickTask DayProductRpcInsertTask = new ViewOnClickTask(this, "加载中...") {

            RpcObject rpcobj;

            @Override
            protected void successUI() {
                showToast("提交成功");
                finish();
            }

            @Override
            public Object call() throws Exception {

                // This is the same reference as bill, so the header fields and Details rows are
                // written into bill itself. The rows of an earlier, failed submit are taken out
                // first, so each saved row goes once.
                RpcObject parmObject = bill;

                parmObject.setLong("BreedFactory_ID", getFarmId());
                parmObject.setLong("Batch_ID", getBatchId());
                parmObject.setLong("AccountingUnit_ID", getAccountId());
                parmObject.setDate("Date", getTime());
                parmObject.getManyList("Details").clear();

                // One Details row per saved bean, in save order; for example, three save taps give
                // rows at indices 0, 1 and 2.
                for (int i=0;i<productionList.size();i++){

                    RpcObject setDetails = RpcObject.create(RpcUrl.DayProductRpc_Insert_detail);

                    setDetails.setLong("House_ID", productionList.get(i).getHouse_ID());
                    setDetails.setInt("Days", productionList.get(i).getDays());
                    setDetails.setInt("DieNumber", productionList.get(i).getDieNumber());
                    setDetails.setInt("Obsolete", productionList.get(i).getObsolete());
                    setDetails.setDecimal("WaterIntake", productionList.get(i).getWaterIntake());
                    setDetails.setDecimal("Weight", productionList.get(i).getWeight());

                    parmObject.getManyList("Details").add(setDetails);

                }

                // The filled bill is the single parameter of the insert call.
                JsonRpcResult result = org.dalvivel.jsonrpc.RpcFacade.rpcCall(RpcUrl.DayProductRpc_Insert, parmObject);

                rpcobj = result.getRpcObject(RpcUrl.DayProductRpc_Insert_canshufanhui);

                return null;
            }
        };
        DayProductRpcInsertTask.execute();
    }


    //ViewPager适配器
    private class TabViewPagerAdapter extends FragmentPagerAdapter {

        public TabViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The same prebuilt instances are returned each time, so each position keeps its
            // fragment, and getPageTitle uses the same index into mTitleList.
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
