/*
 * Login screen that signs a user in over JSON-RPC and records who is logged in. On open it runs a
 * logout task, clears the application's login state and fills the fields from the stored user
 * config. The login button runs loginTask only when the network is reachable. Its call logs out,
 * logs in with the typed credentials and saves the config. Its success step rewrites the UserBean
 * table to the one username, tags the JPush device with it and moves to MainActivity. Back exits
 * the whole app instead of returning.
 */
package com.solnoto.ytzh.login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.configs.ConfigUtil;
import com.solnoto.ytzh.configs.LoginUserConfig;
import com.solnoto.ytzh.configs.ServerConfig;
import com.solnoto.ytzh.home.MainActivity;
import com.solnoto.ytzh.home.MyApplication;
import com.solnoto.ytzh.home.SetUrlActivity;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.ActivityUtil;
import com.solnoto.ytzh.utils.DialogUtil;
import com.solnoto.ytzh.utils.HdHttpUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import org.dalvivel.jsonrpc.RpcFacade;
import org.litepal.crud.DataSupport;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_username)
    EditText login_username;
    @BindView(R.id.login_psw)
    EditText login_psw;
    /**
     * Both configs are built as field initializers with the activity. ConfigUtil.Fill loads their
     * values in initView, and Save writes config back after a login.
     */
    private LoginUserConfig config = new LoginUserConfig(this);
    private ServerConfig sconfig = new ServerConfig(this);
    @BindView(R.id.login_sure)
    Button login_sure;
    @BindView(R.id.shezhiurl)
    TextView shezhiurl;

    // 退出登录
    ViewOnClickTask loginOut = new ViewOnClickTask(this, "") {
        @Override
        protected void successUI() {
        }

        // Ends the current RPC session; the success step has nothing to show.
        @Override
        public Object call() throws Exception {
            RpcFacade.logout();
            return null;
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void initView() {
        // Runs before the stored credentials are shown, so opening this screen also logs out
        // through RPC.
        loginOut.execute();
        MyApplication.ClearLogin();
        ConfigUtil.Fill(sconfig);
        ConfigUtil.Fill(config);
        login_username.setText(config.Username);
        login_psw.setText(config.Password);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOper() {

    }



    ViewOnClickTask loginTask = new ViewOnClickTask(LoginActivity.this, "登录中...") {
        @Override
        protected void successUI() {
            ConfigUtil.Fill(sconfig);

            // The tag set holds only the username and is passed to JPush with sequence 0.
            Set<String> setTags = new LinkedHashSet<>();
            setTags.add(config.Username);
            //1.删除表数据
            DataSupport.deleteAll(UserBean.class);
            //2.增加表数据
            UserBean userBean = new UserBean();
            // Old rows are deleted first, so the table holds only this username, which MeFragment
            // reads as its first row.
            userBean.setName(config.Username);
            userBean.save();
            JPushInterface.setTags(LoginActivity.this, 0, setTags);
            ActivityUtil.Go(LoginActivity.this, MainActivity.class);

        }

        @Override
        public Object call() throws Exception {

            // The fields are read inside call. config changes before the RPC login, so a failed
            // login leaves the typed values in memory, but the exception skips Save.
            String username = login_username.getText().toString();
            String password = login_psw.getText().toString();

            config.Username = username;
            config.Password = password;

            // Logging out first means login starts from no session.
            RpcFacade.logout();
            RpcFacade.login(username, password);
            config.DisplayName = username;
            ConfigUtil.Save(config);
            return null;
        }
    };


    @OnClick({R.id.login_sure, R.id.shezhiurl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_sure:
                // Without a network, only an auto-hiding alert is shown and no task runs.
                if (HdHttpUtil.isNetworkAvailable(this)) {
                    loginTask.execute();
                }else{
                    DialogUtil.AutoHiddenAlert(this,"网络不可用");
                }
                break;
            case R.id.shezhiurl:
                startActivity(new Intent(this, SetUrlActivity.class));
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal;
        switch (keyCode) {
            // Back quits the app through MyApplication.exit and consumes the key; every other key
            // falls through to the default handling.
            case KeyEvent.KEYCODE_BACK:
                //退出APP
                MyApplication.getInstance().exit();
                finish();
                retVal = true;

                break;
            default:
                retVal = super.onKeyDown(keyCode, event);
                break;
        }
        return retVal;
    }
}
