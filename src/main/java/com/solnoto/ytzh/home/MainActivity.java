/*
 * Main screen with three bottom tabs (home, work, me) that shows one fragment at a time in
 * main_container. On every resume a ViewOnClickTask runs an RPC for the mobile app schema; its
 * successUI parses the JSON Content into lists of home and work function codes and picks the home
 * fragment variant from the homepage type. It then shows the target tab and posts both lists as
 * sticky EventBus events. The toolbar's two menu items appear only on the home tab and only when
 * the home list holds their code. Startup requests phone-state and storage-write permissions, and
 * holding storage-write leads to a remote version check.
 */
package com.solnoto.ytzh.home;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.DownLoadBean;
import com.solnoto.ytzh.bean.MobileBean;
import com.solnoto.ytzh.index.HomepageEvent;
import com.solnoto.ytzh.index.IndexFragment;
import com.solnoto.ytzh.index.JPInfoActivity;
import com.solnoto.ytzh.index.WorkEvent;
import com.solnoto.ytzh.index.fumudai.FumudaiFragment;
import com.solnoto.ytzh.index.shangpin.InHouseActivity;
import com.solnoto.ytzh.index.shangpin.ShangpinFragment;
import com.solnoto.ytzh.me.MeFragment;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.Urltool;
import com.solnoto.ytzh.work.WorkFragment;

import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import util.UpdateAppUtils;

public class MainActivity extends BaseActivity {

    private static final int TAB_POSITION_INDEX = 0;//首页选项卡位置
    private static final int TAB_POSITION_WORK = 1;//工作选项卡位置
    private static final int TAB_POSITION_ME = 2;//我的选项卡位置
    private static final long DEFAULT_EXIT_TIME = 2000;

    /**
     * -1 matches no tab, so the first onTabClick always goes through, even for the home tab at
     * position 0.
     */
    private int mCurrentTabPosition = -1;//在正式使用前,当前选项卡位置
    /**
     * Tab shown after a schema load; the click handler updates it so a reload returns to the tab
     * the user chose.
     */
    private int mTargetTabPosition = TAB_POSITION_INDEX;
    private long mLastClickTime;
    private static final int REQUEST_PERMISSION_PHONE_STATE_CODE = 1021;//动态权限请求编号
    private static final int REQUEST_PERMISSION_WRITE_STORAGE_CODE  = 1022;

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Static and null until the first load with Content; checkOptionMenu leaves the home items
     * untouched while homepageList is null.
     */
    public static List<String> homepageList,workList;
    /**
     * Any value other than 0 or 1, including the initial -1, selects IndexFragment in
     * changeFragment.
     */
    private int indexFlag = -1;//0表示商铺,1表示妇幼带
    /**
     * True only while the home tab is shown; checkOptionMenu reads it to show or hide the menu
     * items.
     */
    private boolean optionMenuOn = false;

    //按钮们
    @BindView(R.id.iv_index)
    ImageView iv_index;
    @BindView(R.id.tv_index)
    TextView tv_index;
    @BindView(R.id.iv_work)
    ImageView iv_work;
    @BindView(R.id.tv_work)
    TextView tv_work;
    @BindView(R.id.iv_me)
    ImageView iv_me;
    @BindView(R.id.tv_me)
    TextView tv_me;
    /**
     * Captured in onPrepareOptionsMenu; until then it is null and checkOptionMenu does nothing.
     */
    private Menu aMenu;

    private DownLoadBean downLoadBean;
    private String versionName,downloadUrl;
    //Fragment

