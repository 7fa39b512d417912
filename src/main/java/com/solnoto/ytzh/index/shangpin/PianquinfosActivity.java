/*
 * Shows the detail of one area whose id and name arrive through the launching Intent. On every
 * resume an RPC task fetches that area's records: call() fills rpcObjectList, and successUI()
 * splits it into two bean lists and inflates one item_pianquinfos row per bean. Records whose
 * Empty flag is true go to ll_konglan and show a planned-in date. All others go to ll_cunlan, show
 * a planned-out date and open ReportActivity for that record when tapped.
 */
package com.solnoto.ytzh.index.shangpin;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.BreedFactoryInfoBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.tablepoultry.ReportActivity;

import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;

public class PianquinfosActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.ll_cunlan)
    LinearLayout ll_cunlan;

    @BindView(R.id.ll_konglan)
    LinearLayout ll_konglan;


    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    /**
     * successUI clears both lists, so they must already exist (initData creates them) when a load
     * finishes.
     */
    private List<BreedFactoryInfoBean> cunlanlist;
    private List<BreedFactoryInfoBean> konglanlist;

    /**
     * Area id sent to the RPC; it is 0 when the Intent carries no "id" extra.
     */
    private long id;
    private String name;

    protected int setLayoutId() {
        return R.layout.act_pianquinfos;
    }

    protected void initView() {
        initToolbar(mToolbar, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initData() {
        id = getIntent().getLongExtra("id", 0);
        name = getIntent().getStringExtra("name");
        // With name "A" the title reads "A片区详细"; a missing extra leaves name null, which string
        // concatenation turns into "null片区详细".
        tv_toolbar_title.setText(name + "片区详细");

        cunlanlist = new ArrayList<>();
        konglanlist = new ArrayList<>();
    }

    protected void initOper() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means the lists are refreshed after returning from
        // ReportActivity.
        getFactryList();
    }

    private void getFactryList() {
        ViewOnClickTask factryTask = new ViewOnClickTask(this, "加载中...") {

            // Set only by call() and read by successUI(), which assumes it is non-null.
            List<RpcObject> rpcObjectList;

            @Override
            protected void successUI() {

                // Clearing both the beans and the container views first keeps repeated resumes
                // from appending duplicate rows.
                cunlanlist.clear();
                konglanlist.clear();
                ll_cunlan.removeAllViews();
                ll_konglan.removeAllViews();

                for (int i = 0; i < rpcObjectList.size(); i++) {
                    // The Empty flag alone picks the bucket; null strings become "" so the row
                    // text never contains "null".
                    if (rpcObjectList.get(i).getBoolean("Empty")) {
                        BreedFactoryInfoBean konglanbean = new BreedFactoryInfoBean();
                        konglanbean.setID(rpcObjectList.get(i).getLong("ID"));
                        if (rpcObjectList.get(i).getString("Name") != null) {
                            konglanbean.setName(rpcObjectList.get(i).getString("Name"));
                        } else {
                            konglanbean.setName("");
                        }
                        if (rpcObjectList.get(i).getString("Contact") != null) {
                            konglanbean.setContact(rpcObjectList.get(i).getString("Contact"));
                        } else {
                            konglanbean.setContact("");
                        }
                        // Only PlanInDate is read for this bucket; when it is missing the row ends
                        // with "计划上鸡:" and nothing after it.
                        if (rpcObjectList.get(i).getDate("PlanInDate") != null) {
                            konglanbean.setPlanInDate(DateTimeUtil.getYMD2(rpcObjectList.get(i).getDate("PlanInDate")));
                        } else {
                            konglanbean.setPlanInDate("");
                        }
                        konglanlist.add(konglanbean);

                    } else {
                        BreedFactoryInfoBean cunlanbean = new BreedFactoryInfoBean();
                        cunlanbean.setID(rpcObjectList.get(i).getLong("ID"));
                        if (rpcObjectList.get(i).getString("Name") != null) {
                            cunlanbean.setName(rpcObjectList.get(i).getString("Name"));
                        } else {
                            cunlanbean.setName("");
                        }
                        if (rpcObjectList.get(i).getString("Contact") != null) {
                            cunlanbean.setContact(rpcObjectList.get(i).getString("Contact"));
                        } else {
                            cunlanbean.setContact("");
                        }
                        // Mirrors the branch above but with PlanOutDate, which is what the
                        // ll_cunlan rows display.
                        if (rpcObjectList.get(i).getDate("PlanOutDate") != null) {
                            cunlanbean.setPlanOutDate(DateTimeUtil.getYMD2(rpcObjectList.get(i).getDate("PlanOutDate")));
                        } else {
                            cunlanbean.setPlanOutDate("");
                        }
                        cunlanlist.add(cunlanbean);
                    }


                }

                for (int i = 0; i < cunlanlist.size(); i++) {
                    // Inflated with a null parent, so the root's layout params are not built from
                    // the container; addView later attaches it with the container's default
                    // params.
                    View view = LayoutInflater.from(PianquinfosActivity.this).inflate(R.layout.item_pianquinfos, null);
                    TextView pianqu_name = view.findViewById(R.id.pianqu_name);
                    TextView pianqu_content = view.findViewById(R.id.pianqu_content);

                    LinearLayout pianqu_ll = view.findViewById(R.id.pianqu_ll);
                    // The click listener reads the ID back from this tag and casts it to Long, so
                    // the tag must hold a boxed Long.
                    pianqu_ll.setTag(cunlanlist.get(i).getID());
                    pianqu_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PianquinfosActivity.this, ReportActivity.class);
                            intent.putExtra("BreedFactory_id", (Long) v.getTag());
                            // Sends a moment exactly one day before the tap: DAY_IN_MILLIS is
                            // 86,400,000, so a tap at t passes t - 86,400,000 ms.
                            intent.putExtra("time", System.currentTimeMillis()-DateUtils.DAY_IN_MILLIS);
                            startActivity(intent);
                        }
                    });

                    // Numbering restarts at 1 in each bucket: the first bean with Name "X" and
                    // Contact "Y" shows "1.X(Y)".
                    pianqu_name.setText((i + 1) + "." + cunlanlist.get(i).getName() + "(" + cunlanlist.get(i).getContact() + ")");
                    pianqu_content.setText("计划出栏:" + cunlanlist.get(i).getPlanOutDate());
                    ll_cunlan.addView(view);
                }


                // These rows get no click listener, so only ll_cunlan rows open a report.
                for (int i = 0; i < konglanlist.size(); i++) {
                    View view = LayoutInflater.from(PianquinfosActivity.this).inflate(R.layout.item_pianquinfos, null);
                    TextView pianqu_name = view.findViewById(R.id.pianqu_name);
                    TextView pianqu_content = view.findViewById(R.id.pianqu_content);
                    pianqu_name.setText((i + 1) + "." + konglanlist.get(i).getName() + "(" + konglanlist.get(i).getContact() + ")");
                    pianqu_content.setText("计划上鸡:" + konglanlist.get(i).getPlanInDate());
                    ll_konglan.addView(view);
                }


            }

            @Override
            public Object call() throws Exception {
                // The area id is the only parameter; the record list is pulled out of the result
                // under the BreedFactoryDetails_fanhui key.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.BreedFactoryDetails, id);
                rpcObjectList = result.getRpcObjectList(RpcUrl.BreedFactoryDetails_fanhui);

                return null;
            }
        };
        factryTask.execute();
    }
}
