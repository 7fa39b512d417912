/*
 * Shows the farm, batch, accounting unit and date selectors for a daily production record and
 * passes each chosen id to the hosting ProductiondailywActivity. onResume loads the farm and
 * accounting lists. Picking a farm stores its id, then loads that farm's batches and houses,
 * passing the farm id as the last call argument. Every list comes from RpcUrl.GetChoiceBoxWords
 * with its own key; each returned object's Item1 is the id and Item2 the display name. These are
 * kept in parallel name and id lists, so one spinner position indexes both. The spinner listeners
 * report to act, which initData sets from getActivity().
 */
package com.solnoto.ytzh.work.productiondailyw;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.ui.CalendarDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

/**
 * 基本属性信息碎片
 */

public class BasicattributesFragment extends BaseFragment {
    @BindView(R.id.basicattr_farm)
    Spinner basicattr_farm;//检测单位的下拉框
    @BindView(R.id.basicattr_batch)
    Spinner basicattr_batch;//批次的下拉框
    @BindView(R.id.basicattr_account)
    Spinner basicattr_account;//会计单位的下拉框
    /**
     * Static, and found through the activity's view tree in initView instead of being bound from
     * the fragment layout, so it can be reached without a fragment instance.
     */
    public static TextView basicattr_date;//日期的按钮
    /**
     * The selected farm's Item1 string; the farm listener sets it before batch() and house()
     * start, and their RPC calls read it when they run.
     */
    private String farmid;//检测单位id
    //农场存放数据
    private List<String> farmnameList = new ArrayList<>();
    /**
     * Index i here pairs with index i in farmnameList, the data behind the farm spinner's adapter,
     * so a selected position maps straight to its id.
     */
    private List<String> farmidList = new ArrayList<>();
    //批次存放数据
    private List<String> batchnameList = new ArrayList<>();
    private List<String> batchidList = new ArrayList<>();
    //会计单位存放数据
    private List<String> accountnameList = new ArrayList<>();
    private List<String> accountidList = new ArrayList<>();
    //宿舍存放数据
    public static List<String> houseNameList = new ArrayList<>();
    /**
     * Public and static, so these lists outlive the fragment. house() clears and refills the same
     * objects, so any reference already handed out sees the new farm's houses.
     */
    public static List<String> houseIdList = new ArrayList<>();
    /**
     * Receives every selected farm, batch and account id through its setters.
     */
    private ProductiondailywActivity act;
    @Override
    protected int setLayout() {
        return R.layout.fragment_basicattr;
    }

    @Override
    protected void initView() {
        // Searched in the activity's views, not the fragment's, so the date view must already be
        // in the activity's layout when initView runs, or the click listener set in initOper has
        // no view.
        basicattr_date = (TextView) getActivity().findViewById(R.id.basicattr_date);
    }

    @Override
    protected void initData() {
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        act = (ProductiondailywActivity) getActivity();
    }

    @Override
    protected void initOper() {
        basicattr_farm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes farmidList, which farm() filled in the same order as the
                // adapter names; picking the third farm reads farmidList.get(2).
                farmid = farmidList.get(i);
                // Long.parseLong throws NumberFormatException unless Item1 is a whole number;
                // farmid is assigned above because batch() and house() read the field, not a
                // parameter.
                act.setFarmId(Long.parseLong(farmid));
                //改变批次下拉框的数据
                batch();
                //改变宿舍
                house();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        basicattr_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Runs when a batch is picked, and also when a new batch adapter reports its first
                // entry, replacing the 0 that batch() stored.
                act.setBatchId(Long.parseLong(batchidList.get(i)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        basicattr_account.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Same mapping as the farm spinner: the position indexes accountidList, filled
                // alongside the names in account().
                act.setAccountId(Long.parseLong(accountidList.get(i)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        basicattr_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CalendarDialogFragment calendarDialogFragment = new CalendarDialogFragment();
                // A new dialog is created on each click and shown under the tag "start"; nothing
                // in this fragment handles the picked date.
                calendarDialogFragment.show(getFragmentManager(), "start");

            }
        });
    }

    /**
     * 宿舍
     */
    private void house() {
        // Loads the houses of the current farm and only refills the static lists; no spinner in
        // this fragment shows them.
        ViewOnClickTask houseTask = new ViewOnClickTask(getActivity(), "加载中...") {

            List<RpcObject> rpcobj;
            @Override
            public Object call() throws Exception {
                // Passes farmid as the last argument, as batch() does, while farm() and account()
                // pass an empty string there.
                JsonRpcResult jsonRpcResult = RpcFacade.rpcCall(
                        RpcUrl.GetChoiceBoxWords,
                        "B3ProduceUnitedInfos_栋舍",
                        "",
                        farmid);
                // Kept in the task's field because call() returns null; successUI reads the list
                // from there.
                rpcobj = jsonRpcResult.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);
                return null;
            }

            @Override
            protected void successUI() {
                int size = rpcobj.size();
                // Cleared first so the previous farm's houses never mix with the new ones; an
                // empty response leaves both lists empty.
                houseIdList.clear();
                houseNameList.clear();

                //宿舍
                for (int i = 0; i < size; i++) {
                    houseNameList.add(rpcobj.get(i).getString("Item2"));
                    houseIdList.add(rpcobj.get(i).getString("Item1"));
                }
            }
        };
        houseTask.execute();
    }

