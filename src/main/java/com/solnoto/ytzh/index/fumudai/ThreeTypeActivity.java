/*
 * Lists breeding farms for one of three states, chosen by the long "status" extra that
 * FumudaiFragment sends. On each resume it sets the toolbar title and runs the loader for that
 * state. Each loader makes its own remote call, turns the records into ThreeTypeBeans holding farm
 * id, farm name and two ready-made text lines, and installs a new ThreeTypeAdapter over the shared
 * list. The three loaders differ only in the call they make and in how they build the two text
 * lines.
 */
package com.solnoto.ytzh.index.fumudai;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.ThreeTypeBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

/**
 * 父母代 --三种状态的养殖场信息
 */

public class ThreeTypeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.lv_threetype)
    ListView lv_threetype;

    private long status;
    private List<ThreeTypeBean> threeTypeBeanList;
    private ThreeTypeAdapter threeTypeAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.act_threetype;
    }

    @Override
    protected void initView() {
        // An empty title goes to initToolbar, and onResume later writes the visible title into
        // tv_toolbar_title. The navigation click closes the screen.
        initToolbar(mToolbar, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // -1 is the fallback when the extra is absent. It matches no branch in onResume, so
        // nothing loads and the title stays empty.
        status = getIntent().getLongExtra("status", -1);
        threeTypeBeanList = new ArrayList<>();
    }

    @Override
    protected void initOper() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads each time the screen returns to the front.
        if (status == 0) {
            tv_toolbar_title.setText("空栏");
            BreedFactoryCountView0();
        } else if (status == 1) {
            tv_toolbar_title.setText("育雏育成期");
            BreedFactoryCountView1();
        } else if (status == 2) {
            tv_toolbar_title.setText("产蛋期");
            BreedFactoryCountView2();
        }
    }

    private void BreedFactoryCountView0() {
        ViewOnClickTask breedTask = new ViewOnClickTask(this, "加载中...") {

            // Assigned only in call(). successUI reads it, so it depends on call() having
            // returned.
            List<RpcObject> rpcList0;

            @Override
            protected void successUI() {

                // Clearing the shared list first stops a reload from stacking rows on top of the
                // previous load.
                threeTypeBeanList.clear();
                for (int i = 0; i < rpcList0.size(); i++) {
                    // For this state both lines are raw integers: "LivingNumber" and
                    // "EmptyNumber", each appended to its label.
                    threeTypeBeanList.add(new ThreeTypeBean(
                            rpcList0.get(i).getLong("BreedFactory_ID"),
                            rpcList0.get(i).getString("BreedFactory_Name"),
                            "在养栋舍数: " + rpcList0.get(i).getInt("LivingNumber"),
                            "未养栋舍数: " + rpcList0.get(i).getInt("EmptyNumber")
                    ));
                }

                // A new adapter per load rebinds the ListView to the refilled list.
                threeTypeAdapter = new ThreeTypeAdapter(ThreeTypeActivity.this,
                        threeTypeBeanList);
                lv_threetype.setAdapter(threeTypeAdapter);

            }

            @Override
            public Object call() throws Exception {
                //  父母代 --空栏 页面
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.BreedFactoryCountView0);
                rpcList0 = result.getRpcObjectList(RpcUrl.BreedFactoryCountView0_fanhui);
                return null;
            }
        };
        breedTask.execute();
    }

    private void BreedFactoryCountView1() {
        ViewOnClickTask breedTask1 = new ViewOnClickTask(this, "加载中...") {

            List<RpcObject> rpcList1;

            @Override
            protected void successUI() {

                threeTypeBeanList.clear();
                for (int i = 0; i < rpcList1.size(); i++) {

                     // Both start empty, so a missing count shows its label with nothing after it
                     // rather than "null".
                     String male = "", female = "";

                    // getInt is read twice, once to test for null and once to format.
                    if (rpcList1.get(i).getInt("MaleNumber") != null) {
                        male = rpcList1.get(i).getInt("MaleNumber").toString();
                    }
                    if (rpcList1.get(i).getInt("FemaleNumber") != null) {
                        female = rpcList1.get(i).getInt("FemaleNumber").toString();
                    }


                    threeTypeBeanList.add(new ThreeTypeBean(
                            rpcList1.get(i).getLong("BreedFactory_ID"),
                            rpcList1.get(i).getString("BreedFactory_Name"),
                            "公存栏数: " + male,
                            "母存栏数: " + female
                    ));
                }

                threeTypeAdapter = new ThreeTypeAdapter(ThreeTypeActivity.this,
                        threeTypeBeanList);
                lv_threetype.setAdapter(threeTypeAdapter);

            }

            @Override
            public Object call() throws Exception {
                //  父母代 --育雏育成期 页面
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.BreedFactoryCountView1);
                rpcList1 = result.getRpcObjectList(RpcUrl.BreedFactoryCountView1_fanhui);
                return null;
            }
        };
        breedTask1.execute();
    }

    private void BreedFactoryCountView2() {
        ViewOnClickTask breedTask2 = new ViewOnClickTask(this, "加载中...") {

            List<RpcObject> rpcList2;

            @Override
            protected void successUI() {

                threeTypeBeanList.clear();
                for (int i = 0; i < rpcList2.size(); i++) {

                    String EggRate = "";
                    String FemaleNumber = "";

                    // The rate is scaled by 100 and its trailing zeros stripped: 0.8512 gives
                    // 85.1200, then 85.12, shown as "85.12%". toPlainString matters here: 0.5
                    // becomes 50.0, which stripTrailingZeros turns into 5E+1, and toPlainString
                    // prints that as "50" rather than in exponent form.
                    if (rpcList2.get(i).getDecimal("EggRate") != null) {
                        BigDecimal rate = rpcList2.get(i).getDecimal("EggRate");
                        EggRate = rate.multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%";
                    }
                    // A missing female count leaves the text empty after its label, as in the育雏
                    // branch's counts.
                    if (rpcList2.get(i).getInt("FemaleNumber") != null) {
                        FemaleNumber = rpcList2.get(i).getInt("FemaleNumber").toString();
                    }


                    threeTypeBeanList.add(new ThreeTypeBean(
                            rpcList2.get(i).getLong("BreedFactory_ID"),
                            rpcList2.get(i).getString("BreedFactory_Name"),
                            "产蛋率: " + EggRate,
                            "母存栏数: " +FemaleNumber
                    ));
                }

                threeTypeAdapter = new ThreeTypeAdapter(ThreeTypeActivity.this,
                        threeTypeBeanList);
                lv_threetype.setAdapter(threeTypeAdapter);

            }

            @Override
            public Object call() throws Exception {
                //  父母代 --产蛋期 页面
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.BreedFactoryCountView2);
                rpcList2 = result.getRpcObjectList(RpcUrl.BreedFactoryCountView2_fanhui);
                return null;
            }
        };
        breedTask2.execute();
    }
}
