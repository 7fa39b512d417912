/*
 * Shows a per-house egg-laying report as two side-by-side lists: a left column of house names and
 * a right table of figures under a title row. initData reads the farm id and a time from the
 * launching intent. Each onResume sends an RPC for that farm and day, turns every returned object
 * into a ReportString and a PoultryReportBean, and hands the two lists to new adapters.
 * combination keeps the two lists vertically aligned and the title row scrolled with the table,
 * through two flags that the scroll listeners share. Tapping a row in either list opens
 * PoultryDataChartActivity for that house.
 */
package com.solnoto.ytzh.work.Poultrydailyreport;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.ReportString;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.ui.LinkedHorizontalScrollView;
import com.solnoto.ytzh.ui.NoScrollHorizontalScrollView;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.tablepoultry.LvBuildhousenaneAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

public class PoultryReportChandanActvity extends BaseActivity {

    /**
     * True while the left name list may drive the right list. Both flags start false, so no
     * syncing happens until the first touch scroll sets one of them.
     */
    private boolean isLeftListEnabled = false;

    /**
     * Counterpart of isLeftListEnabled: true while the right table may drive the left list.
     */
    private boolean isRightListEnabled = false;

    private LvBuildhousenaneAdapter lvBuildhousenaneAdapter;
    private PoultryReportChandanInfoAdapter poultryReportInfoAdapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.sv_title_chandan)
    NoScrollHorizontalScrollView sv_title;
    @BindView(R.id.sv_report_detail_chandan)
    LinkedHorizontalScrollView sv_report_detail;
    @BindView(R.id.lv_buildhousename_chandan)
    ListView lv_buildhousename;
    @BindView(R.id.lv_report_info_chandan)
    ListView lv_report_info;
    /**
     * Left-column rows, one per returned house, in the same order as reportBeanList, so a position
     * means the same house in both lists.
     */
    private List<ReportString> buildhouseList;

    private List<PoultryReportBean> reportBeanList;
    /**
     * Farm id from the intent; it is -1 when the extra is absent and is sent as is with each
     * request.
     */
    private long BreedFactory_ID;
    /**
     * Report day as epoch milliseconds from the intent, 0 when absent; it goes into the request
     * and is passed on to the chart screen.
     */
    private long time;


    @Override
    protected int setLayoutId() {
        return R.layout.act_poultry_chandan_report;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "报表指数", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Scrolling is wired before any data arrives; the listeners act on whatever adapters are
        // set later.
        combination(lv_buildhousename, lv_report_info, sv_title, sv_report_detail);

    }

    @Override
    protected void initData() {
        BreedFactory_ID = getIntent().getLongExtra("BreedFactory_ID", -1);
        time = getIntent().getLongExtra("time", 0);
        buildhouseList = new ArrayList<>();
        reportBeanList = new ArrayList<>();
    }

    @Override
    protected void initOper() {
        lv_buildhousename.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id here is whatever the left adapter's getItemId returns. The name comes
                // from reportBeanList at the same position, which holds because both lists are
                // filled in the same loop.
                Intent intent = new Intent(PoultryReportChandanActvity.this, PoultryDataChartActivity.class);
                intent.putExtra("House_ID", id);
                intent.putExtra("House_Name", reportBeanList.get(position).getHouse_Name());
                // Extra keys are passed as they stand, including "tiem", so the chart screen must
                // read the same names.
                intent.putExtra("TYPE", 2);
                intent.putExtra("tiem", time);
                startActivity(intent);

            }
        });
        lv_report_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For this list the id comes from PoultryReportChandanInfoAdapter.getItemId, which
                // is the row's House_ID.
                Intent intent = new Intent(PoultryReportChandanActvity.this, PoultryDataChartActivity.class);
                intent.putExtra("House_ID", id);
                intent.putExtra("House_Name", reportBeanList.get(position).getHouse_Name());
                intent.putExtra("TYPE", 2);
                intent.putExtra("tiem", time);
                startActivity(intent);

            }
        });
    }

    /**
     * 每次回到页面时重新请求数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        HouseTotalInfoCount2();
    }

    /**
     * call() stores the returned rows in rpcList, and successUI() then reads that field to rebuild
     * both lists.
     */
    private void HouseTotalInfoCount2() {
        ViewOnClickTask HouseTotalInfoCount2Task = new ViewOnClickTask(PoultryReportChandanActvity.this, "加载中...") {
            List<RpcObject> rpcList;

            @Override
            protected void successUI() {
                buildhouseList.clear();
                reportBeanList.clear();
                // Adapters of an earlier load show these same lists, so they are told of the clear;
                // rows that come back get new adapters below.
                if (poultryReportInfoAdapter != null) {
                    lvBuildhousenaneAdapter.notifyDataSetChanged();
                    poultryReportInfoAdapter.notifyDataSetChanged();
                }
                // Each returned object becomes one entry in both lists. A missing field stays an
                // empty string, so its cell is blank rather than showing "null".
                for (int i = 0; i < rpcList.size(); i++) {
                    String House_Name = "";
                    String Week = "";
                    String FemaleSiTaoNumber = "";
                    String MaleSiTaoNumber = "";
                    String danzhong = "";
                    String chandanlv = "";
                    String chandanlvfudong = "";
                    String FemalePerFeedNumber = "";
                    String FemaleEatTime = "";
                    if (rpcList.get(i).getString("House_Name") != null) {
                        House_Name = rpcList.get(i).getString("House_Name");
                    }
                    if (rpcList.get(i).getString("Week") != null) {
                        Week = rpcList.get(i).getString("Week");
                    }
                    if (rpcList.get(i).getInt("FemaleDaySiTaoNumber") != null) {
                        FemaleSiTaoNumber = "" + rpcList.get(i).getInt("FemaleDaySiTaoNumber");
                    }
                    if (rpcList.get(i).getInt("MaleDaySiTaoNumber") != null) {
                        MaleSiTaoNumber = "" + rpcList.get(i).getInt("MaleDaySiTaoNumber");
                    }
                    if (rpcList.get(i).getDecimal("AvgEggWeight") != null) {
                        danzhong = "" + rpcList.get(i).getDecimal("AvgEggWeight");
                    }
                    if (rpcList.get(i).getDecimal("EggDayRate") != null) {
                        // The rate is treated as a fraction and shown as a percentage: 0.8550
                        // times 100 is 85.5000, stripTrailingZeros makes it 85.5, and the text is
                        // "85.5%". toPlainString matters for whole results: 1 times 100 strips to
                        // 1E+2, which prints as "100" only in plain form.
                        chandanlv = rpcList.get(i).getDecimal("EggDayRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%";
                    }
                    // This uses the same conversion, and a negative value keeps its sign: -0.02
                    // gives -2.00, then -2, then "-2%".
                    if (rpcList.get(i).getDecimal("EggDayRateFloat") != null) {
                        chandanlvfudong = rpcList.get(i).getDecimal("EggDayRateFloat").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%";
                    }
                    if (rpcList.get(i).getDecimal("FemalePerFeedNumber") != null) {
                        FemalePerFeedNumber = "" + rpcList.get(i).getDecimal("FemalePerFeedNumber");
                    }
                    if (rpcList.get(i).getDecimal("FemaleEatTime") != null) {
                        FemaleEatTime = "" + rpcList.get(i).getDecimal("FemaleEatTime");
                    }
                    // House_ID is read without a null check, and the same value goes into both row
                    // types; it later becomes the item id that the click handlers send.
                    buildhouseList.add(new ReportString(rpcList.get(i).getLong("House_ID"), House_Name));
                    reportBeanList.add(new PoultryReportBean(rpcList.get(i).getLong("House_ID"), House_Name, Week, FemaleSiTaoNumber, MaleSiTaoNumber, FemalePerFeedNumber,
                            FemaleEatTime, danzhong, chandanlv, chandanlvfudong));
                    // New adapters are built and set on every pass over the same shared lists, so
                    // after the last pass both lists show all rows. When no rows come back, the
                    // old adapters stay and show the cleared lists.
                    lvBuildhousenaneAdapter = new LvBuildhousenaneAdapter(PoultryReportChandanActvity.this, buildhouseList);
                    poultryReportInfoAdapter = new PoultryReportChandanInfoAdapter(PoultryReportChandanActvity.this, reportBeanList);
                    lv_buildhousename.setAdapter(lvBuildhousenaneAdapter);
                    lv_report_info.setAdapter(poultryReportInfoAdapter);
                }
            }

            @Override
            public Object call() throws Exception {
                // The day in time goes through DateTimeUtil.getYMD and is parsed back with the
                // yyyy-MM-dd pattern, so the request carries a Date at the start of the parsed day
                // in the device's time zone instead of the raw timestamp.
                JsonRpcResult rpcResult = RpcFacade.rpcCall(RpcUrl.HouseTotalInfoCount2, new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(time))), BreedFactory_ID);
                rpcList = rpcResult.getRpcObjectList(RpcUrl.HouseTotalInfoCount1_fanhui);
                return null;
            }
        };
        HouseTotalInfoCount2Task.execute();
    }

    /**
     * Couples the lists and the horizontal scroll views: horizontal movement of the table is
     * copied to the title row, and vertical scrolling of either list is copied to the other.
     */
    private void combination(final ListView lvName, final ListView lvDetail, final HorizontalScrollView title, LinkedHorizontalScrollView content) {
        content.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView view, int x, int y, int oldx, int oldy) {
                // This works in one direction only: the table moves the title, but nothing here
                // moves the table when the title moves.
                title.scrollTo(x, y);
            }
        });

        lvName.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        lvDetail.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        lvName.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A touch on the left list makes it the driver and mutes the right list's
                // onScroll, so the setSelectionFromTop calls made on the right do not echo back.
                // When the left list goes idle, the right one may drive again. Fling states change
                // neither flag, so the touched list keeps driving through a fling.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isRightListEnabled = false;
                    isLeftListEnabled = true;

                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isRightListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The first child's top, which is negative when that row is partly scrolled off,
                // is copied with its position so the other list lines up to the pixel. An empty
                // list has no child and is skipped.
                View c = view.getChildAt(0);
                if (c == null) return;
                if (!isLeftListEnabled) return;
                int firstVisiblePosition = firstVisibleItem;
                int top = c.getTop();
                //让右边的ListView和左边的一致
                lvDetail.setSelectionFromTop(firstVisiblePosition, top);
            }
        });

        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This is the same hand-over as on the left list, with the roles swapped.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isLeftListEnabled = false;
                    isRightListEnabled = true;

                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View c = view.getChildAt(0);
                if (c == null) return;
                if (!isRightListEnabled) return;
                int firstVisiblePosition = firstVisibleItem;
                int top = c.getTop();
                //让左边的ListView和右边的一致
                lvName.setSelectionFromTop(firstVisiblePosition, top);
            }
        });
    }
}
