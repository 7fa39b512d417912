/*
 * Shows the daily laying-period report: for a chosen day it fetches a list of breeding farms and
 * renders each farm as a header row, with one row per batch showing batch name, week of age,
 * female survival rate and egg-laying rate. The day starts at 24 hours before the fragment was
 * built and is replaced by sticky ChoseEvent posts delivered through EventBus. Each date change
 * and each onResume re-runs the fetch. Tapping a farm header opens PoultryReportChandanActvity
 * with that farm's ID and the current day. Registering in initView and unregistering in onDestroy
 * tie the subscription to the fragment's life.
 */
package com.solnoto.ytzh.work.Poultrydailyreport;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.tablepoultry.ChoseEvent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 鸡场每日报表
 */

public class ChandanFragment extends BaseFragment {
    @BindView(R.id.firstContent_chandan)
    LinearLayout firstContent;
    /**
     * Day being reported, in epoch milliseconds. It defaults to 86,400,000 ms (24 hours) before
     * construction, so it is yesterday at the current clock time, the same default the activity
     * shows in its title.
     */
    private long choseDate=(System.currentTimeMillis()-1000*60*60*24);

    @Override
    protected int setLayout() {
        return R.layout.frag_chandan;
    }

    @Override
    protected void initView() {
        // EventBus rejects a second registration of the same subscriber, so check first. Because
        // the subscriber below is sticky, registering immediately delivers any ChoseEvent already
        // posted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOper() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the last chosen day on every resume, so the list is refreshed when
        // returning from the farm detail screen.
        BatchTotalCount2(choseDate);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChoseEvent event) {
        // 更新时间
        choseDate=event.getTime();
        // 查询接口更新 UI
        BatchTotalCount2(choseDate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Removing the sticky date means a later visit to this screen starts from the default day
        // instead of a date picked earlier.
        if (EventBus.getDefault().getStickyEvent(ChoseEvent.class) != null) {
            EventBus.getDefault().removeStickyEvent(ChoseEvent.class);
        }
    }



    /**
     * 产蛋鸡
     *
     * @param time
     */
    private void BatchTotalCount2(final long time) {
        // call() fills rpcList from the RPC and successUI() rebuilds the layout from it, so
        // successUI depends on call having run first.
        ViewOnClickTask BatchTotalCount2Task = new ViewOnClickTask(getActivity(), "加载中...") {
            List<RpcObject> rpcList;

            @Override
            protected void successUI() {
                // Drops rows from any earlier load so that a new query replaces the farms instead
                // of appending to them.
                firstContent.removeAllViews();
                for (int i = 0; i < rpcList.size(); i++) {
                    final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_first, null);
                    TextView name = (TextView) view.findViewById(R.id.name);
                    LinearLayout secondContent = (LinearLayout) view.findViewById(R.id.secondContent);
                    LinearLayout main_ll=(LinearLayout)view.findViewById(R.id.main_ll);
                    name.setText(rpcList.get(i).getString("BreedFactory_Name"));
                    // The farm ID rides on the header view's tag and is read back in the click
                    // handler. getLong's value is stored boxed, and the later (long) cast unboxes
                    // it.
                    main_ll.setTag(rpcList.get(i).getLong("BreedFactory_ID"));
                    secondContent.removeAllViews();
                    List<RpcObject> detailsList = rpcList.get(i).getList("Details");
                    for (int j = 0; j < detailsList.size(); j++) {
                        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_second, null);
                        TextView item1 = (TextView) view2.findViewById(R.id.item1);
                        TextView item2 = (TextView) view2.findViewById(R.id.item2);
                        TextView item3 = (TextView) view2.findViewById(R.id.item3);
                        TextView item4 = (TextView) view2.findViewById(R.id.item4);
                        // A missing field still shows its label with an empty value, so every row
                        // keeps its four cells.
                        if (detailsList.get(j).getString("Batch_Name") != null) {
                            item1.setText("批次名:" + detailsList.get(j).getString("Batch_Name"));
                        } else {
                            item1.setText("批次名:");
                        }
                        if (detailsList.get(j).getString("Week") != null) {
                            item2.setText("周龄:" + detailsList.get(j).getString("Week"));
                        } else {
                            item2.setText("周龄:");
                        }
                        if (detailsList.get(j).getDecimal("FemaleSurvivalRate") != null) {
                            // Rates arrive as fractions. For example, 0.955 times 100 is 95.500,
                            // stripTrailingZeros gives 95.5, and the text reads 95.5%. For 1.00,
                            // 100.00 strips to 1E+2, which toPlainString prints as 100 instead of
                            // in exponent form.
                            item3.setText("母成活率:" + detailsList.get(j).getDecimal("FemaleSurvivalRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%");
                        } else {
                            item3.setText("母成活率:");
                        }
                        if (detailsList.get(j).getDecimal("EggRate") != null) {
                            item4.setText("产蛋率:" + detailsList.get(j).getDecimal("EggRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%");
                        } else {
                            item4.setText("产蛋率:");
                        }

                        secondContent.addView(view2);
                    }
                    firstContent.addView(view);
                    main_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PoultryReportChandanActvity.class);
                            intent.putExtra("BreedFactory_ID", (long) v.getTag());
                            // Reads the field when clicked, so the detail screen gets the latest
                            // chosen day even if it changed after this row was built.
                            intent.putExtra("time", choseDate);

                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public Object call() throws Exception {
                // The day is turned into a string by DateTimeUtil.getYMD and parsed back with the
                // yyyy-MM-dd pattern. Parsing with that pattern yields local midnight, so the
                // clock time held in choseDate is not sent.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.BatchTotalCount2, new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(time))));
                // Farms are read under the key RpcUrl.BatchTotalCount1_fanhui. Each element must
                // carry BreedFactory_Name, BreedFactory_ID and a Details list, which successUI
                // reads.
                rpcList = result.getRpcObjectList(RpcUrl.BatchTotalCount1_fanhui);
                return null;
            }
        };
        BatchTotalCount2Task.execute();

    }

}
