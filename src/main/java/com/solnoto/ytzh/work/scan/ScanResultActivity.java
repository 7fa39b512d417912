/*
 * Drives a QR-code check-in for one transport record whose server-side state decides which stage
 * the scan confirms. On resume it asks the server for the active record, then makes sure the
 * camera permission is held and opens the scanner with a prompt chosen from that record's State.
 * The scanned text goes back to the server through one of several RPC methods, again chosen by
 * State, and the record returned is shown as a single row in the list. The field rpcObj is the
 * state these steps share: each RPC replaces it, and the prompt and the choice of call both read
 * it.
 */
package com.solnoto.ytzh.work.scan;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.MaojiScanBean;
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

public class ScanResultActivity extends BaseActivity {
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 102;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_infos)
    ListView lv_infos;

    /**
     * Backing list for the ListView; each RPC result empties it and adds one bean, so it holds at
     * most one row.
     */
    private List<MaojiScanBean> scanBeanList;
    private MaojiScanAdapter scanAdapter;

    /**
     * Text of the last scanned QR code; every RPC except the initial lookup sends it to the
     * server.
     */
    private String scanStr = "";
    /**
     * Set once the scanner has been started, so a later onResume does not start the lookup and
     * scan a second time.
     */
    private boolean scanf = false;

    /**
     * Record last returned by the server under the fanhui key. It stays null until getactive has
     * run, and is null when the server reports no active record. A null value selects the first
     * stage, and a State name selects later stages.
     */
    private RpcObject rpcObj;

    @Override
    protected int setLayoutId() {
        return R.layout.act_scanresult;
    }

    @Override
    protected void initView() {
        // The toolbar's click listener only finishes the activity.
        initToolbar(mToolbar,"扫码结果", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts empty, so nothing is shown before the first RPC result arrives.
        scanBeanList = new ArrayList<>();
    }

    @Override
    protected void initOper() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the scanner activity also triggers onResume. The flag keeps that from
        // running the lookup again and reopening the scanner.
        if (!scanf){
            getactive();
        }
    }

    /**
     * Starts the flow: it loads the active record into rpcObj and, once the task succeeds, moves
     * on to the permission check. scan reads that record to pick the prompt.
     */
    private void getactive(){
        ViewOnClickTask getactiveTask = new ViewOnClickTask(this,"加载中...") {
            @Override
            protected void successUI() {
                dongtaiQuanxian();
            }

            @Override
            public Object call() throws Exception {
                // Takes no argument other than the method name; the server alone decides which
                // record is active.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.ToFoodFactoryTransportLogRpc_getactive);
                // May leave rpcObj null, and scan and onActivityResult treat null as the first
                // stage.
                rpcObj = result.getRpcObject(RpcUrl.ToFoodFactoryTransportLogRpc_fanhui);

                return null;
            }
        };
        getactiveTask.execute();
    }

    /**
     * EasyPermissions calls this method again by itself when the permission with this request code
     * is granted, so after a grant the scan still starts without another call from this class.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_CAMERA_CODE)
    private void dongtaiQuanxian(){
        String[] permissionStr = {
                Manifest.permission.CAMERA,
        };

        // Without the camera permission it only asks for it. The scanner opens on the second pass,
        // once the grant brings the method back.
        if (!EasyPermissions.hasPermissions(this, permissionStr)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera),
                    REQUEST_PERMISSION_CAMERA_CODE, permissionStr);
        } else {
            scan();
            // Set after the scanner is launched, so returning from it in onResume does not trigger
            // another lookup.
            scanf = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which is what triggers the @AfterPermissionGranted
        // re-call of dongtaiQuanxian.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Sets up the zxing IntentIntegrator to read QR codes only, using ScanActivity as the capture
     * screen, and picks the prompt from rpcObj.
     */
    private void scan(){
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
        integrator.setCaptureActivity(ScanActivity.class);

        // With no active record the first prompt is used. A State name of "出养殖场" or "到食品厂" picks
        // one of the next two prompts. Any other State leaves the integrator's default prompt.
        if (rpcObj==null){
            integrator.setPrompt("离开养殖场请扫描");
        }else{
            if ("出养殖场".equals(rpcObj.getNamedValue("State").getName())){
                integrator.setPrompt("到达食品厂请扫描");
            }else if ("到食品厂".equals(rpcObj.getNamedValue("State").getName())){
                integrator.setPrompt("到达挂鸡台请扫描");
            }
        }

        // Opens camera 0, turns off the beep, and asks the scanner to keep an image of the barcode
        // it read.
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // parseActivityResult gives null for a request code the integrator did not use, and only
        // those results reach super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents mean the scan was cancelled, and the activity closes without any RPC.
            if(result.getContents() == null) {
                showToast( "取消扫描");
                finish();
            } else {
                scanStr = result.getContents();
                // Picks the RPC with the same State test that scan used for the prompt. If rpcObj
                // is not null and State matches neither name, the scanned text is stored but no
                // call is made and the list stays empty.
                if (rpcObj==null){
                    LeaveBreedFactoryNoEnter();
                }else{
                    if ("出养殖场".equals(rpcObj.getNamedValue("State").getName())){
                        ArriveFoodFactory();
                    }else if ("到食品厂".equals(rpcObj.getNamedValue("State").getName())){
                        ArriveUnloadingPoint();
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the case with no active record: it sends only the scanned text, and the server
     * returns a new record.
     */
    private void LeaveBreedFactoryNoEnter(){
        ViewOnClickTask LeaveBreedFactoryNoEnterTask = new ViewOnClickTask(this,"加载中...") {
            @Override
            protected void successUI() {
                // Copies the returned record into one bean. Each missing date or phone becomes an
                // empty string, so the row shows a blank field in its place. The other RPC methods
                // repeat these steps line for line.
                MaojiScanBean scanBean = new MaojiScanBean();
                scanBean.setId(rpcObj.getLong("ID"));
                scanBean.setInfos_carname(rpcObj.getString("Car_Name"));
                scanBean.setInfos_driver(rpcObj.getString("Employee_Name"));
                scanBean.setInfos_yangzhichang(rpcObj.getString("BreedFactory_Name"));
                scanBean.setShipingchang(rpcObj.getString("FoodFactory_Name"));
                // Formats each timestamp with DateTimeUtil.getYMD4. The four date fields are
                // handled the same way, each with its own null check.
                if (rpcObj.getDate("InBreedFactoryTime")!=null)
                    scanBean.setDaodayangzhichang(DateTimeUtil.getYMD4(rpcObj.getDate("InBreedFactoryTime")));
                else scanBean.setDaodayangzhichang("");

                if (rpcObj.getDate("OutBreedFactoryTime")!=null)
                    scanBean.setLikaiyangzhichang(DateTimeUtil.getYMD4(rpcObj.getDate("OutBreedFactoryTime")));
                else scanBean.setLikaiyangzhichang("");

                if (rpcObj.getDate("ArriveFoodFactoryTime")!=null)
                    scanBean.setDaodashipingchang(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveFoodFactoryTime")));
                else scanBean.setDaodashipingchang("");

                if (rpcObj.getDate("ArriveUnloadingPointTime")!=null)
                    scanBean.setDaodaguajipingtai(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveUnloadingPointTime")));
                else scanBean.setDaodaguajipingtai("");

                if (rpcObj.getString("Employee_HandPhone")!=null)
                    scanBean.setInfos_phone(rpcObj.getString("Employee_HandPhone"));
                else scanBean.setInfos_phone("");
                // Clears the list first so that it always holds only the latest record, then
                // builds a new adapter over it.
                scanBeanList.clear();
                scanBeanList.add(scanBean);
                scanAdapter = new MaojiScanAdapter(ScanResultActivity.this,scanBeanList);
                lv_infos.setAdapter(scanAdapter);
            }

            @Override
            public Object call() throws Exception {
                // Sends only the scanned text. The reply replaces rpcObj, which later stages read
                // for the ID and State.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.ToFoodFactoryTransportLogRpc_LeaveBreedFactoryNoEnter,scanStr);
                rpcObj = result.getRpcObject(RpcUrl.ToFoodFactoryTransportLogRpc_fanhui);
                return null;
            }
        };
        LeaveBreedFactoryNoEnterTask.execute();
    }

    /**
     * Sends the scanned text to the EnterBreedFactory method and shows the returned record. The
     * shown code does not call it.
     */
    private void EnterBreedFactory(){
        ViewOnClickTask enterbTask = new ViewOnClickTask(this,"加载中...") {
            @Override
            protected void successUI() {
                MaojiScanBean scanBean = new MaojiScanBean();
                scanBean.setId(rpcObj.getLong("ID"));
                scanBean.setInfos_carname(rpcObj.getString("Car_Name"));
                scanBean.setInfos_driver(rpcObj.getString("Employee_Name"));
                scanBean.setInfos_yangzhichang(rpcObj.getString("BreedFactory_Name"));
                scanBean.setShipingchang(rpcObj.getString("FoodFactory_Name"));
                if (rpcObj.getDate("InBreedFactoryTime")!=null)
                    scanBean.setDaodayangzhichang(DateTimeUtil.getYMD4(rpcObj.getDate("InBreedFactoryTime")));
                else scanBean.setDaodayangzhichang("");

                if (rpcObj.getDate("OutBreedFactoryTime")!=null)
                    scanBean.setLikaiyangzhichang(DateTimeUtil.getYMD4(rpcObj.getDate("OutBreedFactoryTime")));
                else scanBean.setLikaiyangzhichang("");

                if (rpcObj.getDate("ArriveFoodFactoryTime")!=null)
                    scanBean.setDaodashipingchang(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveFoodFactoryTime")));
                else scanBean.setDaodashipingchang("");

                if (rpcObj.getDate("ArriveUnloadingPointTime")!=null)
                    scanBean.setDaodaguajipingtai(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveUnloadingPointTime")));
                else scanBean.setDaodaguajipingtai("");

                if (rpcObj.getString("Employee_HandPhone")!=null)
                    scanBean.setInfos_phone(rpcObj.getString("Employee_HandPhone"));
                else scanBean.setInfos_phone("");
                scanBeanList.clear();
                scanBeanList.add(scanBean);
                scanAdapter = new MaojiScanAdapter(ScanResultActivity.this,scanBeanList);
                lv_infos.setAdapter(scanAdapter);
            }

            @Override
            public Object call() throws Exception {
                // Like LeaveBreedFactoryNoEnter, sends only scanStr and no record ID.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.ToFoodFactoryTransportLogRpc_EnterBreedFactory,scanStr);
                rpcObj = result.getRpcObject(RpcUrl.ToFoodFactoryTransportLogRpc_fanhui);
                return null;
            }
        };
        enterbTask.execute();
    }

    /**
     * Sends the current record's ID with the scanned text to the LeaveBreedFactory method. The
     * shown code does not call it.
     */
    private void LeaveBreedFactory(){
        ViewOnClickTask leavebTask = new ViewOnClickTask(this,"加载中...") {
            @Override
            protected void successUI() {
                MaojiScanBean scanBean = new MaojiScanBean();
                scanBean.setId(rpcObj.getLong("ID"));
                scanBean.setInfos_carname(rpcObj.getString("Car_Name"));
                scanBean.setInfos_driver(rpcObj.getString("Employee_Name"));
                scanBean.setInfos_yangzhichang(rpcObj.getString("BreedFactory_Name"));
                scanBean.setShipingchang(rpcObj.getString("FoodFactory_Name"));
                if (rpcObj.getDate("InBreedFactoryTime")!=null)
                    scanBean.setDaodayangzhichang(DateTimeUtil.getYMD4(rpcObj.getDate("InBreedFactoryTime")));
                else scanBean.setDaodayangzhichang("");

                if (rpcObj.getDate("OutBreedFactoryTime")!=null)
                    scanBean.setLikaiyangzhichang(DateTimeUtil.getYMD4(rpcObj.getDate("OutBreedFactoryTime")));
                else scanBean.setLikaiyangzhichang("");

                if (rpcObj.getDate("ArriveFoodFactoryTime")!=null)
                    scanBean.setDaodashipingchang(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveFoodFactoryTime")));
                else scanBean.setDaodashipingchang("");

                if (rpcObj.getDate("ArriveUnloadingPointTime")!=null)
                    scanBean.setDaodaguajipingtai(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveUnloadingPointTime")));
                else scanBean.setDaodaguajipingtai("");

                if (rpcObj.getString("Employee_HandPhone")!=null)
                    scanBean.setInfos_phone(rpcObj.getString("Employee_HandPhone"));
                else scanBean.setInfos_phone("");
                scanBeanList.clear();
                scanBeanList.add(scanBean);
                scanAdapter = new MaojiScanAdapter(ScanResultActivity.this,scanBeanList);
                lv_infos.setAdapter(scanAdapter);
            }

            @Override
            public Object call() throws Exception {
                // Reads ID from rpcObj before it is replaced, so rpcObj must already hold a record
                // when this runs.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.ToFoodFactoryTransportLogRpc_LeaveBreedFactory,rpcObj.getLong("ID"),scanStr);
                rpcObj = result.getRpcObject(RpcUrl.ToFoodFactoryTransportLogRpc_fanhui);
                return null;
            }
        };
        leavebTask.execute();
    }

    /**
     * Runs when State is "出养殖场". It reports the scan for the current record and shows the updated
     * record.
     */
    private void ArriveFoodFactory(){
        ViewOnClickTask arrivefTask = new ViewOnClickTask(this,"加载中...") {
            @Override
            protected void successUI() {
                MaojiScanBean scanBean = new MaojiScanBean();
                scanBean.setId(rpcObj.getLong("ID"));
                scanBean.setInfos_carname(rpcObj.getString("Car_Name"));
                scanBean.setInfos_driver(rpcObj.getString("Employee_Name"));
                scanBean.setInfos_yangzhichang(rpcObj.getString("BreedFactory_Name"));
                scanBean.setShipingchang(rpcObj.getString("FoodFactory_Name"));
                if (rpcObj.getDate("InBreedFactoryTime")!=null)
                    scanBean.setDaodayangzhichang(DateTimeUtil.getYMD4(rpcObj.getDate("InBreedFactoryTime")));
                else scanBean.setDaodayangzhichang("");

                if (rpcObj.getDate("OutBreedFactoryTime")!=null)
                    scanBean.setLikaiyangzhichang(DateTimeUtil.getYMD4(rpcObj.getDate("OutBreedFactoryTime")));
                else scanBean.setLikaiyangzhichang("");

                if (rpcObj.getDate("ArriveFoodFactoryTime")!=null)
                    scanBean.setDaodashipingchang(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveFoodFactoryTime")));
                else scanBean.setDaodashipingchang("");

                if (rpcObj.getDate("ArriveUnloadingPointTime")!=null)
                    scanBean.setDaodaguajipingtai(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveUnloadingPointTime")));
                else scanBean.setDaodaguajipingtai("");

                if (rpcObj.getString("Employee_HandPhone")!=null)
                    scanBean.setInfos_phone(rpcObj.getString("Employee_HandPhone"));
                else scanBean.setInfos_phone("");
                scanBeanList.clear();
                scanBeanList.add(scanBean);
                scanAdapter = new MaojiScanAdapter(ScanResultActivity.this,scanBeanList);
                lv_infos.setAdapter(scanAdapter);
            }

            @Override
            public Object call() throws Exception {
                // Sends the ID of the record loaded by getactive along with the scanned text. The
                // reply replaces rpcObj, which is then shown.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.ToFoodFactoryTransportLogRpc_ArriveFoodFactory,rpcObj.getLong("ID"),scanStr);
                rpcObj = result.getRpcObject(RpcUrl.ToFoodFactoryTransportLogRpc_fanhui);
                return null;
            }
        };
        arrivefTask.execute();
    }


    /**
     * Runs when State is "到食品厂". It reports the last stage of the record and shows the reply.
     */
    private void ArriveUnloadingPoint(){
        ViewOnClickTask arriveuTask = new ViewOnClickTask(this,"加载中...") {
            @Override
            protected void successUI() {
                MaojiScanBean scanBean = new MaojiScanBean();
                scanBean.setId(rpcObj.getLong("ID"));
                scanBean.setInfos_carname(rpcObj.getString("Car_Name"));
                scanBean.setInfos_driver(rpcObj.getString("Employee_Name"));
                scanBean.setInfos_yangzhichang(rpcObj.getString("BreedFactory_Name"));
                scanBean.setShipingchang(rpcObj.getString("FoodFactory_Name"));
                if (rpcObj.getDate("InBreedFactoryTime")!=null)
                    scanBean.setDaodayangzhichang(DateTimeUtil.getYMD4(rpcObj.getDate("InBreedFactoryTime")));
                else scanBean.setDaodayangzhichang("");

                if (rpcObj.getDate("OutBreedFactoryTime")!=null)
                    scanBean.setLikaiyangzhichang(DateTimeUtil.getYMD4(rpcObj.getDate("OutBreedFactoryTime")));
                else scanBean.setLikaiyangzhichang("");

                if (rpcObj.getDate("ArriveFoodFactoryTime")!=null)
                    scanBean.setDaodashipingchang(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveFoodFactoryTime")));
                else scanBean.setDaodashipingchang("");

                if (rpcObj.getDate("ArriveUnloadingPointTime")!=null)
                    scanBean.setDaodaguajipingtai(DateTimeUtil.getYMD4(rpcObj.getDate("ArriveUnloadingPointTime")));
                else scanBean.setDaodaguajipingtai("");

                if (rpcObj.getString("Employee_HandPhone")!=null)
                    scanBean.setInfos_phone(rpcObj.getString("Employee_HandPhone"));
                else scanBean.setInfos_phone("");
                scanBeanList.clear();
                scanBeanList.add(scanBean);
                // Once this row is shown, scanf keeps the activity from scanning again. A new scan
                // needs a new instance of the activity.
                scanAdapter = new MaojiScanAdapter(ScanResultActivity.this,scanBeanList);
                lv_infos.setAdapter(scanAdapter);
            }

            @Override
            public Object call() throws Exception {
                // As in ArriveFoodFactory, the record ID comes from the rpcObj that getactive
                // loaded, and the reply then replaces it.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.ToFoodFactoryTransportLogRpc_ArriveUnloadingPoint,rpcObj.getLong("ID"),scanStr);
                rpcObj = result.getRpcObject(RpcUrl.ToFoodFactoryTransportLogRpc_fanhui);
                return null;
            }
        };
        arriveuTask.execute();
    }
}