    private IndexFragment indexFragment;
    private ShangpinFragment shangpinFragment;
    private FumudaiFragment fumudaiFragment;
    private WorkFragment workFragment;
    private MeFragment meFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "", null);
        dongtaiQuanxian();
    }

    @Override
    protected void initData() {
        writepermission();
    }

    @Override
    protected void initOper() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another activity reloads the schema and posts
        // the events again.
        MobileAppSchemaRpc_Load();
    }

    private void MobileAppSchemaRpc_Load() {
        ViewOnClickTask mobileTask = new ViewOnClickTask(this, "加载中...") {
            // Set by call with the RPC result and read afterwards by successUI.
            RpcObject rpcObj;
            @Override
            protected void successUI() {
                // Only a non-null Content string updates the lists, the home variant and the tab;
                // otherwise the screen stays as it is.
                if (rpcObj.getString("Content") != null) {
                    Gson gson = new Gson();
                    MobileBean mobileBean = gson.fromJson(rpcObj.getString("Content"), MobileBean.class);
                    homepageList = mobileBean.getHomepage().getFunctions();
                    workList = mobileBean.getWork().getFunctions();
                    // The type must be integer text: "0" selects ShangpinFragment and "1"
                    // FumudaiFragment.
                    indexFlag = Integer.parseInt(mobileBean.getHomepage().getType());
                    // onTabClick ignores a tab that is already current, so this changes the screen
                    // only when the current tab differs from the target, as on the first load,
                    // where the current position is still -1.
                    onTabClick(mTargetTabPosition);
                    // Sticky posting lets subscribers that register later still receive the latest
                    // lists.
                    EventBus.getDefault().postSticky(new HomepageEvent(homepageList));
                    EventBus.getDefault().postSticky(new WorkEvent(workList));
                }
            }

            @Override
            public Object call() throws Exception {
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.MobileAppSchemaRpc_Load);
                rpcObj = result.getRpcObject(RpcUrl.MobileAppSchemaRpc_Load_fanhui);
                return null;
            }
        };
        mobileTask.execute();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each case shows the tab first and then records it as the target, so a later schema load
     * returns to it.
     */
    @OnClick({R.id.ll_index, R.id.ll_work, R.id.ll_me})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_index:
                onTabClick(TAB_POSITION_INDEX);
                mTargetTabPosition = TAB_POSITION_INDEX;
                break;
            case R.id.ll_work:
                onTabClick(TAB_POSITION_WORK);
                mTargetTabPosition = TAB_POSITION_WORK;
                break;
            case R.id.ll_me:
                onTabClick(TAB_POSITION_ME);
                mTargetTabPosition = TAB_POSITION_ME;
                break;
            default:
                break;
        }
    }

    private void onTabClick(int tabPosition) {
        // A click on the tab already shown builds no transaction and leaves the menu as it is.
        if (mCurrentTabPosition == tabPosition) {
            return;
        }
        mCurrentTabPosition = tabPosition;
        changeTabState(tabPosition);
        changeFragment(tabPosition);
    }

    private void changeTabState(int tabPosition) {
        // Resetting all three tabs before highlighting one leaves exactly one tab highlighted.
        clearAllTabState();
        switch (tabPosition) {
            case TAB_POSITION_INDEX:
                iv_index.setImageResource(R.drawable.shouye_3x);
                tv_index.setTextColor(getResources().getColor(R.color.green029737));
                mTvToolbarTitle.setText(R.string.index);
                break;
            case TAB_POSITION_WORK:
                iv_work.setImageResource(R.drawable.gongzuo_3x);
                tv_work.setTextColor(getResources().getColor(R.color.green029737));
                mTvToolbarTitle.setText(R.string.work);
                break;
            case TAB_POSITION_ME:
                iv_me.setImageResource(R.drawable.wode_3x);
                tv_me.setTextColor(getResources().getColor(R.color.green029737));
                mTvToolbarTitle.setText(R.string.me);
                break;
            default:
                break;
        }
    }

    private void clearAllTabState() {
        iv_index.setImageResource(R.drawable.shouye1_3x);
        tv_index.setTextColor(getResources().getColor(R.color.grey888888));
        iv_work.setImageResource(R.drawable.gongzuo1_3x);
        tv_work.setTextColor(getResources().getColor(R.color.grey888888));
        iv_me.setImageResource(R.drawable.wode1_3x);
        tv_me.setTextColor(getResources().getColor(R.color.grey888888));
    }

    private void changeFragment(int tabPosition) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Every fragment created so far is hidden before the target is added or shown, so only one
        // is visible; each fragment is created at most once and then reused, keeping its state.
        hideFragment(transaction);
        switch (tabPosition) {
            case TAB_POSITION_INDEX:
                // Set before checkOptionMenu because that method reads the flag.
                optionMenuOn = true;
                checkOptionMenu();
                // hideFragment covers all three home variants, so if indexFlag changes between
                // loads, an earlier variant stays hidden while the new one is shown.
                if (indexFlag == 0){
                    if (shangpinFragment == null) {
                        shangpinFragment = new ShangpinFragment();
                        transaction.add(R.id.main_container, shangpinFragment);
                    } else {
                        transaction.show(shangpinFragment);
                    }
                }else if (indexFlag == 1) {
                    if (fumudaiFragment == null) {
                        fumudaiFragment = new FumudaiFragment();
                        transaction.add(R.id.main_container, fumudaiFragment);
                    } else {
                        transaction.show(fumudaiFragment);
                    }
                }else {
                    if (indexFragment == null) {
                        indexFragment = new IndexFragment();
                        transaction.add(R.id.main_container, indexFragment);
                    } else {
                        transaction.show(indexFragment);
                    }
                }
                break;
            case TAB_POSITION_WORK:
                optionMenuOn = false;
                checkOptionMenu();
                if (workFragment == null) {
                    workFragment = new WorkFragment();
                    transaction.add(R.id.main_container, workFragment);
                } else {
                    transaction.show(workFragment);
                }
                break;
            case TAB_POSITION_ME:
                optionMenuOn = false;
                checkOptionMenu();
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.main_container, meFragment);
                } else {
                    transaction.show(meFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw when the transaction comes after the activity
        // state was saved, for example when a schema result arrives late; the change may then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (shangpinFragment != null) {
            transaction.hide(shangpinFragment);
        }
        if (fumudaiFragment != null) {
            transaction.hide(fumudaiFragment);
        }
        if (indexFragment != null) {
            transaction.hide(indexFragment);
        }
        if (workFragment != null) {
            transaction.hide(workFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    private void checkOptionMenu() {
        if (aMenu != null){
            if (optionMenuOn){
                // Example: with homepageList ["001"], the message item is shown and the in-house
                // item hidden; with ["001","002"] both are shown.
                if (homepageList != null){
                    if (homepageList.contains("001")) {
                        aMenu.findItem(R.id.shangpin_xiaoxi).setVisible(true);
                    }else {
                        aMenu.findItem(R.id.shangpin_xiaoxi).setVisible(false);
                    }
                    if (homepageList.contains("002")) {
                        aMenu.findItem(R.id.shangpin_rushedan).setVisible(true);
                    }else {
                        aMenu.findItem(R.id.shangpin_rushedan).setVisible(false);
                    }
                }
            }else {
                // Work and me tabs hide both items whatever the lists contain.
                aMenu.findItem(R.id.shangpin_xiaoxi).setVisible(false);
                aMenu.findItem(R.id.shangpin_rushedan).setVisible(false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.shangpinmenu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeping the menu lets tab changes toggle items directly; this runs before each display
        // of the menu, so visibility is refreshed then too.
        aMenu = menu;
        checkOptionMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.shangpin_xiaoxi:
                startActivity(new Intent(MainActivity.this,JPInfoActivity.class));
                break;
            case R.id.shangpin_rushedan:
                startActivity(new Intent(MainActivity.this,InHouseActivity.class));
                break;
        }
        // Both items start their activity and then return the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
            exitApp();
    }

    private void exitApp() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast and records the time; a press at 11500 ms
        // is 1500 apart, under 2000, and calls finishAll; a press at 12500 ms instead shows the
        // toast again and resets the time.
        if (currentTime - mLastClickTime < DEFAULT_EXIT_TIME) {
            finishAll();
        } else {
            mLastClickTime = currentTime;
            showToast(getString(R.string.back_exit_app));
        }
    }


    //动态申请权限
    @AfterPermissionGranted(REQUEST_PERMISSION_PHONE_STATE_CODE)
    private void dongtaiQuanxian() {
        // With @AfterPermissionGranted, EasyPermissions calls this method again once this request
        // code is granted; if the permission is already held, nothing more happens.
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_phonestate), REQUEST_PERMISSION_PHONE_STATE_CODE, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @AfterPermissionGranted(REQUEST_PERMISSION_WRITE_STORAGE_CODE)
    private void writepermission(){

        // After a grant, the annotation calls this method again, which now reaches checkUpData;
        // this is the only path to the update check.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "请给予手机SD卡写入权限", REQUEST_PERMISSION_WRITE_STORAGE_CODE, permissions);
        }else {
            checkUpData();
        }

    }

    private void checkUpData() {
        // The remote JSON is fetched on a new thread, off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonString = Urltool.getJsonByInternet("http://download.example/publish/app/publish.json");
                // A null or empty response ends the check without any message to the user.
                if (jsonString == null || jsonString.equals("")) {
                    return;
                }
                Gson gson = new Gson();
                downLoadBean = gson.fromJson(jsonString, DownLoadBean.class);
                versionName = downLoadBean.getVersion();
                downloadUrl = downLoadBean.getDownload();
                // Looper.prepare gives this worker thread a message loop before UpdateAppUtils
                // runs, and Looper.loop keeps the thread processing messages; loop does not return
                // until that looper is quit.
                Looper.prepare();
                // isForce(false) passes a non-forced update, together with the server version name
                // and download path read from the JSON.
                UpdateAppUtils
                        .from(MainActivity.this)
                        .checkBy(1001)
                        .serverVersionName(versionName)
                        .apkPath(downloadUrl)
                        .showNotification(true)
                        .downloadBy(1003)
                        .isForce(false)
                        .update();
                Looper.loop();
            }
        }).start();
    }
}
