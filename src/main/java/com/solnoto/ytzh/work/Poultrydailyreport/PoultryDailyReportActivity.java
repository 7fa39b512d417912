/*
 * Hosts the poultry daily report as two tabs, rearing and laying, each backed by a fragment. The
 * fragments sit in a list that a FragmentPagerAdapter serves by position, alongside a parallel
 * list of tab titles. The toolbar title shows the report day, starting at 24 hours ago. Choosing a
 * day from the options menu opens a calendar dialog. A start date from it updates the title and is
 * posted as a sticky ChoseEvent, so the subscribed fragments reload, including one that registers
 * later.
 */
package com.solnoto.ytzh.work.Poultrydailyreport;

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
import com.solnoto.ytzh.ui.CalendarDialogFragment;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.tablepoultry.ChoseEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 鸡场日报表
 */

public class PoultryDailyReportActivity extends BaseActivity implements CalendarDialogFragment.CalendarClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabLayout_pdr)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager_pdr)
    ViewPager mViewPager;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    /**
     * Indexed in step with mTitleList: position 0 is the rearing tab and position 1 the laying
     * tab. Both lists must gain entries in the same order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private TabViewPagerAdapter mViewPagerAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.act_poultrydailyreport;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Yesterday, computed as now minus 86,400,000 ms. This is the same default ChandanFragment
        // uses, so the title and the data agree before any date is picked.
        tv_toolbar_title.setText(DateTimeUtil.getYMD2(new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24)));
        initTabLayout();
        initViewPager();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initOper() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chosetime, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {

            case R.id.chose_time:
                // 决定使用日期
                new CalendarDialogFragment().show(getSupportFragmentManager(), "start");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initTabLayout() {
        mTitleList.add("育雏育成期");
        mTitleList.add("产蛋期");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initViewPager() {

        mFragmentList.add(new YuchuFragment());
        mFragmentList.add(new ChandanFragment());
        mViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // With only two pages, a limit of one keeps both fragments created, so both stay able to
        // receive the date event.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onStartCalendarClick(Date date) {
        // 更新时间
        tv_toolbar_title.setText(DateTimeUtil.getYMD2(date));
        // 通知两个 fragment 更新UI
        EventBus.getDefault().postSticky(new ChoseEvent(date.getTime()));
    }

    @Override
    public void onEndCalendarClick(Date date) {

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
            return mFragmentList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

}
