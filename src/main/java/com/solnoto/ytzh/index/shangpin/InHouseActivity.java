/*
 * Shows the in-house report screen: a toolbar that closes the screen, three tab areas (all,
 * unreviewed, reviewed) and one fragment container. A tap on a tab area reaches onTabClick, which
 * records the chosen position and then restyles the tabs and switches the fragment.
 * mCurrentTabPosition is the state these steps share. The fragments are created on first visit and
 * only hidden or shown after that. The first tab is opened from initView.
 */
package com.solnoto.ytzh.index.shangpin;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;

/**
 * 入舍单报表 界面
 */

public class InHouseActivity extends BaseActivity {

    /**
     * Tab positions passed through onTabClick. They also serve as the switch keys in
     * changeTabState and changeFragment, so a new tab needs a case in both.
     */
    private static final int TAB_POSITION_ALL = 0;
    private static final int TAB_POSITION_NO = 1;
    private static final int TAB_POSITION_YES = 2;

    @BindView(R.id.toolbar1)
    Toolbar mToolbar;

    @BindView(R.id.iv_inhouse_all)//全部tab的图标
    ImageView iv_inhouse_all;
    @BindView(R.id.tv_inhouse_all)//全部tab的文字
    TextView tv_inhouse_all;
    @BindView(R.id.iv_inhouse_no)//未审核tab的图标
    ImageView iv_inhouse_no;
    @BindView(R.id.tv_inhouse_no)//未审核tab的文字
    TextView tv_inhouse_no;
    @BindView(R.id.iv_inhouse_yes)//已审核tab的图标
    ImageView iv_inhouse_yes;
    @BindView(R.id.tv_inhouse_yes)//已审核tab的文字
    TextView tv_inhouse_yes;
    @BindView(R.id.ll_inhouse_all)//全部tab整体区域
    LinearLayout ll_inhouse_all;
    @BindView(R.id.ll_inhouse_no)//未审核tab整体区域
    LinearLayout ll_inhouse_no;
    @BindView(R.id.ll_inhouse_yes)//已审核tab整体区域
    LinearLayout ll_inhouse_yes;


    //当前tab位置  默认选中的tab位置
    private int mCurrentTabPosition = -1;
    /**
     * This is the tab that initView opens. mCurrentTabPosition starts at -1, so this first request
     * never equals it and always builds the initial fragment.
     */
    private int mTargetTabPosition = TAB_POSITION_ALL;

