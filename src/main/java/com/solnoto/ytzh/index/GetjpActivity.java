/*
 * Shows the text of a tapped JPush notification. MyBoradCReceiver starts this screen with that
 * notification's extras, and initData writes the alert text into a single TextView. The toolbar is
 * titled "消息", and its back action closes the screen.
 */
package com.solnoto.ytzh.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;

public class GetjpActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_getjp)
    TextView tv_getjp;


    @Override
    protected int setLayoutId() {
        return R.layout.act_getjp;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "消息", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();

        if(intent !=null){
            Bundle bundle = getIntent().getExtras();
            String title=null ;
            String content=null ;
            if (bundle != null) {
                 title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                 content = bundle.getString("cn.jpush.android.ALERT");
            }
            // If the extras are missing or carry no alert, content stays null and string
            // concatenation shows "消息 : null".
            tv_getjp.setText("消息 : "+content);

        }

    }

    @Override
    protected void initOper() {

    }
}
