/*
 * Shows a daily poultry report for each house as a fixed column of house names next to a table of
 * figures that scrolls sideways. On every resume it fetches rows over JSON-RPC for the farm id and
 * timestamp given in the intent. It turns each row's numbers into display strings and fills two
 * parallel lists, one per column adapter, so a position means the same house in both. Tapping a
 * row in either list opens PoultryDataChartActivity for that row. Scroll listeners keep the two
 * lists lined up vertically and make the table header follow the body's sideways scroll.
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

/**
 * 禽日报报表指数
 */

public class PoultryReportActvity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /*固定的listView*/
    @BindView(R.id.lv_buildhousename)
    ListView lv_buildhousename;
    /*变化内容的listView*/
    @BindView(R.id.lv_report_info)
    ListView lv_report_info;
    /*变化内容的横向滚动区域*/
    @BindView(R.id.sv_report_detail)
    LinkedHorizontalScrollView sv_report_detail;
    /*变化内容的标题*/
    @BindView(R.id.sv_title)
    NoScrollHorizontalScrollView sv_title;

    /**
     * Both adapters are rebuilt on each load and read the two lists below, which are cleared and
     * refilled in place.
     */
    private LvBuildhousenaneAdapter lvBuildhousenaneAdapter;
    private PoultryReportInfoAdapter poultryReportInfoAdapter;
    /**
     * buildhouseList and reportBeanList are filled in the same loop, so index i in one is the same
     * house as index i in the other; the click handlers depend on this.
     */
    private List<ReportString> buildhouseList;
    private List<PoultryReportBean> reportBeanList;
    //繁育场的信息
    private long BreedFactory_ID;
    /**
     * Report timestamp in milliseconds from the intent; it is 0, the epoch, when the caller sends
     * none.
     */
    private long time;

    @Override
    protected int setLayoutId() {
        return R.layout.act_poultry_report;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "报表指数", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Connects the scroll listeners once here; the lists get their adapters only later, when
        // data arrives.
        combination(lv_buildhousename,lv_report_info,sv_title,sv_report_detail);
    }

    @Override
    protected void initData() {
       // Falls back to -1 when no farm id is sent, and that value goes to the server unchanged.
       BreedFactory_ID=getIntent().getLongExtra("BreedFactory_ID",-1);
        time=getIntent().getLongExtra("time",0);
        buildhouseList=new ArrayList<>();
        reportBeanList=new ArrayList<>();

    }

    @Override
    protected void initOper() {
        // position indexes reportBeanList to get the house name; id is whatever row id the name
        // adapter reports, and it is forwarded as House_ID.
        lv_buildhousename.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(PoultryReportActvity.this, PoultryDataChartActivity.class);
                intent.putExtra("House_ID",id);
                intent.putExtra("House_Name",reportBeanList.get(position).getHouse_Name());
                intent.putExtra("TYPE",1);
                intent.putExtra("tiem",time);
                startActivity(intent);
            }
        });
        // Uses the same target and extras as the name column, so a tap anywhere on a row opens the
        // same chart.
        lv_report_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(PoultryReportActvity.this, PoultryDataChartActivity.class);
                intent.putExtra("House_ID",id);
                intent.putExtra("House_Name",reportBeanList.get(position).getHouse_Name());
                intent.putExtra("TYPE",1);
                intent.putExtra("tiem",time);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the front, including on return from the chart
        // screen, so the figures stay current.
        HouseTotalInfoCount1();
    }

    private void HouseTotalInfoCount1() {
        // call() stores the server rows in rpcList, and successUI then turns them into display
        // rows, so successUI depends on call having filled rpcList.
        ViewOnClickTask HouseTotalInfoCount1Task=new ViewOnClickTask(this,"加载中...") {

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
                // Each field starts as "" so that a missing value shows as a blank cell instead of
                // "null".
                for (int i=0;i<rpcList.size();i++){
                    String House_Name="";
                    String Week="";
                    String FemaleSiTaoNumber="";
                    String MaleSiTaoNumber="";
                    String FemaleSurvivalRate="";
                    String MaleSurvivalRate="";
                    String FemalePerFeedNumber="";
                    String FemaleEatTime="";
                    if (rpcList.get(i).getString("House_Name")!=null){
                        House_Name=rpcList.get(i).getString("House_Name");
                    }
                    if (rpcList.get(i).getString("Week")!=null){
                        Week=rpcList.get(i).getString("Week");
                    }
                    // Counts are shown as their integer text, for example 3 becomes "3".
                    if (rpcList.get(i).getInt("FemaleDaySiTaoNumber")!=null){
                        FemaleSiTaoNumber=rpcList.get(i).getInt("FemaleDaySiTaoNumber")+"";
                    }
                    if (rpcList.get(i).getInt("MaleDaySiTaoNumber")!=null){
                        MaleSiTaoNumber=rpcList.get(i).getInt("MaleDaySiTaoNumber")+"";
                    }
                    // The rate arrives as a fraction: 0.9850 × 100 = 98.5000, trailing zeros are
                    // stripped to 98.5, and it shows as "98.5%". toPlainString matters for whole
                    // values: 1 × 100 strips to 1E+2, which plain form prints as "100%".
                    if (rpcList.get(i).getDecimal("FemaleSurvivalRate")!=null){
                        FemaleSurvivalRate=rpcList.get(i).getDecimal("FemaleSurvivalRate")
                                .multiply(new BigDecimal("100"))
                                .stripTrailingZeros()
                                .toPlainString()+"%";
                    }
                    if (rpcList.get(i).getDecimal("MaleSurvivalRate")!=null){
                        MaleSurvivalRate=rpcList.get(i).getDecimal("MaleSurvivalRate")
                                .multiply(new BigDecimal("100"))
                                .stripTrailingZeros()
                                .toPlainString()+"%";
                    }
                    if (rpcList.get(i).getDecimal("FemalePerFeedNumber")!=null){
                        FemalePerFeedNumber=rpcList.get(i).getDecimal("FemalePerFeedNumber")+"";
                    }
                    if (rpcList.get(i).getDecimal("FemaleEatTime")!=null){
                        // compareTo treats 0 and 0.00 alike, which equals would not, so any zero
                        // eating time stays blank instead of showing "0".
                        if(rpcList.get(i).getDecimal("FemaleEatTime").compareTo(BigDecimal.ZERO)!=0) {
                            FemaleEatTime = rpcList.get(i).getDecimal("FemaleEatTime") + "";
                        }
                    }
                    // The same House_ID and name go into both lists in the same order, which keeps
                    // their positions aligned.
                    buildhouseList.add(new ReportString(rpcList.get(i).getLong("House_ID"),House_Name));
                    reportBeanList.add(new PoultryReportBean(rpcList.get(i).getLong("House_ID"),House_Name,Week,FemaleSiTaoNumber
                    ,MaleSiTaoNumber,FemaleSurvivalRate,MaleSurvivalRate,FemalePerFeedNumber,FemaleEatTime));
                    // Adapters are rebuilt and attached inside the loop, so after the last pass
                    // both lists show every row; when no rows come back, no new adapter is set.
                    lvBuildhousenaneAdapter=new LvBuildhousenaneAdapter(PoultryReportActvity.this,buildhouseList);
                    poultryReportInfoAdapter=new PoultryReportInfoAdapter(PoultryReportActvity.this,reportBeanList);
                    lv_buildhousename.setAdapter(lvBuildhousenaneAdapter);
                    lv_report_info.setAdapter(poultryReportInfoAdapter);
                }

            }

            @Override
            public Object call() throws Exception {

                // The timestamp is turned into a day string and parsed back with a day-only
                // pattern, so the Date sent holds midnight of that day in the default time zone;
                // the farm id is the second argument.
                JsonRpcResult result=RpcFacade.rpcCall(RpcUrl.HouseTotalInfoCount1,
                        new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(time))),/*起始时间*/
                        BreedFactory_ID/*繁育场id*/);
                // Rows are read under the reply key HouseTotalInfoCount1_fanhui, and successUI
                // reads them from this field.
                rpcList = result.getRpcObjectList(RpcUrl.HouseTotalInfoCount1_fanhui);
                return null;
            }
        };
        HouseTotalInfoCount1Task.execute();
    }
    /**
     * Each flag says whether that list's scrolling may move the other list; both start false, so
     * no syncing happens until a list first changes scroll state.
     */
    private boolean isLeftListEnabled = false;
    private boolean isRightListEnabled = false;

    /*左右两个列表同步竖向滚动，内容横向滚动时带动标题一起滚动*/
    private void combination(final ListView lvName, final ListView lvDetail,
                             final HorizontalScrollView title, LinkedHorizontalScrollView content) {
        // Each scroll of the body moves the header to the same x and y, so the column titles stay
        // over their columns.
        content.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView scrollView, final int x, final int y, int oldx, int oldy) {
                title.scrollTo(x, y);
            }
        });

        // Neither list can scroll past its ends, so one list never moves to an offset the other
        // cannot follow.
        lvName.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvDetail.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvName.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Dragging the left list makes it the leader and turns off the right list's
                // listener, so moving the right list from code does not echo back. When the left
                // list goes idle, the right list may lead again, and the left flag stays on until
                // the right list is dragged.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    isRightListEnabled = false;
                    isLeftListEnabled = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    isRightListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The first visible child's top is its pixel offset; for example, item 5 at top
                // -12 makes the other list show item 5 shifted up by 12 px.
                View c = view.getChildAt(0);
                if (c != null) {
                    if (isLeftListEnabled) {
                        lvDetail.setSelectionFromTop(firstVisibleItem, c.getTop());
                    }
                }
            }
        });
        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Mirrors the left list: dragging here makes the right list the leader and stops
                // the left list from echoing.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    isLeftListEnabled = false;
                    isRightListEnabled = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                View c = view.getChildAt(0);
                if (c != null) {
                    if (isRightListEnabled) {
                        lvName.setSelectionFromTop(firstVisibleItem, c.getTop());
                    }
                }
            }
        });

    }

}
