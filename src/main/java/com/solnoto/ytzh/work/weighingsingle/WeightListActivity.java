/*
 * Lists weighing records for one day and opens the selected record for editing. On resume, it
 * requests today's records. Choosing a date from the calendar menu requests that day instead. Each
 * request rebuilds the shared WeightBean list and sets a new adapter, and a tapped row's item ID,
 * which is the record ID, is passed to WeightInfoActivity as "id".
 */
package com.solnoto.ytzh.work.weighingsingle;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.ui.CalendarDialogFragment;
import com.solnoto.ytzh.ui.RefreshLayout;
import com.solnoto.ytzh.utils.DateTimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

public class WeightListActivity extends BaseActivity implements CalendarDialogFragment.CalendarClickListener{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.rfl_weightlist)
    RefreshLayout rfl_weightlist;
    @BindView(R.id.lv_infos_weight)
    ListView lv_infos_weight;

    private List<WeightBean> list;
    private WeightlistAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.act_weightlist;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, getString(R.string.guobandanliebiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-to-refresh is turned off, so the list reloads only on resume or when a date is
        // picked.
        rfl_weightlist.setEnabled(false);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();

    }

    @Override
    protected void initOper() {
        lv_infos_weight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(WeightListActivity.this,WeightInfoActivity.class);
                // l comes from WeightlistAdapter.getItemId, which returns the record ID rather
                // than the row position.
                intent.putExtra("id",l);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Today's date is formatted and then parsed back with the yyyy-MM-dd pattern, which
            // keeps only the day. If the formatted text does not match that pattern, the exception
            // is printed and no list is requested.
            WeightAppList(0,new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(System.currentTimeMillis()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void WeightAppList(final int flag,final Date choseTime){
        ViewOnClickTask WeightAppListTask = new ViewOnClickTask(this,"加载中...") {
            // Set by call off the UI thread and read afterwards in successUI, so it carries the
            // server rows from one step to the other.
            List<RpcObject> rpcList;
            @Override
            protected void successUI() {
                    // The list is cleared first, so each load replaces the previous day's rows
                    // instead of adding to them.
                    list.clear();
                    for (int i = 0; i < rpcList.size(); i++) {
                        int car_N = -1;
                        if (rpcList.get(i).getInt("CarNumber") != null){
                            car_N = rpcList.get(i).getInt("CarNumber");
                        }
                        String car_name = "";
                        if (rpcList.get(i).getString("Car_Name") != null){
                            car_name = rpcList.get(i).getString("Car_Name");
                        }
                        String breedfactory_name = "";
                        if (rpcList.get(i).getString("BreedFactory_Name") != null){
                            breedfactory_name = rpcList.get(i).getString("BreedFactory_Name");
                        }
                        list.add(new WeightBean(rpcList.get(i).getLong("ID")
                                ,breedfactory_name
                                ,car_name
                                ,car_N));
                    }
                    // A new adapter is built on every load around the same list instance.
                    adapter = new WeightlistAdapter(WeightListActivity.this,list);
                    lv_infos_weight.setAdapter(adapter);
            }

            @Override
            public Object call() throws Exception {
                RpcObject queryObj = RpcObject.create(RpcUrl.WeightAppList_canshu);
                // Only the first page of at most 100 records is requested, and OnlySelfCar limits
                // the results to the user's own cars.
                queryObj.setInt("PageSize", 100);
                queryObj.setInt("PageIndex", 0);
                queryObj.setBoolean("OnlySelfCar", true);
                queryObj.setDate("Date",choseTime);
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.WeightAppList, queryObj);
                rpcList = result.getRpcObjectList(RpcUrl.WeightAppList_fanhui);
                return null;
            }
        };
        WeightAppListTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chosetime, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.chose_time:
                CalendarDialogFragment calendarFragment = new CalendarDialogFragment();
                // The picked date comes back through onStartCalendarClick, which reloads the list
                // for that day.
                calendarFragment.show(getSupportFragmentManager(),"start");
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStartCalendarClick(Date year_month_day) {
        WeightAppList(1,year_month_day);
    }

    @Override
    public void onEndCalendarClick(Date year_month_day) {

    }
}
