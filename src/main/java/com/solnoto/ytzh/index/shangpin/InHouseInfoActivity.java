/*
 * Shows the in-house detail screen with a titled toolbar whose navigation click closes it. No
 * record data is received or loaded here, and the data and operation hooks are empty.
 */
package com.solnoto.ytzh.index.shangpin;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;

public class InHouseInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int setLayoutId() {
        return R.layout.act_inhouse_infos;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "入舍单详情", new View.OnClickListener() {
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

    }
}
