/*
 * Shows a per-factory report for one area in a ListView, backed by an XFactryAdapter over a list
 * this fragment owns. The area id and starting date come through newInstance's arguments; a sticky
 * ChoseEvent can replace the date, and both onResume and that event trigger a reload. Each reload
 * runs a JSON-RPC call inside a ViewOnClickTask, turns every returned factory record into a
 * TablePBean with up to seven numbered detail slots, and notifies the adapter. Tapping a row opens
 * ReportActivity with that factory's id and the current date, and onDestroy unregisters from
 * EventBus and drops the sticky ChoseEvent.
 */
package com.solnoto.ytzh.work.tablepoultry.changle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.bean.TablePBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.tablepoultry.ChoseEvent;
import com.solnoto.ytzh.work.tablepoultry.ReportActivity;
import com.solnoto.ytzh.work.tablepoultry.XFactryAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangleFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the area id; the date is stored under the
     * separate key "time".
     */
    private static final String ARG_TIMELINE_TYPE = "ARG_TIMELINE_TYPE";
    /**
     * Created in initView and handed to the adapter by reference; successUI clears and refills
     * this same object rather than replacing it.
     */
    private List<TablePBean> list;
    private XFactryAdapter adapter;

    @BindView(R.id.lv_changle)
    ListView lv_changle;

    private long mAreaId;
    /**
     * Defaults to now minus 86,400,000 ms, the same moment one day earlier; that product fits in
     * an int, so it does not overflow. onCreate replaces it with the time argument, and onEvent
     * replaces it whenever a ChoseEvent arrives.
     */
    private long choseDate=System.currentTimeMillis()-1*24*60*60*1000;


    /**
     * Both values are stored as longs: the area id is read back in initData, and the time in
     * onCreate.
     */
    public static ChangleFragment newInstance(long areaId, long choseTime) {
        Bundle args = new Bundle();
        args.putLong(ARG_TIMELINE_TYPE, areaId);
        args.putLong("time",choseTime);
        ChangleFragment fragment = new ChangleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The date given to newInstance; a sticky ChoseEvent delivered on registering replaces it.
        choseDate = getArguments().getLong("time", choseDate);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_changle;
    }

    @Override
    protected void initView() {
        // Guarded because EventBus rejects registering the same subscriber twice; a sticky
        // ChoseEvent that is already posted is delivered to onEvent as soon as registration
        // happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        list = new ArrayList<>();

    }

    @Override
    protected void initData() {
        // mAreaId is the first argument of the RPC made in call.
        mAreaId = getArguments().getLong(ARG_TIMELINE_TYPE);
        // The adapter holds a reference to list, so the clear and add calls in successUI reach it
        // once notifyDataSetChanged runs.
        adapter = new XFactryAdapter(getActivity(), list);
        lv_changle.setAdapter(adapter);
    }

    @Override
    protected void initOper() {
        lv_changle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),ReportActivity.class);
                intent.putExtra("BreedFactory_id",id);
                // Passes the date currently in effect, which may be the one from the latest
                // ChoseEvent rather than the newInstance argument.
                intent.putExtra("time",choseDate);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume with the stored date, so coming back from ReportActivity
        // refreshes the list.
        BreedFactoryReportListView(choseDate);

    }

    /**
     * Loads the report for mAreaId on the day of time and rebuilds list from the result: call
     * stores the server records in rpcList, which successUI then reads.
     */
    private void BreedFactoryReportListView( final long time) {

        ViewOnClickTask listTask = new ViewOnClickTask(getActivity(), "加载中...") {

            List<RpcObject> rpcList;

            @Override
            protected void successUI() {
                // Cleared first so that a reload replaces the previous rows instead of appending
                // to them.
                list.clear();
                for (int i = 0;i < rpcList.size(); i++) {
                    // Details is cast unchecked to a list of RpcObject; each entry becomes one
                    // numbered slot for this factory.
                    List<RpcObject> detailsList = (List<RpcObject>) rpcList.get(i).get("Details");
                    TablePBean tp = new TablePBean();
                    tp.setBreedFactory_id(rpcList.get(i).getLong("ID"));
                    tp.setBreedFactory_name(rpcList.get(i).getString("Name"));


                    // The first seven detail rows map to the numbered slots 1..7
                    for (int j = 0;j<detailsList.size();j++) {
                        // Every pass of j builds a new Details from the same rows 0 to 6 and
                        // assigns it to tp, so each pass gives an identical result. If Details is
                        // empty the body never runs, and setDetailses is not called for this bean.
                        TablePBean.Details details = new TablePBean.Details();
                        // Each deeper block is entered only when more rows exist. A list of 3 rows
                        // fills slots 1 to 3 and leaves days 4 to 7 null, so the adapter skips
                        // those slots.
                        if (detailsList.size() > 0) {
                            // A field is copied only when the server value is non-null; numbers
                            // become strings by concatenation with an empty string, so 35 becomes
                            // "35".
                            if (detailsList.get(0).getInt("Days") != null) {
                                details.setDays1(detailsList.get(0).getInt("Days") + "");
                            }
                            if (detailsList.get(0).getInt("DieNumber") != null) {
                                details.setDienumber1(detailsList.get(0).getInt("DieNumber") + "");
                            }
                            if (detailsList.get(0).getInt("ObsoleteNumber") != null) {
                                details.setObs1(detailsList.get(0).getInt("ObsoleteNumber") + "");
                            }
                            if (detailsList.get(0).getInt("LiveNumber") != null) {
                                // LiveNumber is stored through setCunhuo, but XFactryAdapter never
                                // reads it.
                                details.setCunhuo1(detailsList.get(0).getInt("LiveNumber") + "");
                            }
                            if (detailsList.get(0).getDecimal("LiveRate") != null) {
                                // Scales the rate to a percentage. For 0.9850, multiplying by 100
                                // gives 98.5000, which strips to 98.5 and shows as 98.5%. For
                                // 1.00, the product 100.00 strips to 1E+2, and toPlainString keeps
                                // it as 100 rather than scientific notation.
                                details.setChenghuolv1(detailsList.get(0).getDecimal("LiveRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%");
                            }

                            // Row 1 fills slot 2 with the same null checks and the same formatting
                            // as slot 1.
                            if (detailsList.size() > 1) {
                                if (detailsList.get(1).getInt("Days") != null) {
                                    details.setDays2(detailsList.get(1).getInt("Days") + "");
                                }
                                if (detailsList.get(1).getInt("DieNumber") != null) {
                                    details.setDienumber2(detailsList.get(1).getInt("DieNumber") + "");
                                }
                                if (detailsList.get(1).getInt("ObsoleteNumber") != null) {
                                    details.setObs2(detailsList.get(1).getInt("ObsoleteNumber") + "");
                                }
                                if (detailsList.get(1).getInt("LiveNumber") != null) {
                                    details.setCunhuo2(detailsList.get(1).getInt("LiveNumber") + "");
                                }

                                if (detailsList.get(1).getDecimal("LiveRate") != null) {
                                    details.setChenghuolv2(detailsList.get(1).getDecimal("LiveRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%");
                                }

                                if (detailsList.size() > 2) {
                                    if (detailsList.get(2).getInt("Days") != null) {
                                        details.setDays3(detailsList.get(2).getInt("Days") + "");
                                    }
                                    if (detailsList.get(2).getInt("DieNumber") != null) {
                                        details.setDienumber3(detailsList.get(2).getInt("DieNumber") + "");
                                    }
                                    if (detailsList.get(2).getInt("ObsoleteNumber") != null) {
                                        details.setObs3(detailsList.get(2).getInt("ObsoleteNumber") + "");
                                    }
                                    if (detailsList.get(2).getInt("LiveNumber") != null) {
                                        details.setCunhuo3(detailsList.get(2).getInt("LiveNumber") + "");
                                    }
                                    if (detailsList.get(2).getDecimal("LiveRate") != null) {
                                        details.setChenghuolv3(detailsList.get(2).getDecimal("LiveRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%");
                                    }
                                    if (detailsList.size() > 3) {
                                        if (detailsList.get(3).getInt("Days") != null) {
                                            details.setDays4(detailsList.get(3).getInt("Days") + "");
                                        }
                                        if (detailsList.get(3).getInt("DieNumber") != null) {
                                            details.setDienumber4(detailsList.get(3).getInt("DieNumber") + "");
                                        }
                                        if (detailsList.get(3).getInt("ObsoleteNumber") != null) {
                                            details.setObs4(detailsList.get(3).getInt("ObsoleteNumber") + "");
                                        }
                                        if (detailsList.get(3).getInt("LiveNumber") != null) {
                                            details.setCunhuo4(detailsList.get(3).getInt("LiveNumber") + "");
                                        }
                                        if (detailsList.get(3).getDecimal("LiveRate") != null) {
                                            details.setChenghuolv4(detailsList.get(3).getDecimal("LiveRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%");
                                        }
                                        if (detailsList.size() > 4) {
                                            if (detailsList.get(4).getInt("Days") != null) {
                                                details.setDays5(detailsList.get(4).getInt("Days") + "");
                                            }
                                            if (detailsList.get(4).getInt("DieNumber") != null) {
                                                details.setDienumber5(detailsList.get(4).getInt("DieNumber") + "");
                                            }
                                            if (detailsList.get(4).getInt("ObsoleteNumber") != null) {
                                                details.setObs5(detailsList.get(4).getInt("ObsoleteNumber") + "");
                                            }
                                            if (detailsList.get(4).getInt("LiveNumber") != null) {
                                                details.setCunhuo5(detailsList.get(4).getInt("LiveNumber") + "");
                                            }
                                            if (detailsList.get(4).getDecimal("LiveRate") != null) {
                                                details.setChenghuolv5(detailsList.get(4).getDecimal("LiveRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%");
                                            }

                                            if (detailsList.size() > 5) {
                                                if (detailsList.get(5).getInt("Days") != null) {
                                                    details.setDays6(detailsList.get(5).getInt("Days") + "");
                                                }
                                                if (detailsList.get(5).getInt("DieNumber") != null) {
                                                    details.setDienumber6(detailsList.get(5).getInt("DieNumber") + "");
                                                }
                                                if (detailsList.get(5).getInt("ObsoleteNumber") != null) {
                                                    details.setObs6(detailsList.get(5).getInt("ObsoleteNumber") + "");
                                                }
                                                if (detailsList.get(5).getInt("LiveNumber") != null) {
                                                    details.setCunhuo6(detailsList.get(5).getInt("LiveNumber") + "");
                                                }
                                                if (detailsList.get(5).getDecimal("LiveRate") != null) {
                                                    details.setChenghuolv6(detailsList.get(5).getDecimal("LiveRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%");
                                                }
                                                // Row 6 fills slot 7, the last one; any rows from
                                                // index 7 onward are ignored.
                                                if (detailsList.size() > 6) {
                                                    if (detailsList.get(6).getInt("Days") != null) {
                                                        details.setDays7(detailsList.get(6).getInt("Days") + "");
                                                    }
                                                    if (detailsList.get(6).getInt("DieNumber") != null) {
                                                        details.setDienumber7(detailsList.get(6).getInt("DieNumber") + "");
                                                    }
                                                    if (detailsList.get(6).getInt("ObsoleteNumber") != null) {
                                                        details.setObs7(detailsList.get(6).getInt("ObsoleteNumber") + "");
                                                    }
                                                    if (detailsList.get(6).getInt("LiveNumber") != null) {
                                                        details.setCunhuo7(detailsList.get(6).getInt("LiveNumber") + "");
                                                    }
                                                    if (detailsList.get(6).getDecimal("LiveRate") != null) {
                                                        details.setChenghuolv7(detailsList.get(6).getDecimal("LiveRate").multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%");
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }


                        }
                        tp.setDetailses(details);
                    }
                    // One bean per factory record, in the order the server returned them.
                    list.add(tp);
                }
                // Without this call the ListView keeps showing the rows from before the shared
                // list was rebuilt.
                adapter.notifyDataSetChanged();
            }

            @Override
            public Object call() throws Exception {

                // The arguments are the area id and a Date parsed with yyyy-MM-dd; that pattern
                // has no time fields, so the Date falls at midnight, in the default time zone, on
                // the day getYMD produced.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.BreedFactoryReportListView, mAreaId,
                        new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(time))));

                // The method returns null because the result reaches successUI through rpcList
                // rather than through the return value.
                rpcList = result.getRpcObjectList(RpcUrl.BreedFactoryReportListView_fanhui);

                return null;
            }
        };
        listTask.execute();
    }

    /**
     * Being sticky, a ChoseEvent posted before this fragment registered is still delivered on
     * registration; MAIN runs the handler on the main thread.
     */
    @Subscribe(sticky=true,threadMode = ThreadMode.MAIN)
    public void onEvent(ChoseEvent event) {
        // Stored so that later onResume reloads and row clicks use the chosen day.
        choseDate = event.getTime();
        BreedFactoryReportListView(event.getTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unregistering, later ChoseEvents no longer reach onEvent, so they cannot start a
        // reload into the list cleared below.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        list.clear();
        choseDate = 0;
        // Removing the sticky event means a fragment created later starts from its own newInstance
        // time instead of this fragment's last chosen date.
        if (EventBus.getDefault().getStickyEvent(ChoseEvent.class) != null) {
            EventBus.getDefault().removeStickyEvent(ChoseEvent.class);
        }
    }


}
