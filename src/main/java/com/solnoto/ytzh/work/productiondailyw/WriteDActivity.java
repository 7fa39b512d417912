/*
 * Loads one day's production-daily record through a JSON-RPC call, turns each entry of its
 * "Details" list into a WriteBean, and shows one WriteDFragment tab per entry, titled by house
 * name. Three loaders share the same result handling: onResume asks for the previous day and
 * onStartCalendarClick for a picked date, both with the create flag false, while
 * LoadOrCreateEditingDayProduct passes its own flag. Each task's call() stores the server result
 * in the static rpcObj, and its successUI then reads that field. On a non-null record it rebuilds
 * list, the LitePal WriteBean table, the tab titles and the fragments; on null, the first two
 * loaders ask whether to create a log and, on confirm, run the creating loader for the same day.
 * The options menu opens the calendar dialog or starts ProductiondailyActivity.
 */
package com.solnoto.ytzh.work.productiondailyw;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.solnoto.ytzh.bean.WriteBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.ui.CalendarDialogFragment;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.productiondaily.ProductiondailyActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.litepal.crud.DataSupport;

/**
 * Receives calendar picks through CalendarClickListener, and only the start callback loads
 * anything. The static fields below can be read by other classes without a reference to this
 * activity.
 */
public class WriteDActivity extends BaseActivity implements CalendarDialogFragment.CalendarClickListener {
    private List<Fragment> mFragmentList = new ArrayList<>();    //存放Fragment的集合
    private List<String> mTitleList = new ArrayList<>();    //存放标题的集合
    private TabViewPagerAdapter mViewPagerAdapter;    //ViewPager的Adapter
    @BindView(R.id.tabLayout_write)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager_write)
    ViewPager mViewPager;

    /**
     * Holds the result of the most recent LoadOrCreateEditingDayProduct call. Every call()
     * overwrites it, so a null result from a later call replaces an earlier record. Being static,
     * it outlives any single activity instance.
     */
    public static RpcObject rpcObj;
    /**
     * Per-row scratch values. Each pass of a Details loop overwrites all of them, turning a
     * missing server value into an empty string before the values are copied into WriteBeans.
     */
    private String houseid, housename, days, dienumber, obs, water, weight, zuidiwendu, zuigaowendu,
            zuidishidu, zuigaoshidu, zuixiaotongfeng, zuidatongfeng, fuya;
    /**
     * In-memory rows of the loaded day, one per Details entry in server order. It is created in
     * initData and cleared at the start of every successful load.
     */
    public static List<WriteBean> list;
    /**
     * Details entries of rpcObj from the latest successful load, read by index in the loops below.
     */
    private List<RpcObject> detailsList;
    /**
     * Created in initData and cleared together with list on every successful load.
     */
    public static List<WriteBean> tijiaoList;
    /**
     * Rows read back from the LitePal WriteBean table after a load. Its size sets how many tab
     * titles and fragments are built.
     */
    private List<WriteBean> writeBeanList;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    @Override
    protected int setLayoutId() {
        return R.layout.act_writed;
    }

    @Override
    protected void initView() {
        // Passes a listener that finishes the activity. The visible title is kept in
        // tv_toolbar_title instead of the toolbar title.
        initToolbar(mToolbar, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fixed title shown until a load succeeds and replaces it with the loaded date.
        tv_toolbar_title.setText("生产日报");
    }

    @Override
    protected void initData() {

        // These lists must already exist before any successUI runs, because each successful load
        // starts by clearing them.
        list = new ArrayList<>();
        tijiaoList = new ArrayList<>();
    }

    @Override
    protected void initOper() {
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen. Coming back from ProductiondailyActivity or from
        // another app therefore reloads the previous day and drops any date picked earlier from
        // the calendar.
        super.onResume();
        // successUI acts on whatever call() has left in the static rpcObj.
        ViewOnClickTask LoadOrCreateEditingDayProductTask = new ViewOnClickTask(this, "加载中...") {
            @Override
            protected void successUI() {
                // A non-null record replaces all current state: the four lists, the LitePal table
                // and the pager adapter.
                if (rpcObj != null) {
                    list.clear();
                    tijiaoList.clear();
                    mTitleList.clear();
                    mFragmentList.clear();

                    // Emptying the table first keeps only this load's rows, so the findAll below
                    // sees exactly the Details entries saved in this loop.
                    DataSupport.deleteAll(WriteBean.class);
                    detailsList = rpcObj.getManyList("Details");
                    // Each entry is read field by field, and any getter that returns null yields
                    // "". For an entry with DieNumber 3 and no WaterIntake, dienumber becomes "3"
                    // and water becomes "".
                    for (int i = 0; i < detailsList.size(); i++) {
                        if (detailsList.get(i).getLong("House_ID") != null) {
                            houseid = detailsList.get(i).getLong("House_ID") + "";
                        } else
                            houseid = "";

                        if (detailsList.get(i).getString("House_Name") != null) {
                            housename = detailsList.get(i).getString("House_Name");
                        } else {
                            housename = "";
                        }

                        if (detailsList.get(i).getInt("Days") != null) {
                            days = detailsList.get(i).getInt("Days") + "";
                        } else {
                            days = "";
                        }
                        if (detailsList.get(i).getInt("DieNumber") != null) {
                            dienumber = detailsList.get(i).getInt("DieNumber") + "";
                        } else {
                            dienumber = "";
                        }
                        if (detailsList.get(i).getInt("Obsolete") != null) {
                            obs = detailsList.get(i).getInt("Obsolete") + "";
                        } else {
                            obs = "";
                        }
                        // Decimal values are kept in their string form; a Weight of 1.25, for
                        // example, becomes "1.25".
                        if (detailsList.get(i).getDecimal("WaterIntake") != null) {
                            water = detailsList.get(i).getDecimal("WaterIntake") + "";
                        } else {
                            water = "";
                        }
                        if (detailsList.get(i).getDecimal("Weight") != null) {
                            weight = detailsList.get(i).getDecimal("Weight") + "";
                        } else {
                            weight = "";
                        }
                        if (detailsList.get(i).getDecimal("MinTemperature") != null) {
                            zuidiwendu = detailsList.get(i).getDecimal("MinTemperature") + "";
                        } else {
                            zuidiwendu = "";
                        }
                        if (detailsList.get(i).getDecimal("MaxTemperature") != null) {
                            zuigaowendu = detailsList.get(i).getDecimal("MaxTemperature") + "";
                        } else {
                            zuigaowendu = "";
                        }
                        if (detailsList.get(i).getDecimal("MinHumidity") != null) {
                            zuidishidu = detailsList.get(i).getDecimal("MinHumidity") + "";
                        } else {
                            zuidishidu = "";
                        }
                        if (detailsList.get(i).getDecimal("MaxHumidity") != null) {
                            zuigaoshidu = detailsList.get(i).getDecimal("MaxHumidity") + "";
                        } else {
                            zuigaoshidu = "";
                        }

                        // Air-quantity values are already strings and are copied unchanged.
                        if (detailsList.get(i).getString("NightMinAirQuantity") != null) {
                            zuixiaotongfeng = detailsList.get(i).getString("NightMinAirQuantity");
                        } else {
                            zuixiaotongfeng = "";
                        }

                        if (detailsList.get(i).getString("DayMaxAirQuantity") != null) {
                            zuidatongfeng = detailsList.get(i).getString("DayMaxAirQuantity");
                        } else {
                            zuidatongfeng = "";
                        }
                        if (detailsList.get(i).getString("NegativePressure") != null) {
                            // NegativePressure is already a String, so appending "" leaves it as
                            // it is.
                            fuya = detailsList.get(i).getString("NegativePressure") + "";
                        } else {
                            fuya = "";
                        }

                        // In-memory bean for list. Server names map to the bean's setters, for
                        // example DieNumber to setSiwang and Obsolete to setTaotai.
                        WriteBean writebean = new WriteBean();
                        writebean.setHouseid(Long.parseLong(houseid));
                        writebean.setHousename(housename);
                        writebean.setSiwang(dienumber);
                        writebean.setTaotai(obs);
                        writebean.setYinshuiliang(water);
                        writebean.setTizhong(weight);
                        writebean.setZuidiwendu(zuidiwendu);
                        writebean.setZuigaowendu(zuigaowendu);
                        writebean.setZuidishidu(zuidishidu);
                        writebean.setZuigaoshidu(zuigaoshidu);
                        writebean.setZuixiaotongfeng(zuixiaotongfeng);
                        writebean.setZuidatongfeng(zuidatongfeng);
                        writebean.setFuya(fuya);
                        list.add(writebean);

                        // A second bean with the same values is the one written to the LitePal
                        // table, so list holds objects separate from the stored rows.
                        WriteBean writeBeandb = new WriteBean();
                        writeBeandb.setHouseid(Long.parseLong(houseid));
                        writeBeandb.setHousename(housename);
                        writeBeandb.setSiwang(dienumber);
                        writeBeandb.setTaotai(obs);
                        writeBeandb.setYinshuiliang(water);
                        writeBeandb.setTizhong(weight);
                        writeBeandb.setZuidiwendu(zuidiwendu);
                        writeBeandb.setZuigaowendu(zuigaowendu);
                        writeBeandb.setZuidishidu(zuidishidu);
                        writeBeandb.setZuigaoshidu(zuigaoshidu);
                        writeBeandb.setZuixiaotongfeng(zuixiaotongfeng);
                        writeBeandb.setZuidatongfeng(zuidatongfeng);
                        writeBeandb.setFuya(fuya);
                        writeBeandb.save();
                    }
                    // Tabs are built from the rows read back from the table, not from list. Both
                    // come from the same Details entries.
                    writeBeanList = DataSupport.findAll(WriteBean.class);
                    // initTabLayout must run before initViewPager, because setupWithViewPager
                    // there builds the tabs from the adapter's titles in mTitleList.
                    initTabLayout();
                    initViewPager();

                    // Shows the day before now, the same day call() requested. The offset 24 * 60
                    // * 60 * 1000 = 86,400,000 ms fits in an int and is subtracted from the long
                    // clock value.
                    tv_toolbar_title.setText(DateTimeUtil.getYMD2(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000)));

                } else if (rpcObj == null) {
                    new AlertDialog.Builder(WriteDActivity.this)
                            .setTitle("提示").setMessage("是否新建日志")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            try {
                                                // Uses the same previous-day date as call() below,
                                                // but with the create flag set to true.
                                                LoadOrCreateEditingDayProduct(new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000))), true);
                                                tv_toolbar_title.setText(DateTimeUtil.getYMD2(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000)));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }).show();
                }
            }

            @Override
            public Object call() throws Exception {
                // Formats the previous day with DateTimeUtil.getYMD and parses it back with the
                // yyyy-MM-dd pattern, which has no time fields, so the parsed Date carries no time
                // of day. The trailing false is the create flag.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.LoadOrCreateEditingDayProduct,
                        new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000))), false);
                // Stores the record found under the LoadOrCreateEditingDayProduct_fanhui key in
                // the shared static, where successUI reads it.
                rpcObj = result.getRpcObject(RpcUrl.LoadOrCreateEditingDayProduct_fanhui);
                return null;
            }
        };
        LoadOrCreateEditingDayProductTask.execute();
    }

    /**
     * Used by both "create new log" dialogs. time is the day to load, and create is passed straight
     * through as the third RPC argument; both callers pass true. Unlike the other two loaders,
     * successUI here neither sets the title nor prompts when rpcObj stays null.
     */
    private void LoadOrCreateEditingDayProduct(final Date time, final boolean create) {

        // Rebuilds the screen in the same way as onResume's successUI, but for the day and flag
        // given to this method.
        ViewOnClickTask LoadOrCreateEditingDayProductTask = new ViewOnClickTask(WriteDActivity.this, "加载中...") {
            @Override
            protected void successUI() {
                // With a null result, the existing tabs, lists and table are left exactly as they
                // were.
                if (rpcObj != null) {
                    list.clear();
                    tijiaoList.clear();
                    mTitleList.clear();
                    mFragmentList.clear();

                    // As in onResume, the table is emptied before saving so that findAll returns
                    // only the rows from this load.
                    DataSupport.deleteAll(WriteBean.class);
                    detailsList = rpcObj.getManyList("Details");
                    // Same null-to-empty conversion per field as in onResume.
                    for (int i = 0; i < detailsList.size(); i++) {
                        if (detailsList.get(i).getLong("House_ID") != null) {
                            houseid = detailsList.get(i).getLong("House_ID") + "";
                        } else
                            houseid = "";

                        if (detailsList.get(i).getString("House_Name") != null) {
                            housename = detailsList.get(i).getString("House_Name");
                        } else {
                            housename = "";
                        }

                        if (detailsList.get(i).getInt("Days") != null) {
                            days = detailsList.get(i).getInt("Days") + "";
                        } else {
                            days = "";
                        }
                        if (detailsList.get(i).getInt("DieNumber") != null) {
                            dienumber = detailsList.get(i).getInt("DieNumber") + "";
                        } else {
                            dienumber = "";
                        }
                        if (detailsList.get(i).getInt("Obsolete") != null) {
                            obs = detailsList.get(i).getInt("Obsolete") + "";
                        } else {
                            obs = "";
                        }
                        if (detailsList.get(i).getDecimal("WaterIntake") != null) {
                            water = detailsList.get(i).getDecimal("WaterIntake") + "";
                        } else {
                            water = "";
                        }
                        if (detailsList.get(i).getDecimal("Weight") != null) {
                            weight = detailsList.get(i).getDecimal("Weight") + "";
                        } else {
                            weight = "";
                        }
                        if (detailsList.get(i).getDecimal("MinTemperature") != null) {
                            zuidiwendu = detailsList.get(i).getDecimal("MinTemperature") + "";
                        } else {
                            zuidiwendu = "";
                        }
                        if (detailsList.get(i).getDecimal("MaxTemperature") != null) {
                            zuigaowendu = detailsList.get(i).getDecimal("MaxTemperature") + "";
                        } else {
                            zuigaowendu = "";
                        }
                        if (detailsList.get(i).getDecimal("MinHumidity") != null) {
                            zuidishidu = detailsList.get(i).getDecimal("MinHumidity") + "";
                        } else {
                            zuidishidu = "";
                        }
                        if (detailsList.get(i).getDecimal("MaxHumidity") != null) {
                            zuigaoshidu = detailsList.get(i).getDecimal("MaxHumidity") + "";
                        } else {
                            zuigaoshidu = "";
                        }

                        if (detailsList.get(i).getString("NightMinAirQuantity") != null) {
                            zuixiaotongfeng = detailsList.get(i).getString("NightMinAirQuantity");
                        } else {
                            zuixiaotongfeng = "";
                        }

                        if (detailsList.get(i).getString("DayMaxAirQuantity") != null) {
                            zuidatongfeng = detailsList.get(i).getString("DayMaxAirQuantity");
                        } else {
                            zuidatongfeng = "";
                        }
                        if (detailsList.get(i).getString("NegativePressure") != null) {
                            fuya = detailsList.get(i).getString("NegativePressure") + "";
                        } else {
                            fuya = "";
                        }

                        // The in-memory bean goes to list, and the separate bean below is saved to
                        // the table.
                        WriteBean writebean = new WriteBean();
                        writebean.setHouseid(Long.parseLong(houseid));
                        writebean.setHousename(housename);
                        writebean.setSiwang(dienumber);
                        writebean.setTaotai(obs);
                        writebean.setYinshuiliang(water);
                        writebean.setTizhong(weight);
                        writebean.setZuidiwendu(zuidiwendu);
                        writebean.setZuigaowendu(zuigaowendu);
                        writebean.setZuidishidu(zuidishidu);
                        writebean.setZuigaoshidu(zuigaoshidu);
                        writebean.setZuixiaotongfeng(zuixiaotongfeng);
                        writebean.setZuidatongfeng(zuidatongfeng);
                        writebean.setFuya(fuya);
                        list.add(writebean);

                        WriteBean writeBeandb = new WriteBean();
                        writeBeandb.setHouseid(Long.parseLong(houseid));
                        writeBeandb.setHousename(housename);
                        writeBeandb.setSiwang(dienumber);
                        writeBeandb.setTaotai(obs);
                        writeBeandb.setYinshuiliang(water);
                        writeBeandb.setTizhong(weight);
                        writeBeandb.setZuidiwendu(zuidiwendu);
                        writeBeandb.setZuigaowendu(zuigaowendu);
                        writeBeandb.setZuidishidu(zuidishidu);
                        writeBeandb.setZuigaoshidu(zuigaoshidu);
                        writeBeandb.setZuixiaotongfeng(zuixiaotongfeng);
                        writeBeandb.setZuidatongfeng(zuidatongfeng);
                        writeBeandb.setFuya(fuya);
                        writeBeandb.save();
                    }
                    // The read-back rows set the tab count and titles.
                    writeBeanList = DataSupport.findAll(WriteBean.class);
                    initTabLayout();
                    initViewPager();
                }
            }

            @Override
            public Object call() throws Exception {
                // time and create go to the server as given; onResume and the calendar path send
                // false from their own tasks.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.LoadOrCreateEditingDayProduct, time, create);
                rpcObj = result.getRpcObject(RpcUrl.LoadOrCreateEditingDayProduct_fanhui);
                return null;
            }
        };
        LoadOrCreateEditingDayProductTask.execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu offers the date picker and the list screen.
        getMenuInflater().inflate(R.menu.chosetime1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.chose_time1:
                // Opens the calendar with the tag "start"; the activity's onStartCalendarClick
                // then loads the chosen date.
                CalendarDialogFragment calendarDialogFragment = new CalendarDialogFragment();
                calendarDialogFragment.show(getSupportFragmentManager(), "start");
                break;
            case R.id.show_list:
                // Opens ProductiondailyActivity; when the user comes back, onResume reloads the
                // previous day.
                startActivity(new Intent(this, ProductiondailyActivity.class));
                break;
            default:
                break;
        }
        // Returns the base result even when an item was handled above.
        return super.onOptionsItemSelected(item);
    }


    //按栋舍名称设置tab标题
    private void initTabLayout() {
        // Appends one title per stored row. The caller clears mTitleList first, so repeated loads
        // do not stack titles.
        for (int i = 0; i < writeBeanList.size(); i++) {
            mTitleList.add(writeBeanList.get(i).getHousename());
        }
        // Scrollable mode lets tabs for many rows fit in the bar.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);  //设置tab模式为可滚动
    }

    //每个栋舍对应一个Fragment
    private void initViewPager() {

        // Creates one WriteDFragment per stored row, which keeps mFragmentList the same length as
        // mTitleList. The adapter depends on this, because getCount and getPageTitle read
        // different lists.
        for (int i = 0; i < writeBeanList.size(); i++) {
            mFragmentList.add(new WriteDFragment());
        }
        // A fresh adapter on each load makes the pager read the rebuilt lists.
        mViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        // Tabs are generated from the adapter's page count and titles.
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来。
    }


    @Override
    public void onStartCalendarClick(final Date date) {

        // Follows the same flow as onResume, but for the picked date, and the title shows that
        // date instead of the previous day.
        ViewOnClickTask LoadOrCreateEditingDayProductTask = new ViewOnClickTask(this, "加载中...") {
            @Override
            protected void successUI() {
                if (rpcObj != null) {
                    list.clear();
                    tijiaoList.clear();
                    mTitleList.clear();
                    mFragmentList.clear();

                    // Clears the table so that only the picked day's rows remain.
                    DataSupport.deleteAll(WriteBean.class);
                    detailsList = rpcObj.getManyList("Details");
                    // Same per-field conversion as the other two loaders.
                    for (int i = 0; i < detailsList.size(); i++) {
                        if (detailsList.get(i).getLong("House_ID") != null) {
                            houseid = detailsList.get(i).getLong("House_ID") + "";
                        } else
                            houseid = "";

                        if (detailsList.get(i).getString("House_Name") != null) {
                            housename = detailsList.get(i).getString("House_Name");
                        } else {
                            housename = "";
                        }

                        if (detailsList.get(i).getInt("Days") != null) {
                            days = detailsList.get(i).getInt("Days") + "";
                        } else {
                            days = "";
                        }
                        if (detailsList.get(i).getInt("DieNumber") != null) {
                            dienumber = detailsList.get(i).getInt("DieNumber") + "";
                        } else {
                            dienumber = "";
                        }
                        if (detailsList.get(i).getInt("Obsolete") != null) {
                            obs = detailsList.get(i).getInt("Obsolete") + "";
                        } else {
                            obs = "";
                        }
                        if (detailsList.get(i).getDecimal("WaterIntake") != null) {
                            water = detailsList.get(i).getDecimal("WaterIntake") + "";
                        } else {
                            water = "";
                        }
                        if (detailsList.get(i).getDecimal("Weight") != null) {
                            weight = detailsList.get(i).getDecimal("Weight") + "";
                        } else {
                            weight = "";
                        }
                        if (detailsList.get(i).getDecimal("MinTemperature") != null) {
                            zuidiwendu = detailsList.get(i).getDecimal("MinTemperature") + "";
                        } else {
                            zuidiwendu = "";
                        }
                        if (detailsList.get(i).getDecimal("MaxTemperature") != null) {
                            zuigaowendu = detailsList.get(i).getDecimal("MaxTemperature") + "";
                        } else {
                            zuigaowendu = "";
                        }
                        if (detailsList.get(i).getDecimal("MinHumidity") != null) {
                            zuidishidu = detailsList.get(i).getDecimal("MinHumidity") + "";
                        } else {
                            zuidishidu = "";
                        }
                        if (detailsList.get(i).getDecimal("MaxHumidity") != null) {
                            zuigaoshidu = detailsList.get(i).getDecimal("MaxHumidity") + "";
                        } else {
                            zuigaoshidu = "";
                        }

                        if (detailsList.get(i).getString("NightMinAirQuantity") != null) {
                            zuixiaotongfeng = detailsList.get(i).getString("NightMinAirQuantity");
                        } else {
                            zuixiaotongfeng = "";
                        }

                        if (detailsList.get(i).getString("DayMaxAirQuantity") != null) {
                            zuidatongfeng = detailsList.get(i).getString("DayMaxAirQuantity");
                        } else {
                            zuidatongfeng = "";
                        }
                        if (detailsList.get(i).getString("NegativePressure") != null) {
                            fuya = detailsList.get(i).getString("NegativePressure") + "";
                        } else {
                            fuya = "";
                        }

                        WriteBean writebean = new WriteBean();
                        writebean.setHouseid(Long.parseLong(houseid));
                        writebean.setHousename(housename);
                        writebean.setSiwang(dienumber);
                        writebean.setTaotai(obs);
                        writebean.setYinshuiliang(water);
                        writebean.setTizhong(weight);
                        writebean.setZuidiwendu(zuidiwendu);
                        writebean.setZuigaowendu(zuigaowendu);
                        writebean.setZuidishidu(zuidishidu);
                        writebean.setZuigaoshidu(zuigaoshidu);
                        writebean.setZuixiaotongfeng(zuixiaotongfeng);
                        writebean.setZuidatongfeng(zuidatongfeng);
                        writebean.setFuya(fuya);
                        list.add(writebean);

                        WriteBean writeBeandb = new WriteBean();
                        writeBeandb.setHouseid(Long.parseLong(houseid));
                        writeBeandb.setHousename(housename);
                        writeBeandb.setSiwang(dienumber);
                        writeBeandb.setTaotai(obs);
                        writeBeandb.setYinshuiliang(water);
                        writeBeandb.setTizhong(weight);
                        writeBeandb.setZuidiwendu(zuidiwendu);
                        writeBeandb.setZuigaowendu(zuigaowendu);
                        writeBeandb.setZuidishidu(zuidishidu);
                        writeBeandb.setZuigaoshidu(zuigaoshidu);
                        writeBeandb.setZuixiaotongfeng(zuixiaotongfeng);
                        writeBeandb.setZuidatongfeng(zuidatongfeng);
                        writeBeandb.setFuya(fuya);
                        writeBeandb.save();
                    }
                    // Rows are read back to build the tabs.
                    writeBeanList = DataSupport.findAll(WriteBean.class);
                    initTabLayout();
                    initViewPager();
                    // The title is set only after the rebuild, from the picked date.
                    tv_toolbar_title.setText(DateTimeUtil.getYMD2(date));

                } else if (rpcObj == null) {
                    // Asks whether to create a log for the picked day, which has no record yet.
                    new AlertDialog.Builder(WriteDActivity.this)
                            .setTitle("提示").setMessage("是否新建日志")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            // Creates the picked day's record. No parsing is
                                            // needed here, because date is already a Date.
                                            LoadOrCreateEditingDayProduct((date), true);
                                            tv_toolbar_title.setText(DateTimeUtil.getYMD2(date));
                                        }

                                    }).show();
                }
            }

            @Override
            public Object call() throws Exception {
                // The picked date is sent as it is, with create false.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.LoadOrCreateEditingDayProduct,
                        date, false);
                rpcObj = result.getRpcObject(RpcUrl.LoadOrCreateEditingDayProduct_fanhui);
                return null;
            }
        };
        LoadOrCreateEditingDayProductTask.execute();
    }


    @Override
    public void onEndCalendarClick(Date date) {

    }

    //为ViewPager提供Fragment及TabLayout的页卡标题
    private class TabViewPagerAdapter extends FragmentPagerAdapter {

        public TabViewPagerAdapter(FragmentManager fm) {
            // Pages are served from the activity's lists, which each load rebuilds before creating
            // a new adapter.
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment already built in initViewPager for this position; no fragment
            // is created here.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows mFragmentList.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitleList, which is valid because initTabLayout and initViewPager each add
            // one entry per stored row.
            return mTitleList.get(position);//页卡标题
        }
    }
}
