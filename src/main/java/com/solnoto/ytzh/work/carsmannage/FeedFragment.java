/*
 * Gives BaseFragment the fragment_feed layout; the view, data and operation hooks do nothing.
 */
package com.solnoto.ytzh.work.carsmannage;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;

public class FeedFragment extends BaseFragment {
    @Override
    protected int setLayout() {
        return R.layout.fragment_feed;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOper() {

    }

}
