/*
 * Loads the breed-plan factory records labelled "上鸡" for an area and lists them grouped by date. A
 * sticky FowlEvent delivered on the main thread supplies the area id. QueryBreedPlanFactoryInfo
 * then runs a task whose call() fetches the records into objList and whose successUI() rebuilds
 * the firstContent container from them. EventBus registration is made in initView and undone in
 * onDestroy, which also discards the stored sticky event.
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

public class ShangjiFragment extends BaseFragment {

    @BindView(R.id.firstContent)
    LinearLayout firstContent;

    @Override
    protected int setLayout() {
        return R.layout.frag_yuchu;
    }

    @Override
    protected void initView() {
        // The guard stops a second initView on the same instance from registering again, which
        // EventBus refuses with an exception.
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
     * Sticky delivery means an area chosen in FowlActivity before this fragment registered is
     * handed over on registration, and every later choice starts a fresh load.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FowlEvent fowlEvent) {
        QueryBreedPlanFactoryInfo(fowlEvent.getId());
    }

    private void QueryBreedPlanFactoryInfo(long id) {
        ViewOnClickTask factoryinfoTask = new ViewOnClickTask(getActivity(), "加载中...") {
            // Set in call() and read in successUI(); it stays null if call() never completes.
            List<RpcObject> objList;

            @Override
            protected void successUI() {
                // Clearing first makes each event replace the previous area's rows instead of
                // adding to them.
                firstContent.removeAllViews();
                // Each outer record becomes one row with a date header, a total and a nested list
                // of detail rows. For two records with three details each, this inflates two outer
                // views and six inner views.
                for (int i = 0; i < objList.size(); i++) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_first2, null);
                    TextView time = (TextView) view.findViewById(R.id.item_f1);
                    TextView sum = (TextView) view.findViewById(R.id.item_f2);
                    LinearLayout secondContent = (LinearLayout) view.findViewById(R.id.secondContent_f2);
                    if (objList.get(i).getDate("Date") != null)
                        time.setText(DateTimeUtil.getYMD2(objList.get(i).getDate("Date")));
                    sum.setText("合计：" + objList.get(i).getInt("Number"));
                    secondContent.removeAllViews();
                    List<RpcObject> detailsList = objList.get(i).getList("Details");
                    for (int j = 0; j < detailsList.size(); j++) {
                        // Detail rows here use the two-column view_second2 layout and show only
                        // the factory name and count.
                        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_second2, null);
                        TextView item1 = (TextView) view2.findViewById(R.id.item_s1);
                        TextView item2 = (TextView) view2.findViewById(R.id.item_s2);
                        // A missing name shows as empty text, and a missing count leaves just the
                        // label.
                        if (detailsList.get(j).getString("BreedFactory_Name") != null)
                            item1.setText(detailsList.get(j).getString("BreedFactory_Name"));
                        else
                            item1.setText("");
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
                // The query matches the other tab except for the "上鸡" label. The date is today
                // with the time of day removed by the yyyy-MM-dd round trip, and a ParseException
                // propagates out of call().
                JsonRpcResult result = RpcFacade.rpcCall(
                        RpcUrl.QueryBreedPlanFactoryInfo,
                        "上鸡",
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
        // Dropping the sticky event stops the next FowlActivity's fragments from loading this area
        // automatically when they register.
        if (EventBus.getDefault().getStickyEvent(FowlEvent.class)!=null){
            EventBus.getDefault().removeStickyEvent(FowlEvent.class);
        }
    }

}
