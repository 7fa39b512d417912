/*
 * Change-password screen. On confirm it trims the old and new passwords and rejects a new one
 * shorter than six characters with a toast; otherwise it sends both through an RPC ChangePassword
 * call. On success it shows a toast, starts LoginActivity and calls finishAll, so the user must
 * sign in again.
 */
package com.solnoto.ytzh.me;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.login.LoginActivity;
import com.solnoto.ytzh.tasks.ViewOnClickTask;

import org.dalvivel.jsonrpc.RpcFacade;

public class XiugaiMimaActivity extends BaseActivity {
    @BindView(R.id.edit_jiumima)
    EditText edit_jiumima;
    @BindView(R.id.edit_xinmima)
    EditText edit_xinmima;
    /**
     * Filled on each click and read later by the task's call.
     */
    private String jiumima, xinmima;
    @BindView(R.id.xiugaimima_sure)
    Button xiugaimima_sure;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @Override
    protected int setLayoutId() {
        return R.layout.act_xiugaimima;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, getString(R.string.xiugaimima), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiugaiMimaActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOper() {

    }

    @OnClick(R.id.xiugaimima_sure)
    public void OnClick(View view){
        jiumima=edit_jiumima.getText().toString().trim();
        xinmima=edit_xinmima.getText().toString().trim();
        // Length is checked after trimming: "abc12" (5) is refused, "abc123" (6) passes, and
        // spaces alone count as zero.
        if(xinmima.length()<6){
            showToast("请设置6位以上密码");
        }else{
            // A fresh task is created for each valid click.
            ViewOnClickTask xiugaiTask = new ViewOnClickTask(this, "加载中...") {
                @Override
                protected void successUI() {
                    showToast("修改成功");
                    startActivity(new Intent(XiugaiMimaActivity.this, LoginActivity.class));
                    finishAll();
                }

                @Override
                public Object call() throws Exception {
                    // Old password goes first, then the new one, as the RPC arguments.
                    RpcFacade.rpcCall(RpcUrl.ChangePassword, jiumima, xinmima);
                    return null;
                }
            };
            xiugaiTask.execute();
        }
    }
}
