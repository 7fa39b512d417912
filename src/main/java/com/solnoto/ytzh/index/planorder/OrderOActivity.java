/*
 * Second plan order screen, opened when a row in ChickenDriverBillActivity is tapped. It inflates
 * act_order1 and binds its toolbar and six order text fields through OrderOActivity_ViewBinding.
 * Only the toolbar gets behavior: its back action finishes the screen.
 */
package com.solnoto.ytzh.index.planorder;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;

public class OrderOActivity extends BaseActivity{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.driver1)
    TextView driver1;
    @BindView(R.id.order1_supplier)
    TextView order1_supplier;
    @BindView(R.id.order1_number)
    TextView order1_number;
    @BindView(R.id.order1_outtime)
    TextView order1_outtime;
    @BindView(R.id.order1_intime)
    TextView order1_intime;
    @BindView(R.id.order1_variety)
    TextView order1_variety;
    @Override
    protected int setLayoutId() {
        // Every id bound on the fields above must exist in this layout, since the binding class
        // requires each one.
        return R.layout.act_order1;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "计划单", new View.OnClickListener() {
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
