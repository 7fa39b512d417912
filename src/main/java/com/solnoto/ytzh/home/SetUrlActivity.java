/*
 * Screen where the user views and changes the stored server address. initView fills a ServerConfig
 * through ConfigUtil.Fill and shows its saved URI, or a built-in default when none is stored. The
 * button handler set up in initOper writes a non-empty entry back through ConfigUtil.Save and
 * closes the screen.
 */
package com.solnoto.ytzh.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.configs.ConfigUtil;
import com.solnoto.ytzh.configs.ServerConfig;
import com.solnoto.ytzh.utils.DialogUtil;
import com.solnoto.ytzh.utils.StringUtil;

public class SetUrlActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_url)
    EditText et_url;
    @BindView(R.id.btn_url) Button btn_url;

    private ServerConfig config;
    @Override
    protected int setLayoutId() {
        return R.layout.act_seturl;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "设置服务器地址", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The click handler reuses this config, so the save updates the same object that Fill
        // populated.
        config = new ServerConfig(this);
        ConfigUtil.Fill(config);
        // A null or empty stored URI falls back to the default, so the field is never blank when
        // the screen opens.
        if (null!=config.getServerUri()&&!"".equals(config.getServerUri())){//服务器地址已存入配置表
            et_url.setText(config.getServerUri());
        }else {
            et_url.setText("http://203.0.113.10/B3/");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOper() {
        btn_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url=et_url.getText().toString();
                // An empty entry only shows a message and keeps the screen open. Otherwise the
                // text is set, saved and confirmed before finish() closes the screen.
                if (StringUtil.IsNullOrEmpty(url)){
                    DialogUtil.AutoHiddenAlert(SetUrlActivity.this,"服务器地址不能为空");
                }else {
                    config.setServerUri(url);
                    ConfigUtil.Save(config);
                    DialogUtil.AutoHiddenAlert(SetUrlActivity.this,"设置完成");
                    finish();
                }
            }
        });
    }
}
