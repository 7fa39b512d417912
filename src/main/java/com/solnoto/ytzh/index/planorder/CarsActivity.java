/*
 * Shows a grid of car entries under a toolbar, with a menu action that opens
 * ChickenDriverBillActivity. initData fills carsBeanList and binds it through CarsAdapter.
 * initOper then hooks item clicks, which toast the id the adapter reports for the tapped entry.
 * The toolbar's back action finishes the screen.
 */
package com.solnoto.ytzh.index.planorder;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.CarsBean;

import java.util.ArrayList;
import java.util.List;

public class CarsActivity extends BaseActivity{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.gv_cars)
    GridView gv_cars;
    private List<CarsBean> carsBeanList;
    private CarsAdapter carsAdapter;
    @Override
    protected int setLayoutId() {
        return R.layout.act_cars;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "车辆", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        carsBeanList=new ArrayList<>();
        // Builds ten sample entries: for i = 0 the arguments are 11, "aa0" and "bb0", and for i =
        // 9 they are 20, "aa9" and "bb9".
        for(int i=0;i<10;i++){
            carsBeanList.add(new CarsBean(i+11,"aa"+i,"bb"+i));
        }
        carsAdapter=new CarsAdapter(this,carsBeanList);
        gv_cars.setAdapter(carsAdapter);
    }

    @Override
    protected void initOper() {
        gv_cars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id here comes from CarsAdapter.getItemId, so it is the bean's id, not the
                // grid position.
                showToast(id+"");
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu  menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.find,   menu);
       // The find menu's findcar item is made visible here, so this screen shows that action.
       menu.findItem(R.id.findcar).setVisible(true);
        return   true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem   item) {

        switch   (item.getItemId())
        {
            case   R.id.findcar:
                findcar();
                break;
        }

        // Even when findcar is handled, control falls through to the superclass, and its result is
        // returned rather than true.
        return   super.onOptionsItemSelected(item);
    }
    private void findcar(){
        startActivity(new Intent(this,ChickenDriverBillActivity.class));
    }
}
