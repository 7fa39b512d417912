/*
 * Shows a two-pane report table for one breeding factory and one day: a left ListView of row
 * numbers and a right ListView of detail columns, with a title strip that follows the detail pane
 * horizontally. bfid and time come from intent extras; onResume and every date picked in the
 * calendar call DetailListView, which fetches the rows over JSON-RPC and rebuilds both lists and
 * adapters in successUI. combination keeps the two lists vertically aligned by position, using two
 * flags to decide which list leads. Tapping a row opens DatanalysisActivity with that row's item
 * id, and picking a date also posts a sticky ChoseEvent carrying the chosen time.
 */
package com.solnoto.ytzh.work.tablepoultry;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.ReportBean;
import com.solnoto.ytzh.bean.ReportString;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.ui.CalendarDialogFragment;
import com.solnoto.ytzh.ui.LinkedHorizontalScrollView;
import com.solnoto.ytzh.ui.NoScrollHorizontalScrollView;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.breedpoultry.DatanalysisActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;

public class ReportActivity extends BaseActivity implements CalendarDialogFragment.CalendarClickListener{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.lv_buildhousename)
    ListView lv_buildhousename;//左侧listview
    @BindView(R.id.lv_report_info)
    ListView lv_report_info;//右侧listview
    @BindView(R.id.sv_title)
    NoScrollHorizontalScrollView sv_title;//上方title
    @BindView(R.id.sv_report_detail)
    LinkedHorizontalScrollView sv_report_detail;//右侧详情
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;

    private LvBuildhousenaneAdapter lvBuildhousenaneAdapter;
    private LvReportInfoAdapter lvReportInfoAdapter;
    private List<ReportString> buildhouseList;
    private List<ReportBean> reportBeanList;
    /**
     * Each flag allows that list's onScroll to move the other list. Touching one list clears the
     * other list's flag, so the scroll that setSelectionFromTop causes on the follower does not
     * push back to the leader.
     */
    private boolean isLeftListEnabled = false;
    private boolean isRightListEnabled = false;
    /**
     * bfid is the factory id sent with the request, and time is the chosen day in epoch
     * milliseconds. Both are 0 when the intent lacks the extra.
     */
    private long bfid, time;

    @Override
    protected int setLayoutId() {
        return R.layout.act_report;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "报表指数", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//finish，退出当前activity
            }
        });
        tv_toolbar_title.setText("报表指数");
        // Scroll linking is wired before any data arrives, so the listeners are in place when the
        // adapters are set later.
        combination(lv_buildhousename, lv_report_info, sv_title, sv_report_detail);
    }


    @Override
    protected void initData() {
        bfid = getIntent().getLongExtra("BreedFactory_id",0);
        time = getIntent().getLongExtra("time",0);
        buildhouseList = new ArrayList<>();
        reportBeanList = new ArrayList<>();
    }

    @Override
    protected void initOper() {
        lv_buildhousename.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReportActivity.this, DatanalysisActivity.class);
                // For the right list this is ReportBean.getId, the row's ID from the reply. The
                // left list passes whatever id its own adapter reports.
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        lv_report_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReportActivity.this, DatanalysisActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        // The search_addr item is the entry point to the calendar handled in
        // onOptionsItemSelected.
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

    @Override
    public void onStartCalendarClick(Date date) {
        // The new time has to be stored before DetailListView runs, because the task's call()
        // reads the time field when it executes.
        time = date.getTime();
        DetailListView();//调用方法，刷新数据
        tv_toolbar_title.setText(DateTimeUtil.getYMD2(date));
        //通知界面刷新
        EventBus.getDefault().postSticky(new ChoseEvent(date.getTime()));
    }

    @Override
    public void onEndCalendarClick(Date date) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, both on first display and on return from DatanalysisActivity.
        DetailListView();
    }

    private void DetailListView() {
        // The task splits the work: call() performs the RPC and stores the reply in rpc, successUI
        // fills the views, and ErrorMesage shows a failure as a toast.
        ViewOnClickTask DetailListViewTask = new ViewOnClickTask(this,"加载中...") {
            List<RpcObject> rpc;
            @Override
            public Object call() throws Exception {
                // The time is formatted with DateTimeUtil.getYMD and parsed back with the
                // yyyy-MM-dd pattern, so the Date sent carries no time of day as long as getYMD
                // yields that pattern. A string that does not match throws ParseException out of
                // call().
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.DetailListView, bfid, new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(time))));
                rpc = result.getRpcObjectList(RpcUrl.DetailListView_fanhui2);
                return null;
            }

            @Override
            protected boolean ErrorMesage(Exception err) {
                showToast(err.getMessage());
                return true;
            }

            @Override
            protected void successUI() {
                // Both lists are cleared first so that repeated loads replace rows instead of
                // appending them.
                buildhouseList.clear();
                reportBeanList.clear();
                // rl_main is only ever made visible here, never hidden again. A reply without a
                // list leaves both lists empty.
                if (rpc != null && rpc.size() > 0){
                    rl_main.setVisibility(View.VISIBLE);
                }
                // The null check sits in the loop condition, so a null reply runs zero iterations
                // and leaves both lists empty.
                for (int i=0; rpc != null && i < rpc.size(); i++){
                    // The left label is the 1-based row position as text: i = 0 gives "1".
                    buildhouseList.add(new ReportString(rpc.get(i).getLong("ID"),i+1+""));
                    // Each optional field becomes "" when it is absent and otherwise its string
                    // form, e.g. Days 12 becomes "12".
                    String days = "";
                    if (rpc.get(i).getInt("Days") != null){
                        days += rpc.get(i).getInt("Days");
                    }
                    String dies = "";
                    if (rpc.get(i).getInt("DieNumber") != null){
                        dies += rpc.get(i).getInt("DieNumber");
                    }
                    String obs = "";
                    if (rpc.get(i).getInt("Obsolete") != null){
                        obs += rpc.get(i).getInt("Obsolete");
                    }
                    String water = "";
                    if (rpc.get(i).getDecimal("WaterIntake") != null){
                        water += rpc.get(i).getDecimal("WaterIntake");
                    }
                    String weight = "";
                    if (rpc.get(i).getDecimal("Weight") != null){
                        weight += rpc.get(i).getDecimal("Weight");
                    }
                    String chunhuolv = "";
                    if (rpc.get(i).getDecimal("LiveRate") != null){
                        // The fraction is turned into a percent: 0.9850 times 100 gives 98.5000,
                        // stripTrailingZeros gives 98.5, and "%" is appended, giving "98.5%".
                        // toPlainString keeps 1.00 (100 after stripping, i.e. 1E+2) as "100%"
                        // rather than scientific notation.
                        chunhuolv += rpc.get(i).getDecimal("LiveRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString()+"%";
                    }
                    String biologicalAssetName = "";
                    if (rpc.get(i).getString("BiologicalAsset_Name") != null){
                        biologicalAssetName += rpc.get(i).getString("BiologicalAsset_Name");
                    }
                    reportBeanList.add(new ReportBean(rpc.get(i).getLong("ID"),days,dies,obs,water,weight,rpc.get(i).getString("House_Name"),chunhuolv,biologicalAssetName));
                }
                // Both adapters are built from the same loop, so row i on the left matches row i
                // on the right. The scroll linking depends on this because it aligns the lists by
                // position.
                lvBuildhousenaneAdapter = new LvBuildhousenaneAdapter(ReportActivity.this,buildhouseList);
                lvReportInfoAdapter = new LvReportInfoAdapter(ReportActivity.this,reportBeanList);
                lv_buildhousename.setAdapter(lvBuildhousenaneAdapter);
                lv_report_info.setAdapter(lvReportInfoAdapter);
            }
        };DetailListViewTask.execute();
    }

    /**
     *左右滑动
     */
    private void combination(ListView lvName, ListView lvDetail, HorizontalScrollView title, LinkedHorizontalScrollView content) {
        // The title strip is scrolled to the detail pane's exact x and y, so the header columns
        // stay over their data.
        content.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                //title的跟随滑动
                title.scrollTo(x, y);
            }
        });


        lvName.setOverScrollMode(lvName.OVER_SCROLL_NEVER);
        lvDetail.setOverScrollMode(lvDetail.OVER_SCROLL_NEVER);
        //listview的跟随滑动
        lvName.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A drag on the left list makes it the leader and mutes the right list's onScroll.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // 左点击状态
                    isRightListEnabled = false;
                    isLeftListEnabled = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    // Once the left list comes to rest, the right list may lead again.
                    isRightListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The first visible child's top, zero or negative when partly scrolled off, plus
                // firstVisibleItem pins the other list to the same spot. For example, item 5 with
                // top -20 puts the other list's item 5 twenty pixels above its top edge.
                View c = view.getChildAt(0);
                // The child is null when the list is empty or not yet laid out.
                if (c == null || !isLeftListEnabled) {//允许左联动
                    return;
                }
                int top = c.getTop();
                lvDetail.setSelectionFromTop(firstVisibleItem, top);
            }
        });

        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A drag on the right list mirrors the left-list case: it becomes the leader and
                // mutes the left list's onScroll.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // 右点击状态
                    isLeftListEnabled = false;
                    isRightListEnabled = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View c = view.getChildAt(0);
                if (c == null || !isRightListEnabled) {//允许右联动
                    return;
                }
                int top = c.getTop();
                // This is the same alignment as on the left side, applied in the other direction.
                lvName.setSelectionFromTop(firstVisibleItem, top);
            }
        });
    }
}
