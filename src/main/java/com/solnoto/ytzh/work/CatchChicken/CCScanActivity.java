/*
 * Scans a farm QR code, registers it through a JSON-RPC insert call, then shows the returned
 * record. On start it checks camera permission; once that is granted it launches the ZXing scanner
 * with ScanActivity as the capture screen. The scanner's result comes back in onActivityResult. A
 * cancel shows a toast and closes the screen, while scanned text is stored in scanStr and sent to
 * the server. The server reply fills the name, farm, phone and time fields.
 */
package com.solnoto.ytzh.work.CatchChicken;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.scan.ScanActivity;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 捉鸡队
 */
public class CCScanActivity extends BaseActivity {

    private static final int REQUEST_PERMISSION_CAMERA_CODE = 102;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.catchscan_name)
    TextView catchscan_name;
    @BindView(R.id.catchscan_factory)
    TextView catchscan_factory;
    @BindView(R.id.catchscan_phone)
    TextView catchscan_phone;
    @BindView(R.id.catchscan_time)
    TextView catchscan_time;

    /**
     * Last scanned QR text; onActivityResult sets it before CatchChickenInsert reads it.
     */
    private String scanStr = "";

    @Override
    protected int setLayoutId() {
        return R.layout.act_catchscan;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "扫码结果", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOper() {
        // Starts the permission check, and through it the scan, as soon as the screen is set up.
        dongtaiQuanxian();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * When the user grants the camera, EasyPermissions calls this method again, and it then
     * reaches scan().
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_CAMERA_CODE)
    private void dongtaiQuanxian() {
        String[] perms = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera),
                    REQUEST_PERMISSION_CAMERA_CODE, perms);
        } else {
            scan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions rerun the annotated method on success.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void scan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        // Restricts decoding to QR codes, and the next line swaps in ScanActivity as the camera
        // screen.
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
        integrator.setCaptureActivity(ScanActivity.class);
        integrator.setPrompt("扫描养殖场");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        // The beep is off; the barcode image is saved and its path is included in the result.
        integrator.setBarcodeImageEnabled(true);
        integrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null when requestCode does not belong to the scanner, and
        // then the call falls through to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the user backed out without a code; the screen closes because it
            // has nothing to show.
            if (result.getContents() == null) {
                showToast("取消扫描");
                finish();
            } else {
                scanStr = result.getContents();
                CatchChickenInsert();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Sends the raw scanned text as the only argument and reads back one record; each field is
     * shown only when present, so missing values leave those views as laid out.
     */
    private void CatchChickenInsert() {
        final ViewOnClickTask insertTask = new ViewOnClickTask(CCScanActivity.this, "加载中...") {
            RpcObject rpcObj;

            @Override
            protected void successUI() {
                if (rpcObj.getString("Employee_Name") != null) {
                    catchscan_name.setText(rpcObj.getString("Employee_Name"));
                }
                if (rpcObj.getString("BreedFactory_Name") != null) {
                    catchscan_factory.setText(rpcObj.getString("BreedFactory_Name"));
                }
                if (rpcObj.getString("Employee_HandPhone") != null) {
                    catchscan_phone.setText(rpcObj.getString("Employee_HandPhone"));
                }
                if (rpcObj.getDate("Time") != null) {
                    catchscan_time.setText(DateTimeUtil.getYMD4(rpcObj.getDate("Time")));
                }
            }

            @Override
            public Object call() throws Exception {
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.CatchChickenInsert, scanStr);
                rpcObj = result.getRpcObject(RpcUrl.CatchChickenInsert_fanhui);
                return null;
            }
        };
        insertTask.execute();
    }

}
