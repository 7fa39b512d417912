/*
 * Shows the report table for one unit chosen on the previous screen, with rows loaded by RPC for a
 * date range. On resume it queries a default window from 38 to 19 days back. A ChoseTimeEvent from
 * EventBus reloads the same unit with the chosen dates, and the options menu only opens the time
 * popup. Each load clears reportBeanList in place and formats every returned object into display
 * strings, so the adapter made once in initData just needs notifyDataSetChanged. combination keeps
 * the left and right lists scrolling together vertically and the title strip following the detail
 * area horizontally.
 */
package com.solnoto.ytzh.work.Hatchery;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.ui.Chose2timePopuWindow;
import com.solnoto.ytzh.ui.LinkedHorizontalScrollView;
import com.solnoto.ytzh.ui.NoScrollHorizontalScrollView;
import com.solnoto.ytzh.utils.DateTimeUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HatcheryReportActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Never scrolled by the user directly here; combination moves it to match sv_report_detail.
     */
    @BindView(R.id.sv_title_hatchery)
    NoScrollHorizontalScrollView sv_title;
    @BindView(R.id.sv_report_detail_hatchery)
    LinkedHorizontalScrollView sv_report_detail;
    /**
     * No adapter is set on this list in this class; it is only linked to lv_report_info for
     * vertical scrolling.
     */
    @BindView(R.id.lv_left)
    ListView lv_buildhousename;
    @BindView(R.id.lv_report_info_right)
    ListView lv_report_info;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    private HatcheryReportInfoAdapter adapter;
    private List<HatcheryReportBean> reportBeanList;
    /**
     * Only the list the user is touch-scrolling pushes its position to the other, so two mirroring
     * listeners do not drive each other in a loop.
     */
    private boolean isLeftListEnabled = false;
    private boolean isRightListEnabled = false;

    private long hatchingStoreID;
    private String HatchName;

    @Override
    protected int setLayoutId() {
        return R.layout.act_hatchery_report;
    }

    @Override
    protected void initView() {
        // Guarded because registering an already registered subscriber throws in EventBus;
        // onDestroy removes it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(HatcheryReportActivity.this);
        }
        initToolbar(mToolbar, "", new Toolbar.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        combination(lv_buildhousename, lv_report_info, sv_title, sv_report_detail);

    }

    @Override
    protected void initData() {
        // Falls back to 0 when the extra is missing.
        hatchingStoreID = getIntent().getLongExtra("hatchingStoreID", 0);
        HatchName = getIntent().getStringExtra("HatchName");
        tv_toolbar_title.setText(HatchName);
        reportBeanList = new ArrayList<>();
        // The adapter keeps this same list instance, so later loads must change its contents
        // rather than replace the field.
        adapter = new HatcheryReportInfoAdapter(HatcheryReportActivity.this, reportBeanList);
        lv_report_info.setAdapter(adapter);
    }

    @Override
    protected void initOper() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The day offsets use long math because 38 * 24 * 60 * 60 * 1000 = 3,283,200,000,
            // which is larger than the int maximum of 2,147,483,647. Each Date is formatted with
            // getYMD and parsed back with the yyyy-MM-dd pattern to drop the time of day, so
            // parsing only works if getYMD produces that pattern.
            QueryHatchingStoreDetails(hatchingStoreID
                    , new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(System.currentTimeMillis() - 38L * 24 * 60 * 60 * 1000)))
                    , new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(System.currentTimeMillis() - 19L * 24 * 60 * 60 * 1000))));
        } catch (ParseException e) {
            // When parsing fails, the trace is printed and no query runs, so the table keeps its
            // earlier rows.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chosetime, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.chose_time:
                // This screen does not reload here; new data arrives only when a ChoseTimeEvent
                // reaches onEvent.
                Chose2timePopuWindow popuWindow = new Chose2timePopuWindow(HatcheryReportActivity.this);
                popuWindow.showPopupWindow();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void combination(final ListView lvName, final ListView lvDetail, final HorizontalScrollView title, final LinkedHorizontalScrollView content) {
        // Horizontal link: whatever x the detail area scrolls to, the title strip scrolls to the
        // same x, so column headers stay above their columns.
        content.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView scrollView, int x_l, int y_l, int oldx, int oldy) {
                title.scrollTo(x_l, y_l);
            }
        });

        // Overscroll is turned off on both lists because setSelectionFromTop can only copy a
        // first-row index and its top offset, not an overscroll effect.
        lvName.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvDetail.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvName.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch-scrolling the left list makes it the leader and mutes the right list. When
                // it goes idle the right list may lead again, while the left list stays enabled
                // until the right one is touched.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    isRightListEnabled = false;
                    isLeftListEnabled = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    isRightListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A list with no child views has nothing to copy, so the scroll event is ignored.
                View c = view.getChildAt(0);
                if (c == null) {
                    return;
                }
                if (isLeftListEnabled) {
                    // Copies both the first row and its pixel offset. For example, row 5 with top
                    // -30 puts the other list at row 5 shifted up 30 px, which lines up only if
                    // rows in both lists share the same heights.
                    lvDetail.setSelectionFromTop(firstVisibleItem, c.getTop());
                }
            }
        });

        //设置数据表格的监听
        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Mirror of the left list's rule, with the roles swapped.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    isLeftListEnabled = false;
                    isRightListEnabled = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                View c = view.getChildAt(0);
                if (c == null) {
                    return;
                }
                if (isRightListEnabled) {
                    lvName.setSelectionFromTop(firstVisibleItem, c.getTop());
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events are no longer delivered to a
        // destroyed screen.
        if (EventBus.getDefault().isRegistered(HatcheryReportActivity.this)) {
            EventBus.getDefault().unregister(HatcheryReportActivity.this);
        }
    }

    /**
     * Delivered on the main thread, so successUI-style UI work is allowed; sticky is false, so
     * events posted before registration are not replayed.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(ChoseTimeEvent event) {
        // Reloads the same unit id, replacing only the date range.
        QueryHatchingStoreDetails(hatchingStoreID, event.getStartDate(), event.getEndDate());
    }

    //QueryHatchingStoreDetails_孵化厂
    private void QueryHatchingStoreDetails(final long id, final Date starDate, final Date endDate) {
        ViewOnClickTask hatchTask = new ViewOnClickTask(HatcheryReportActivity.this, "加载中...") {
            // Set in call() and read in successUI() once the call finishes.
            List<RpcObject> objList;

            @Override
            protected void successUI() {
                // Cleared in place so the adapter's shared reference stays valid.
                reportBeanList.clear();
                for (int i = 0; i < objList.size(); i++) {
                    // A missing value becomes an empty string, so the cell shows blank rather than
                    // "null".
                    String HatchIncubateDate = "";
                    if (objList.get(i).getDate("HatchIncubateDate") != null) {
                        HatchIncubateDate = DateTimeUtil.getYMD(objList.get(i).getDate("HatchIncubateDate"));
                    }
                    String BreedFactory_Name = "";
                    if (objList.get(i).getString("BreedFactory_Name") != null) {
                        BreedFactory_Name = objList.get(i).getString("BreedFactory_Name");
                    }
                    String WeekAge = "";
                    if (objList.get(i).getString("WeekAge") != null) {
                        WeekAge = objList.get(i).getString("WeekAge");
                    }
                    String HatchIncubateNumber = "";
                    if (objList.get(i).getDecimal("HatchIncubateNumber") != null) {
                        // Scale 0 with ROUND_DOWN truncates the fraction: 1234.9 becomes "1234".
                        HatchIncubateNumber = objList.get(i).getDecimal("HatchIncubateNumber").setScale(0, BigDecimal.ROUND_DOWN).toString();
                    }
                    String NumberSurvival_HatchDownTray = "";
                    if (objList.get(i).getInt("NumberSurvival_HatchDownTray") != null) {
                        // getInt yields a value that can be null, which is why the check is
                        // needed; the value is concatenated with "" to get its text.
                        NumberSurvival_HatchDownTray = objList.get(i).getInt("NumberSurvival_HatchDownTray") + "";
                    }
                    String NumberDead_HatchDownTray = "";
                    if (objList.get(i).getInt("NumberDead_HatchDownTray") != null) {
                        NumberDead_HatchDownTray = objList.get(i).getInt("NumberDead_HatchDownTray") + "";
                    }
                    String Number_HatchChickOut_Estimated = "";
                    if (objList.get(i).getInt("Number_HatchChickOut_Estimated") != null) {
                        Number_HatchChickOut_Estimated = objList.get(i).getInt("Number_HatchChickOut_Estimated") + "";
                    }
                    String SurvivalyRate = "";
                    if (objList.get(i).getDecimal("SurvivalyRate") != null) {
                        // The value is scaled by 100 and trailing zeros are stripped. 0.9530
                        // becomes 95.3000, then "95.3%". 1.00 becomes 100.00, which strips to
                        // 1E+2, and toPlainString turns that back into "100%".
                        SurvivalyRate = objList.get(i).getDecimal("SurvivalyRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%";
                    }
                    String DeadRate = "";
                    if (objList.get(i).getDecimal("DeadRate") != null) {
                        DeadRate = objList.get(i).getDecimal("DeadRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%";
                    }
                    // The row id is the loop index, so the adapter's getItemId returns each row's
                    // position in this load.
                    reportBeanList.add(new HatcheryReportBean(i
                            , HatchIncubateDate
                            , BreedFactory_Name
                            , WeekAge
                            , HatchIncubateNumber
                            , NumberSurvival_HatchDownTray
                            , NumberDead_HatchDownTray
                            , Number_HatchChickOut_Estimated
                            , SurvivalyRate
                            , DeadRate));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public Object call() throws Exception {
                // The unit id and both Dates are passed as given to the query.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.QueryHatchingStoreDetails, id, starDate, endDate);
                objList = result.getRpcObjectList(RpcUrl.QueryHatchingStoreDetails_fanhui);
                return null;
            }
        };
        hatchTask.execute();
    }

}
