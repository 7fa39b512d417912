/*
 * Profile tab that shows the logged-in username and links to the personal-info and settings
 * screens. initView first decorates the two menu rows with left icons and a shared right arrow. It
 * then reads the name from the first UserBean row that LoginActivity saved. Clicks on the rows
 * start MineInfoActivity or SettingActivity from the host activity.
 */
package com.solnoto.ytzh.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.login.UserBean;

import java.util.List;

import org.litepal.crud.DataSupport;

public class MeFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.me_set)
    TextView meSet;
    @BindView(R.id.me_msg)
    TextView meMsg;


    @Override
    protected int setLayout() {
        return R.layout.fragment_me;
    }


    @Override
    protected void initView() {
        drawView();//绘图
        // Expects the row written at login; the table is emptied and refilled there, so the first
        // row is the current user.
        List<UserBean> userBeen = DataSupport.findAll(UserBean.class);
        tv_name.setText(userBeen.get(0).getName());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOper() {

    }

    private TextView me_msg, me_set;

    private void drawView() {
        // The rows are looked up through the host activity rather than the bound fields, so they
        // must already be in the activity's view hierarchy when initView runs.
        me_msg = (TextView) getActivity().findViewById(R.id.me_msg);
        me_set = (TextView) getActivity().findViewById(R.id.me_set);
        Drawable message_icon = getResources().getDrawable(R.drawable.message_icon);
        Drawable setting_icon = getResources().getDrawable(R.drawable.setting_icon);
        Drawable zhankai_3x = getResources().getDrawable(R.drawable.zhankai_3x);
        // setCompoundDrawables draws with each drawable's bounds, so they are set here in pixels:
        // 40x30 for message, 44x44 for settings and 20x40 for the arrow. The one arrow drawable is
        // shared by both rows.
        message_icon.setBounds(0, 0, 40, 30);
        setting_icon.setBounds(0, 0, 44, 44);
        zhankai_3x.setBounds(0, 0, 20, 40);
        me_msg.setCompoundDrawables(message_icon, null, zhankai_3x, null);
        me_set.setCompoundDrawables(setting_icon, null, zhankai_3x, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.me_msg, R.id.me_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_msg://个人资料
                getActivity().startActivity(new Intent(getActivity(), MineInfoActivity.class));
                break;
            case R.id.me_set://设置
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
