/*
 * Filter screen that fills a grid with ten FactryBean items and a spinner with a fixed list of
 * strings. The grid items are built in initData with ids 0 to 9 and names "adf0" to "adf9". They
 * go to FactryAdapter together with a parallel list of their isCheck() values. The spinner has
 * four entries, one of them repeated. Its selection listener does nothing, and this screen never
 * reads back the grid or spinner state.
 */
package com.solnoto.ytzh.work.breedpoultry;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.FactryBean;

import java.util.ArrayList;
import java.util.List;

public class DatanalysisSActivity extends BaseActivity {

    @BindView(R.id.buildinghome)
    Spinner buildinghome;
    @BindView(R.id.gv_dataanaly)
    GridView gv_dataanaly;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private FactryAdapter factryAdapter;
    private List<FactryBean> factryBeanList;
    private List<Boolean> factryCheck;
    private List<String> list = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.act_datanaly_s;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "筛选", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        factryBeanList = new ArrayList<>();
        factryCheck = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            factryBeanList.add(new FactryBean(i, "adf" + i));
        }
        // Index i of factryCheck mirrors bean i. Each entry starts from that bean's own isCheck()
        // value.
        for (int i = 0; i < factryBeanList.size(); i++) {
            factryCheck.add(factryBeanList.get(i).isCheck());
        }
        factryAdapter = new FactryAdapter(this, factryBeanList, factryCheck);
        gv_dataanaly.setAdapter(factryAdapter);

        list.add("苹果");
        list.add("香蕉");
        list.add("橘子");
        list.add("香蕉");

        // Uses the platform's simple spinner layouts: the first for the closed spinner, the second
        // for the rows of the open drop-down.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        buildinghome.setAdapter(adapter);

    }

    @Override
    protected void initOper() {

        // Android calls onItemSelected for the initial selection as well as for user choices. Both
        // callbacks here are empty, so neither has any effect.
        buildinghome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

}