    @Override
    public void onResume() {
        // Both lists reload on every resume. Through the farm spinner's first selection, the
        // batches and houses reload in turn.
        super.onResume();
        //检测单位与会计单位
        farm();
        account();

    }

    /**
     * 会计单位
     */
    private void account() {
        ViewOnClickTask accountTask = new ViewOnClickTask(getActivity(), "加载中...") {

            List<RpcObject> rpcobj;
            @Override
            public Object call() throws Exception {
                JsonRpcResult jsonRpcResult = RpcFacade.rpcCall(
                        RpcUrl.GetChoiceBoxWords,
                        "授权会计单位全部",
                        "",
                        "");
                rpcobj = jsonRpcResult.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);
                return null;
            }

            @Override
            protected void successUI() {
                int size = rpcobj.size();
                // Cleared before refilling so a reload replaces the accounting units instead of
                // appending to them.
                accountnameList.clear();
                accountidList.clear();
                //会计单位
                for (int i = 0; i < size; i++) {
                    accountnameList.add(rpcobj.get(i).getString("Item2"));
                    accountidList.add(rpcobj.get(i).getString("Item1"));
                }

                //会计单位下拉框
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, accountnameList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A fresh adapter each time; the spinner then reports its first entry, which sets
                // the activity's account id.
                basicattr_account.setAdapter(adapter);
            }
        };
        accountTask.execute();
    }

    /**
     * 批次
     */
    private void batch() {
        ViewOnClickTask batchTask = new ViewOnClickTask(getActivity(), "加载中...") {

            List<RpcObject> rpcobj;
            @Override
            public Object call() throws Exception {
                JsonRpcResult jsonRpcResult = RpcFacade.rpcCall(
                        RpcUrl.GetChoiceBoxWords,
                        "B3PoultryBreed_批次",
                        "", farmid);
                rpcobj = jsonRpcResult.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);
                return null;
            }

            @Override
            protected void successUI() {
                int size = rpcobj.size();
                batchnameList.clear();
                batchidList.clear();
                //批次
                for (int i = 0; i < size; i++) {
                    // For a row with Item1 "12" and Item2 "B1", "B1" is shown at the same index
                    // where "12" is stored, and selecting it calls setBatchId(12).
                    batchnameList.add(rpcobj.get(i).getString("Item2"));
                    batchidList.add(rpcobj.get(i).getString("Item1"));
                }
                //批次下拉框
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, batchnameList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The previous farm's batch goes; the listener sets the new farm's first one, and
                // a farm without batches leaves none.
                act.setBatchId(0);
                basicattr_batch.setAdapter(adapter);
            }
        };
        batchTask.execute();
    }

    /**
     * 检测单位
     */
    private void farm() {
        ViewOnClickTask farmTask = new ViewOnClickTask(getActivity(), "加载中...") {

            List<RpcObject> rpcobj;
            @Override
            public Object call() throws Exception {
                JsonRpcResult jsonRpcResult = RpcFacade.rpcCall(
                        RpcUrl.GetChoiceBoxWords,
                        "B3ProduceUnitedInfos_养殖场",
                        "", "");
                rpcobj = jsonRpcResult.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);
                return null;
            }

            @Override
            protected void successUI() {
                int size = rpcobj.size();
                farmnameList.clear();
                farmidList.clear();
                //检测单位
                for (int i = 0; i < size; i++) {
                    farmnameList.add(rpcobj.get(i).getString("Item2"));
                    farmidList.add(rpcobj.get(i).getString("Item1"));
                }
                //检测单位下拉框
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, farmnameList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Setting this adapter starts the chain: the spinner's first selection runs the
                // farm listener, which loads batches and houses for that farm.
                basicattr_farm.setAdapter(adapter);
            }
        };
        farmTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
