/*
 * Base for every screen. onCreate shows the layout from setLayoutId(), binds the ButterKnife
 * fields, then calls initView, initData and initOper in that order, so subclasses find their views
 * before filling data and attaching listeners.
 */
package com.solnoto.ytzh.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solnoto.ytzh.home.MyApplication;

/**
 * 所有界面的基类：setContentView(setLayoutId())，绑定视图，然后依次 initView、initData、initOper。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int setLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initOper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // just inflated.
        ButterKnife.bind(this);
        initView();
        initData();
        initOper();
    }

    /**
     * 把 toolbar 设为 ActionBar（菜单放在这里）；navClick 为 null 时不显示返回箭头。
     */
    protected void initToolbar(Toolbar toolbar, String title, View.OnClickListener navClick) {
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar, so this must
        // follow the previous call.
        getSupportActionBar().setTitle(title);
        if (navClick != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(navClick);
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** 关闭所有界面 */
    public void finishAll() {
        // Finishes every activity the application has recorded, not only this one.
        MyApplication.getInstance().exit();
    }
}
