/*
 * Shows, for one area, a date-grouped list of breed-plan factory records fetched over JSON-RPC
 * with the fixed label "出栏" and today's date. The fragment subscribes to sticky FowlEvent posts.
 * Each event carries an area id that starts QueryBreedPlanFactoryInfo, whose task fills objList in
 * call() and then rebuilds the firstContent container from it in successUI(). Registration happens
 * in initView and is undone in onDestroy, which also removes the stored sticky event so that later
 * subscribers do not get it replayed.
 */
package com.solnoto.ytzh.work.Fowl;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChulanFragment extends BaseFragment {


    @BindView(R.id.firstContent)
    LinearLayout firstContent;

    @Override
    protected int setLayout() {
        return R.layout.frag_yuchu;
    }

    @Override
    protected void initView() {
        // The check stops a second initView on the same instance from registering again, which
        // EventBus would reject with an exception.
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

    /**
     * Because the subscription is sticky, it also receives the last FowlEvent posted before
     * registration, so an area picked before this fragment existed still loads. MAIN mode runs the
     * handler on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FowlEvent fowlEvent) {
        QueryBreedPlanFactoryInfo(fowlEvent.getId());
    }

    private void QueryBreedPlanFactoryInfo(long id) {
        ViewOnClickTask factoryinfoTask = new ViewOnClickTask(getActivity(), "加载中...") {
            // Written by call() and read by successUI(), so successUI relies on call() having
            // completed and set it.
            List<RpcObject> objList;

            @Override
            protected void successUI() {
                // Clearing first means each new event replaces the previous area's rows instead of
                // appending to them.
                firstContent.removeAllViews();
                for (int i = 0; i < objList.size(); i++) {
                    // Inflating with a null parent drops the layout root's own layout params, so
                    // addView gives the row the container's default LinearLayout params.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_first2, null);
                    TextView time = (TextView) view.findViewById(R.id.item_f1);
                    TextView sum = (TextView) view.findViewById(R.id.item_f2);
                    LinearLayout secondContent = (LinearLayout) view.findViewById(R.id.secondContent_f2);
                    // When there is no date, the time view keeps whatever text the layout defines.
                    if (objList.get(i).getDate("Date") != null)
                        time.setText(DateTimeUtil.getYMD2(objList.get(i).getDate("Date")));
                    sum.setText("合计：" + objList.get(i).getInt("Number"));
                    secondContent.removeAllViews();
                    List<RpcObject> detailsList = objList.get(i).getList("Details");
                    for (int j = 0; j < detailsList.size(); j++) {
                        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_second22, null);
                        TextView item1 = (TextView) view2.findViewById(R.id.item_s21);
                        TextView item2 = (TextView) view2.findViewById(R.id.item_s22);
                        TextView item3 = (TextView) view2.findViewById(R.id.item_s23);
                        // Detail rows here use the three-column view_second22 layout. A missing
                        // name or take-away factory shows as empty text, and a missing count
                        // leaves just the label.
                        if (detailsList.get(j).getString("BreedFactory_Name") != null)
                            item1.setText(detailsList.get(j).getString("BreedFactory_Name"));
                        else
                            item1.setText("");
                        if (detailsList.get(j).getString("TakeAwayFoodFactory") != null)
                            item3.setText(detailsList.get(j).getString("TakeAwayFoodFactory"));
                        else
                            item3.setText("");
                        if (detailsList.get(j).getInt("Number") != null)
                            item2.setText("栋数:" + detailsList.get(j).getInt("Number"));
                        else
                            item2.setText("栋数:");
                        secondContent.addView(view2);
                    }
                    firstContent.addView(view);
                }

            }

            @Override
            public Object call() throws Exception {
                // Arguments are the procedure name, the fixed label "出栏", the area id from the
                // event, today's date and a trailing null. The date is made by formatting the
                // current time with DateTimeUtil.getYMD and parsing it back with the yyyy-MM-dd
                // pattern, which drops the time of day. A parse failure throws out of call().
                JsonRpcResult result = RpcFacade.rpcCall(
                        RpcUrl.QueryBreedPlanFactoryInfo,
                        "出栏",
                        id,
                        new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(System.currentTimeMillis()))),
                        null);
                objList = result.getRpcObjectList(RpcUrl.QueryBreedPlanFactoryInfo_fanhui);
                return null;
            }
        };
        factoryinfoTask.execute();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removing the sticky event stops a later FowlActivity's fragments from loading a stale
        // area as soon as they register. The sibling fragment does the same, so whichever one is
        // destroyed first clears it.
        if (EventBus.getDefault().getStickyEvent(FowlEvent.class)!=null){
            EventBus.getDefault().removeStickyEvent(FowlEvent.class);
        }
    }

}
