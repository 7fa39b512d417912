/*
 * Plan order screen that binds a toolbar, a send-car button and the driver, supplier, number,
 * out-time, in-time and variety text fields from act_order. Tapping send car opens CarsActivity
 * and closes this screen, and the toolbar's back action also closes it.
 */
package com.solnoto.ytzh.index.planorder;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;

public class OrderActivity extends BaseActivity {
@BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.order_sendcar)
    Button order_sendcar;
    @BindView(R.id.driver)
    TextView driver;
    @BindView(R.id.order_supplier)
    TextView order_supplier;
    @BindView(R.id.order_number)
    TextView order_number;
    @BindView(R.id.order_outtime)
    TextView order_outtime;
    @BindView(R.id.order_intime)
    TextView order_intime;
    @BindView(R.id.order_variety)
    TextView order_variety;
    @Override
    protected int setLayoutId() {
        return R.layout.act_order;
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

    /**
     * ButterKnife binds this method to the order_sendcar button, so it runs only for taps on that
     * view.
     */
    @OnClick(R.id.order_sendcar)
    public void onClick(View view) {
        startActivity(new Intent(this,CarsActivity.class));
        // Finishing after starting CarsActivity removes this screen from the back stack, so
        // pressing back from the car grid skips it.
        finish();
    }
}
