/*
 * Settings screen. It sets a toolbar titled "设置" whose back arrow closes the screen, and its
 * password row opens the password-change screen.
 */
package com.solnoto.ytzh.me;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;

/**
 * 设置: the settings list opened from the Me tab. "修改密码" opens XiugaiMimaActivity.
 */
public class SettingActivity extends BaseActivity {
    private Toolbar mToolbar;
    private View setting_xiugaimima;

    @Override
    protected int setLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void initView() {
        // Views are looked up by hand here instead of through ButterKnife, so initView must run
        // after the layout is set, as BaseActivity guarantees.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setting_xiugaimima = findViewById(R.id.setting_xiugaimima);
    }

    @Override
    protected void initData() {
        // Passing a listener makes initToolbar show the back arrow, and that arrow only closes
        // this screen.
        initToolbar(mToolbar, "设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initOper() {
        // The current screen stays open, so going back from the password screen returns here.
        setting_xiugaimima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, XiugaiMimaActivity.class));
            }
        });
    }
}
