/*
 * Base for fragments. onCreateView inflates setLayout() and binds ButterKnife fields to that view,
 * and onViewCreated then runs initView, initData and initOper in order.
 */
package com.solnoto.ytzh.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载 setLayout() 的布局并绑定视图，视图加入界面后依次 initView、initData、initOper。
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initOper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayout(), container, false);
        // Binds against the inflated view, since a fragment is not a view and has no layout of its
        // own to search.
        ButterKnife.bind(this, view);
        return view;
    }

    /** 视图已加入界面后再初始化（有的子类通过 getActivity().findViewById 取自己的视图） */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initOper();
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
