/*
 * Shows, for a chosen day, one block per breed factory returned by the BatchTotalCount1 RPC, with
 * one labelled row per batch inside each block. The day starts one day before the current time.
 * Sticky ChoseEvent posts delivered through EventBus replace it. Both onResume and each event run
 * a ViewOnClickTask: its call() fetches the list into rpcList, and its successUI() rebuilds every
 * view from that list. Tapping a factory block opens PoultryReportActvity with that factory's id
 * and the chosen time. The sticky event is removed on destroy, so a later subscriber is not handed
 * this screen's old selection when it registers.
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
 * Description: <日报页面育雏><br>
 */

public class YuchuFragment extends BaseFragment {

    @BindView(R.id.firstContent)
    LinearLayout firstContent;

    /**
     * Time in epoch milliseconds, defaulting to now minus 86,400,000 ms (24 hours), which is the
     * same clock time yesterday. The query keeps only its date part. The click listener reads this
     * field when a tap happens, so a tap always uses the latest chosen time.
     */
    private long choseDate=System.currentTimeMillis()-24*60*60*1000;

    @Override
    protected int setLayout() {
        return R.layout.frag_yuchu;
    }

    @Override
    protected void initView() {
        // EventBus.register throws if the subscriber is already registered, so the check keeps a
        // repeated initView on the same instance from failing.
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
        // Reloads on every resume, so the list is fetched again after returning from the report
        // screen.
        BatchTotalCount1(choseDate);
    }

    /**
     * Because the subscription is sticky, registering in initView immediately delivers the last
     * posted ChoseEvent, if one exists. Delivery always happens on the main thread, which allows
     * the UI work that follows.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChoseEvent event) {
        choseDate=event.getTime();
        BatchTotalCount1(choseDate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 清除日期选择的粘性事件
        if (EventBus.getDefault().getStickyEvent(ChoseEvent.class) != null) {
            EventBus.getDefault().removeStickyEvent(ChoseEvent.class);
        }
    }

    // 按日期加载各厂的批次统计
    private void BatchTotalCount1(final long time) {

        // successUI() reads rpcList, which only call() assigns. It therefore depends on call()
        // having completed and set the list.
        ViewOnClickTask BatchTotalCount1Task = new ViewOnClickTask(getActivity(), "加载中...") {
            List<RpcObject> rpcList;
            @Override
            protected void successUI() {
                // Clears the previous blocks so that a reload replaces the list instead of
                // appending a second copy.
                firstContent.removeAllViews();
                for (int i = 0; i < rpcList.size(); i++) {
                    final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_first, null);
                    TextView name = view.findViewById(R.id.name);
                    LinearLayout secondContent = view.findViewById(R.id.secondContent);
                    LinearLayout main_ll = view.findViewById(R.id.main_ll);

                    name.setText(rpcList.get(i).getString("BreedFactory_Name"));
                    // The click listener casts this tag back to long, so the tag must hold a Long
                    // for the tap to work.
                    main_ll.setTag(rpcList.get(i).getLong("BreedFactory_ID"));

                    secondContent.removeAllViews();

                    List<RpcObject> detailsList = rpcList.get(i).getList("Details");
                    for (int j = 0; j < detailsList.size(); j++) {
                        View view0 = LayoutInflater.from(getActivity()).inflate(R.layout.view_second, null);

                        TextView item1 = view0.findViewById(R.id.item1);
                        TextView item2 = view0.findViewById(R.id.item2);
                        TextView item3 = view0.findViewById(R.id.item3);
                        TextView item4 = view0.findViewById(R.id.item4);

                        // For each field, a missing value (null) leaves only the label text,
                        // without a value.
                        if (detailsList.get(j).getString("Batch_Name")!=null){
                            item1.setText("批次名:"+detailsList.get(j).getString("Batch_Name"));
                        }else {
                            item1.setText("批次名:");
                        }

                        if (detailsList.get(j).getString("Week")!=null){
                            item2.setText("周龄:"+detailsList.get(j).getString("Week"));
                        }else {
                            item2.setText("周龄:");
                        }

                        if (detailsList.get(j).getInt("FemaleSiTaoNumber")!=null){
                            item3.setText("母死淘:"+detailsList.get(j).getInt("FemaleSiTaoNumber"));
                        }else {
                            item3.setText("母死淘:");
                        }

                        // The rate is a fraction, scaled to a percentage. For example, 0.9850
                        // becomes 98.5000, then 98.5 after stripping zeros, giving "98.5%". A
                        // value of 1 becomes 100, which strips to 1E+2, but toPlainString turns it
                        // back into "100%".
                        if (detailsList.get(j).getDecimal("FemaleSurvivalRate")!=null){
                            item4.setText("母成活率:"+detailsList.get(j).getDecimal("FemaleSurvivalRate")
                                    .multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString()+"%");
                        }else {
                            item4.setText("母成活率:");
                        }

                        secondContent.addView(view0);

                    }
                    firstContent.addView(view);

                    main_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PoultryReportActvity.class);
                            intent.putExtra("BreedFactory_ID", (long)v.getTag());
                            intent.putExtra("time",choseDate);
                            startActivity(intent);
                        }
                    });

                }
            }

            @Override
            public Object call() throws Exception {

                // The time becomes a Date, is formatted by DateTimeUtil.getYMD, and is parsed back
                // with the yyyy-MM-dd pattern. When getYMD yields that pattern, the RPC gets the
                // start of that day in the default time zone. Any other text makes the parse throw
                // ParseException out of call().
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.BatchTotalCount1,
                        new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(time))));

                rpcList = result.getRpcObjectList(RpcUrl.BatchTotalCount1_fanhui);
                return null;
            }
        };

        BatchTotalCount1Task.execute();
    }

}
