/*
 * Records one leg of a chick transport by scanning a QR code. On resume, until a scan has started,
 * it asks the server for an active transport log. If there is none, the user picks a breeding farm
 * from a searchable dialog, and the scan is sent as a departure from the hatchery with that farm's
 * id. If one exists, the scan is sent as an arrival at the farm for that log's ID. rpcObj is the
 * shared state: null or not, it chooses the scanner prompt and the RPC to call, and the server's
 * reply replaces it and is shown as the single row of the list.
 */
package com.solnoto.ytzh.work.scan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.BreedBean;
import com.solnoto.ytzh.bean.ScanBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫码结果
 */

public class FumudaiScanResultActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fumudai_lv_infos)
    ListView fumudai_lv_infos;
    /**
     * Null means the server reported no active log; filled by getactive and overwritten by the
     * reply of LeaveHatchery or ArriveBreedFactory.
     */
    private RpcObject rpcObj; //当前扫码的运输信息
    private List<ScanBean> scanBeanList;
    private ScanAdapter scanAdapter;
    /**
     * Holds the contents of the last scan, sent as an argument to both the leave and arrive calls.
     */
    private String scanStr = ""; //扫码的二维码
    /**
     * Set from the id of the clicked row in the farm dialog and sent with LeaveHatchery.
     */
    private long breedid; //选择的养殖厂id
    private AlertDialog alertDialog;
    private String breedname; //搜索的养殖厂名字
    private EditText edit_search_breed;
    /**
     * farmnameList, farmidList and breedList are refilled together by getBreed, so one index
     * refers to the same farm in all three.
     */
    private List<String> farmnameList = new ArrayList<>();
    private List<String> farmidList = new ArrayList<>();
    private List<BreedBean> breedList = new ArrayList<>();
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 102;
    /**
     * Returning from the scanner activity brings this screen back through onResume; without this
     * flag each return would query the active log again and restart the flow.
     */
    private boolean scanf = false; //是否已经开始扫码  true 表示已开始扫码，onResume 不再查询

    @Override
    protected int setLayoutId() {
        return R.layout.act_fumudaiscanresult;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "扫码结果", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FumudaiScanResultActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        scanBeanList = new ArrayList<>();
    }

    @Override
    protected void initOper() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only while no scan has been launched, which includes the first resume after
        // creation.
        if (scanf == false) {
            getactive();
        }
    }

    /**
     * 作用  判断跳扫码还是养殖厂  调接口
     */
    private void getactive() {
        ViewOnClickTask getactiveTask = new ViewOnClickTask(this, "加载中...") {
            @Override
            public Object call() throws Exception {
                JsonRpcResult rpcResult = RpcFacade.rpcCall(RpcUrl.ChickTransportLogRpc_getactive);
                // rpcObj is written in call and read later in successUI, so successUI sees this
                // reply.
                rpcObj = rpcResult.getRpcObject(RpcUrl.ChickTransportLogRpc_fanhui);
                return null;
            }

            @Override
            protected void successUI() {
                // No active log: a farm must be chosen before a departure scan.
                if (rpcObj == null) {
                    //弹框选择养殖场
                    getBreed("");
                } else {
                    //到达养殖场
                    dongtaiQuanxian();
                }
            }
        };
        getactiveTask.execute();
    }

    /**
     * 动态权限
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_CAMERA_CODE)
    private void dongtaiQuanxian() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, start scanning
            scan();
            // Set only in the granted branch; if the request is shown instead, the flag stays
            // false.
            scanf = true;
        } else {
            // Ask for the camera permission
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera), REQUEST_PERMISSION_CAMERA_CODE, perms);
        }
    }

    /**
     * 扫码
     */
    private void scan() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES); // 扫描二维码
        intentIntegrator.setCaptureActivity(ScanActivity.class);// 加上这句跳转你自己的扫描类
        // Same rule as onActivityResult: with no active log the scan is a departure, otherwise an
        // arrival.
        if (rpcObj == null) {
            intentIntegrator.setPrompt("离开孵化厂请扫描");//底部的提示文字
        } else {
            intentIntegrator.setPrompt("到达养殖场请扫描");
        }
        intentIntegrator.setCameraId(0);//使用的摄像头
        intentIntegrator.setBeepEnabled(false);//是否有声音
        intentIntegrator.setBarcodeImageEnabled(true);//是否保存条码图片
        // The scanned text comes back through onActivityResult.
        intentIntegrator.initiateScan();
    }

    /**
     * 权限请求结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions fire the AfterPermissionGranted
        // method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 作用 调接口得到养殖场
     *
     * @param breedname 养殖场名称  作用:返回养殖场列表
     */
    private void getBreed(String breedname) {
        ViewOnClickTask farmTask = new ViewOnClickTask(this, "加载中...") {
            List<RpcObject> rpcobj;

            @Override
            public Object call() throws Exception {
                // The text typed into the dialog's search box is passed as the filter argument;
                // the first call from successUI passes an empty string.
                JsonRpcResult rpcResult = RpcFacade.rpcCall(RpcUrl.GetChoiceBoxWords, "B3ProduceUnitedInfos_养殖场", breedname, "");
                rpcobj = rpcResult.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);
                return null;
            }

            @Override
            protected void successUI() {
                int n = rpcobj.size();
                // Clearing first makes each search replace the previous results instead of
                // appending to them.
                farmnameList.clear();
                farmidList.clear();
                breedList.clear();
                for (int i = 0; i < n; i++) {
                    farmnameList.add(rpcobj.get(i).getString("Item2"));
                    farmidList.add(rpcobj.get(i).getString("Item1"));
                    BreedBean breedBean = new BreedBean();
                    // Item1 carries the id and Item2 the name; parseLong throws
                    // NumberFormatException if Item1 is not a decimal number.
                    breedBean.setId(Long.parseLong(rpcobj.get(i).getString("Item1")));
                    breedBean.setName(rpcobj.get(i).getString("Item2"));
                    breedList.add(breedBean);
                }
                // A new dialog is opened after every fetch, including each search.
                showDialogB();
            }
        };
        farmTask.execute();
    }

    /**
     * 养殖场 弹框
     */
    private void showDialogB() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.show_breed,
                (ViewGroup) findViewById(R.id.layout_view));
        ListView myListView = (ListView) layout.findViewById(R.id.show_list_breed);
        edit_search_breed = (EditText) layout.findViewById(R.id.edit_search_breed);

        BreedAdapter adapter = new BreedAdapter(this, breedList);
        myListView.setAdapter(adapter);

        //监听输入法
        edit_search_breed.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Either the Done action or an Enter key event starts a search; other actions are
                // left to the default handling by returning false.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    breedname = v.getText().toString();
                    if (breedname.equals("")) {

                    }
                    // For example, typing "x" and pressing Done fetches farms filtered by "x" and,
                    // on success, shows a fresh dialog, while the current one is closed here.
                    getBreed(breedname);
                    alertDialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the adapter's getItemId, while the name shown is looked up by
                // position in farmnameList, which relies on both lists keeping the same order.
                breedid = id;
                showToast("已经选择了" + farmnameList.get(position));
                alertDialog.dismiss();
                //跳扫码
                dongtaiQuanxian();
            }
        });


        //绑定布局
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for activity results that did not come from the scanner, and those go to
        // super below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was cancelled, and the screen closes rather than
            // waiting.
            if (result.getContents() == null) {
                showToast("取消扫描");
                FumudaiScanResultActivity.this.finish();
            } else {
                scanStr = result.getContents();
                if (rpcObj == null) {
                    //离开孵化厂
                    LeaveHatchery();
                } else {
                    ArriveBreedFactory();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 作用 到达养殖场接口
     */
    private void ArriveBreedFactory() {
        ViewOnClickTask arriveTask = new ViewOnClickTask(this, "加载中...") {
            @Override
            public Object call() throws Exception {
                // Sends the active log's ID with the scanned text; rpcObj must still be the log
                // returned by getactive here.
                JsonRpcResult rpcResult = RpcFacade.rpcCall(RpcUrl.ChickTransportLogRpc_ArriveBreedFactory,
                        rpcObj.getLong("ID"), scanStr);
                rpcObj = rpcResult.getRpcObject(RpcUrl.ChickTransportLogRpc_fanhui);
                return null;
            }

            @Override
            protected void successUI() {
                // Null arrival time and null phone are shown as empty text; LeaveHatcheryTime is
                // formatted without such a check.
                ScanBean bean = new ScanBean();
                bean.setId(rpcObj.getLong("ID"));
                bean.setInfos_carname(rpcObj.getString("Car_Name"));
                bean.setInfos_driver(rpcObj.getString("Employee_Name"));
                bean.setInfos_fuhuachang(rpcObj.getString("Hatchery_Name"));
                bean.setInfos_yangzhichang(rpcObj.getString("BreedFactory_Name"));
                bean.setInfos_leavetime(DateTimeUtil.getYMD4(rpcObj.getDate("LeaveHatcheryTime")));
                if (rpcObj.getDate("ArriveBreedFactoryTime") != null) {
                    bean.setInfos_daodashijian(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveBreedFactoryTime")));
                } else {
                    bean.setInfos_daodashijian("");
                }
                if (rpcObj.getString("Employee_HandPhone") != null) {
                    bean.setInfos_phone(rpcObj.getString("Employee_HandPhone"));
                } else {
                    bean.setInfos_phone("");
                }

                // The list always holds just this one row, and a new adapter is set each time.
                scanBeanList.clear();
                scanBeanList.add(bean);
                scanAdapter = new ScanAdapter(FumudaiScanResultActivity.this, scanBeanList);
                fumudai_lv_infos.setAdapter(scanAdapter);
            }
        };
        arriveTask.execute();
    }

    /**
     * 作用 离开孵化场接口
     */
    private void LeaveHatchery() {
        ViewOnClickTask leaveTask = new ViewOnClickTask(this, "加载中...") {
            @Override
            public Object call() throws Exception {
                // Sends the scanned text together with the farm id chosen in the dialog.
                JsonRpcResult rpcResult = RpcFacade.rpcCall(RpcUrl.ChickTransportLogRpc_LeaveHatchery, scanStr, breedid);
                rpcObj = rpcResult.getRpcObject(RpcUrl.ChickTransportLogRpc_fanhui);
                return null;
            }

            @Override
            protected void successUI() {
                // Builds the row with the same field mapping as the arrival case.
                ScanBean bean = new ScanBean();
                bean.setId(rpcObj.getLong("ID"));
                bean.setInfos_carname(rpcObj.getString("Car_Name"));
                bean.setInfos_driver(rpcObj.getString("Employee_Name"));
                bean.setInfos_fuhuachang(rpcObj.getString("Hatchery_Name"));
                bean.setInfos_yangzhichang(rpcObj.getString("BreedFactory_Name"));
                bean.setInfos_leavetime(DateTimeUtil.getYMD4(rpcObj.getDate("LeaveHatcheryTime")));
                if (rpcObj.getDate("ArriveBreedFactoryTime") != null) {
                    bean.setInfos_daodashijian(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveBreedFactoryTime")));
                } else {
                    bean.setInfos_daodashijian("");
                }
                if (rpcObj.getString("Employee_HandPhone") != null) {
                    bean.setInfos_phone(rpcObj.getString("Employee_HandPhone"));
                } else {
                    bean.setInfos_phone("");
                }

                scanBeanList.clear();
                scanBeanList.add(bean);
                scanAdapter = new ScanAdapter(FumudaiScanResultActivity.this, scanBeanList);
                fumudai_lv_infos.setAdapter(scanAdapter);
            }
        };
        leaveTask.execute();
    }
}