    //定义3个fragment
    private InHouseAllFragment inHouseAllFragment;
    /**
     * These fields are null until their tab is first shown. After that the instance is kept and
     * reused.
     */
    private InHouseNoFragment inHouseNoFragment;
    private InHouseYesFragment inHouseYesFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.act_inhouse;
    }

    @Override
    protected void initView() {
        // A click on the toolbar navigation closes this screen.
        initToolbar(mToolbar, "入舍单报表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        onTabClick(mTargetTabPosition);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOper() {

    }

    /**
     * All three tab areas come here and dispatch by view id. A tap on the tab that is already
     * selected still reaches onTabClick, but nothing changes.
     */
    @OnClick({R.id.ll_inhouse_all, R.id.ll_inhouse_no, R.id.ll_inhouse_yes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_inhouse_all:
                onTabClick(TAB_POSITION_ALL);
                break;
            case R.id.ll_inhouse_no:
                onTabClick(TAB_POSITION_NO);
                break;
            case R.id.ll_inhouse_yes:
                onTabClick(TAB_POSITION_YES);
                break;
        }
    }

    /**
     * tab按下状态维护
     *
     * @param tabPosition
     */
    private void onTabClick(int tabPosition) {
        // Selecting the same tab again is skipped, so no extra transaction is committed. The
        // position is stored before the restyle and the fragment switch read it.
        if (mCurrentTabPosition != tabPosition) {
            //1.先赋值
            mCurrentTabPosition = tabPosition;
            //2.改变tab状态
            changeTabState(mCurrentTabPosition);
            //3.碎片的呈现与隐藏
            changeFragment(mCurrentTabPosition);
        }
    }

    /**
     * 改变按下状态
     *
     * @param tabPosition
     */
    private void changeTabState(int tabPosition) {
        //1.全部清除状态
        clearAllTabState();
        //2.仅选中自身选中状态
        switch (tabPosition) {
            // Each case gives one tab its selected icon, white text and highlighted background. A
            // position with no case leaves every tab in the cleared look.
            case TAB_POSITION_ALL:
                iv_inhouse_all.setImageResource(R.drawable.quanbu);
                tv_inhouse_all.setTextColor(getResources().getColor(R.color.white));
                ll_inhouse_all.setBackgroundResource(R.drawable.shape_kuang2);
                break;
            case TAB_POSITION_NO:
                iv_inhouse_no.setImageResource(R.drawable.weishen);
                tv_inhouse_no.setTextColor(getResources().getColor(R.color.white));
                ll_inhouse_no.setBackgroundResource(R.drawable.shape_kuang2);
                break;
            case TAB_POSITION_YES:
                // For this tab the selected icon is yishen1 and the cleared one is yishen. That is
                // the reverse of the suffix pattern used by the other two tabs.
                iv_inhouse_yes.setImageResource(R.drawable.yishen1);
                tv_inhouse_yes.setTextColor(getResources().getColor(R.color.white));
                ll_inhouse_yes.setBackgroundResource(R.drawable.shape_kuang2);
                break;
        }
    }

    /**
     * 清除所有tab状态(图标、文字、背景)作用:先全部清除状态，后仅选中自身选中状态
     */
    private void clearAllTabState() {
        iv_inhouse_all.setImageResource(R.drawable.quanbu1);
        tv_inhouse_all.setTextColor(getResources().getColor(R.color.grey_767c82));
        ll_inhouse_all.setBackgroundResource(R.drawable.shape_kuang1);

        iv_inhouse_no.setImageResource(R.drawable.weishen1);
        tv_inhouse_no.setTextColor(getResources().getColor(R.color.grey_767c82));
        ll_inhouse_no.setBackgroundResource(R.drawable.shape_kuang1);

        iv_inhouse_yes.setImageResource(R.drawable.yishen);
        tv_inhouse_yes.setTextColor(getResources().getColor(R.color.grey_767c82));
        ll_inhouse_yes.setBackgroundResource(R.drawable.shape_kuang1);
    }

    /**
     * 根据所选tab选择性改变fragment的呈现
     *
     * @param mCurrentTabPosition
     */
    private void changeFragment(int mCurrentTabPosition) {
        // One transaction hides every fragment already created, then adds or shows the chosen one.
        // Only the chosen fragment stays visible once it is committed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //进行隐藏
        hideFragment(transaction);
        switch (mCurrentTabPosition) {
            case TAB_POSITION_ALL:
                // On the first visit the fragment is created and added. Later visits only show the
                // existing instance, so rows it has loaded survive tab switches.
                if (inHouseAllFragment == null) {
                    inHouseAllFragment = new InHouseAllFragment();
                    transaction.add(R.id.inhouse_container, inHouseAllFragment);
                } else {
                    transaction.show(inHouseAllFragment);
                }
                break;
            case TAB_POSITION_NO:
                if (inHouseNoFragment == null) {
                    inHouseNoFragment = new InHouseNoFragment();
                    transaction.add(R.id.inhouse_container, inHouseNoFragment);
                } else {
                    transaction.show(inHouseNoFragment);
                }
                break;
            case TAB_POSITION_YES:
                if (inHouseYesFragment == null) {
                    inHouseYesFragment = new InHouseYesFragment();
                    transaction.add(R.id.inhouse_container, inHouseYesFragment);
                } else {
                    transaction.show(inHouseYesFragment);
                }
                break;
        }
        // This commit does not throw if the activity state has already been saved, but the change
        // may then be lost on restore. The transaction runs asynchronously, not at this call.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments that have been created are hidden. A null field was never added to the
     * fragment manager, so it is skipped.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (inHouseAllFragment != null) {
            transaction.hide(inHouseAllFragment);
        }
        if (inHouseNoFragment != null) {
            transaction.hide(inHouseNoFragment);
        }
        if (inHouseYesFragment != null) {
            transaction.hide(inHouseYesFragment);
        }
    }
}
