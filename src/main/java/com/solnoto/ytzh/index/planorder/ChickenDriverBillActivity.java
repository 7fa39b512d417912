/*
 * Lists ChickenDBean entries through ChickenDBAdapter in a ListView under a titled toolbar.
 * initData builds the list and binds the adapter. initOper makes each row tap toast the row id and
 * open OrderOActivity. The screen is reached from the findcar menu action in CarsActivity, and the
 * toolbar's back action finishes it.
 */
package com.solnoto.ytzh.index.planorder;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.ChickenDBean;

import java.util.ArrayList;
import java.util.List;

public class ChickenDriverBillActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_chickendriverbill)
    ListView lv_chickendriverbill;
    private List<ChickenDBean> chickenDBeanList;
    private ChickenDBAdapter chickenDBAdapter;
    @Override
    protected int setLayoutId() {
        return R.layout.act_chickendriverbill;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "雏苗司机单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        chickenDBeanList=new ArrayList<>();
        for(int i=0;i<10;i++){
        }
        // The adapter is given this same list object, so its rows come from whatever the list
        // holds.
        chickenDBAdapter=new ChickenDBAdapter(this,chickenDBeanList);
        lv_chickendriverbill.setAdapter(chickenDBAdapter);
    }

    @Override
    protected void initOper() {
        lv_chickendriverbill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The toast is shown before the next screen starts; id is whatever
                // ChickenDBAdapter.getItemId returns for the row.
                showToast(id+"");
                startActivity(new Intent(ChickenDriverBillActivity.this,OrderOActivity.class));
            }
        });
    }
}
