/*
 * Hosts two tabbed fragments, ShangjiFragment and ChulanFragment, and lets the user pick an area
 * whose id both of them load. On start, and from the search menu item, GetChoiceBoxWords fetches
 * the area choices over JSON-RPC, stores ids and names in parallel lists and shows a single-choice
 * dialog. Picking an entry sets the toolbar title and posts a sticky FowlEvent with that id. Each
 * fragment receives it on the main thread as soon as it is, or later becomes, registered.
 */
package com.solnoto.ytzh.work.Fowl;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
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
import com.solnoto.ytzh.work.Hatchery.HatcheryBean;

import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;

public class FowlActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tabLayout_pdr)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager_pdr)
    ViewPager mViewPager;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private TabViewPagerAdapter mViewPagerAdapter;

    private List<HatcheryBean> list;
    private long pianqulong;
    /**
     * pianquid and pianquname are parallel: index i of each describes the same area, and the
     * dialog's selected index reads both.
     */
    private List<Long> pianquid;
    private List<String> pianquname;


    @Override
    protected int setLayoutId() {
        return R.layout.act_poultrydailyreport;
    }

    @Override
    protected void initView() {
        // The toolbar's navigation click simply closes the activity.
        initToolbar(mToolbar, "上鸡出栏计划", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Titles must be in place before initViewPager, because setupWithViewPager reads
        // getPageTitle for each page at once; with an empty title list, position 0 would be out of
        // range.
        initTabLayout();
        initViewPager();
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        pianquid = new ArrayList<>();
        pianquname = new ArrayList<>();
        // The area dialog opens right away, so the fragments load nothing until a choice is made.
        GetChoiceBoxWords();
    }

    @Override
    protected void initOper() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search_addr:
                // Fetches the areas from the server again each time and shows the dialog again.
                GetChoiceBoxWords();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void GetChoiceBoxWords(){
        ViewOnClickTask areaTask = new ViewOnClickTask(this, "加载中...") {
            List<RpcObject> rpcobj;

            @Override
            protected void successUI() {
                // The lists are cleared so that repeated fetches replace earlier results rather
                // than append to them.
                list.clear();
                pianquid.clear();
                pianquname.clear();
                for (int i = 0; i < rpcobj.size(); i++) {
                    // Item1 must parse as a long. Item2 loses its first character, so "XNorth"
                    // would appear as "North", and an empty Item2 would throw from substring.
                    list.add(new HatcheryBean(Long.parseLong(rpcobj.get(i).getString("Item1")),
                            rpcobj.get(i).getString("Item2").substring(1)));
                    pianquid.add(Long.parseLong(rpcobj.get(i).getString("Item1")));
                    pianquname.add(rpcobj.get(i).getString("Item2").substring(1));
                }
                final String items[] = pianquname.toArray(new String[pianquname.size()]);
                new android.support.v7.app.AlertDialog.Builder(FowlActivity.this).setTitle("请选择片区")
                        .setIcon(R.mipmap.ic_launcher).setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_toolbar_title.setText(items[which]);
                        pianqulong = pianquid.get(which);
                        // postSticky keeps the event, so a fragment that registers later still
                        // receives it. Each new choice replaces the stored event and reaches
                        // fragments that are already registered immediately.
                        EventBus.getDefault().postSticky(new FowlEvent(pianqulong));
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }

            @Override
            public Object call() throws Exception {
                JsonRpcResult result = RpcFacade.rpcCall(
                        RpcUrl.GetChoiceBoxWords,
                        "B3ProduceUnitedInfos_区域",
                        "",
                        "");
                // The result list is read under RpcUrl.GetChoiceBoxWords_fanhui, and each entry is
                // expected to carry Item1 and Item2 strings.
                rpcobj = result.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);
                return null;
            }
        };
        areaTask.execute();
    }





    private void initTabLayout() {
        mTitleList.add("上鸡");
        mTitleList.add("出栏");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    private void initViewPager() {
        // Fragment order here must match title order in initTabLayout, because the adapter indexes
        // both lists by the same position.
        mFragmentList.add(new ShangjiFragment());
        mFragmentList.add(new ChulanFragment());
        mViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // With two pages, a limit of 1 keeps both fragments alive, so both stay registered and
        // refresh on every area choice.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Serves pages and tab titles from the activity's two lists by position; FragmentPagerAdapter
     * keeps each fragment attached once created.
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
