/*
 * Hosts the vehicle management screen. Three tab labels switch among ChicksFragment,
 * GrossChickenFragment and FeedFragment inside one container, but initData hides the last two
 * labels. The options menu opens a calendar dialog or a picker for drivers or farms. Picks are
 * published on EventBus as TimeEvent, UseridBean or FactryidBean, which ChicksFragment subscribes
 * to. getDriver and getFactry fetch choice entries over JSON-RPC into breedList, and showDialogB
 * shows them with a search box that fetches again using the typed keyword.
 */
package com.solnoto.ytzh.work.carsmannage;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.BreedBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.ui.CalendarDialogFragment;
import com.solnoto.ytzh.utils.DateTimeUtil;
import com.solnoto.ytzh.work.scan.BreedAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.greenrobot.eventbus.EventBus;

public class FumudaiCarsManageActivity extends BaseActivity implements CalendarDialogFragment.CalendarClickListener {

    @BindView(R.id.toolbar1)
    Toolbar mToolbar;
    @BindView(R.id.chicks)    TextView chicks;
    @BindView(R.id.GrossChicken)    TextView GrossChicken;
    @BindView(R.id.feed)      TextView feed;
    /**
     * Each fragment is created on the first visit to its tab and afterwards only hidden or shown,
     * so it keeps its state.
     */
    private ChicksFragment chicksFragment;
    private GrossChickenFragment grossChickenFragment;
    private FeedFragment feedFragment;

    private static final int TAB_POSITION_CHICKS = 0;
    private static final int TAB_POSITION_GROSSCHICKEN = 1;
    private static final int TAB_POSITION_FEED = 2;

    private EditText edit_search_breed;
    private List<String> farmnameList = new ArrayList<String>();        //农场名字
    private List<String> farmidList = new ArrayList<String>();
    /**
     * All three lists are rebuilt by each successUI of getDriver and getFactry. breedList is the
     * one the picker's adapter displays.
     */
    private List<BreedBean> breedList = new ArrayList<>();
    /**
     * Holds the most recently shown picker; both dialog listeners dismiss it.
     */
    private AlertDialog alertDialog;
    private String breedname;

    /**
     * The value -1 matches no tab, so the first onTabClick from initView always switches to
     * mTargetTabPosition.
     */
    private int mCurrentTabPosition = -1;
    private int mTargetTabPosition = TAB_POSITION_CHICKS;

    @Override
    protected int setLayoutId() {
        return R.layout.act_carsmanage;
    }

    @Override
    protected void initView() {
        onTabClick(mTargetTabPosition);

        // 设置Toolbar的标题
        initToolbar(mToolbar, "车辆管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 这里处理逻辑代码，退出该Activity
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Leaves the chicks label as the only visible tab.
        feed.setVisibility(View.GONE);
        GrossChicken.setVisibility(View.GONE);
    }

    @Override
    protected void initOper() {

    }

    @OnClick({R.id.chicks, R.id.GrossChicken, R.id.feed})
    public void OnClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.chicks:
                onTabClick(TAB_POSITION_CHICKS);
                break;

            case R.id.GrossChicken:
                onTabClick(TAB_POSITION_GROSSCHICKEN);
                break;

            case R.id.feed:
               onTabClick(TAB_POSITION_FEED);
               break;

        }
    }

    private void onTabClick(int tabPosition) {
        // A repeated tap on the active tab does nothing.
        if (mCurrentTabPosition != tabPosition) {
            // 更换状态、Fragment，记录位置
            mCurrentTabPosition = tabPosition;
            changeTabState(tabPosition);
            changeFragment(tabPosition);
        }
    }

    private void changeTabState(int tabPosition) {

        // All labels are reset to grey on white before the chosen one is coloured, so only that
        // label is highlighted.
        clearAllTabState();

        switch (tabPosition) {
            case TAB_POSITION_CHICKS:
                chicks.setTextColor(getResources().getColor(R.color.white));
                chicks.setBackgroundColor(getResources().getColor(R.color.green02aa3e));
                break;

            case TAB_POSITION_GROSSCHICKEN:
                GrossChicken.setTextColor(getResources().getColor(R.color.white));
                GrossChicken.setBackgroundColor(getResources().getColor(R.color.green02aa3e));
                break;

            case TAB_POSITION_FEED:
                feed.setTextColor(getResources().getColor(R.color.white));
                feed.setBackgroundColor(getResources().getColor(R.color.green02aa3e));
                break;
            default:
                break;
        }

    }

    private void clearAllTabState() {

        chicks.setTextColor(getResources().getColor(R.color.grey666666));
        chicks.setBackgroundColor(getResources().getColor(R.color.white));

        GrossChicken.setTextColor(getResources().getColor(R.color.grey666666));
        GrossChicken.setBackgroundColor(getResources().getColor(R.color.white));

        feed.setTextColor(getResources().getColor(R.color.grey666666));
        feed.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void changeFragment(int tabPosition) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Every existing fragment is hidden first. The target is then either added, on its first
        // visit, or shown, all within one transaction.
        hideFragment(ft);

        switch (tabPosition) {
            case TAB_POSITION_CHICKS:
                if (chicksFragment == null) {
                    chicksFragment = new ChicksFragment();
                    ft.add(R.id.main_container, chicksFragment);
                } else {
                    ft.show(chicksFragment);
                }
                break;

            case TAB_POSITION_GROSSCHICKEN:
                if (grossChickenFragment == null) {
                    grossChickenFragment = new GrossChickenFragment();
                    ft.add(R.id.main_container, grossChickenFragment);
                } else {
                    ft.show(grossChickenFragment);
                }
                break;

            case TAB_POSITION_FEED:
                if (feedFragment == null) {
                    feedFragment = new FeedFragment();
                    ft.add(R.id.main_container, feedFragment);
                } else {
                    ft.show(feedFragment);
                }
                break;
            default:
                break;
        }

        // commitAllowingStateLoss lets the commit run even after the activity state has been
        // saved, accepting that the change may not survive a restore.
        ft.commitAllowingStateLoss();

    }

    private void hideFragment(FragmentTransaction ft) {
        if (chicksFragment != null) {
            ft.hide(chicksFragment);
        }
        if (grossChickenFragment != null) {
            ft.hide(grossChickenFragment);
        }
        if (feedFragment != null) {
            ft.hide(feedFragment);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.screen,menu);
        // Hiding the driver item means the sc_driver case below is only reached if the item is
        // made visible again.
        menu.findItem(R.id.sc_driver).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.sc_time:
                CalendarDialogFragment calendarDialogFragment = new CalendarDialogFragment();
                // This activity implements CalendarDialogFragment.CalendarClickListener, and its
                // start callback below turns the picked date into a TimeEvent.
                calendarDialogFragment.show(getSupportFragmentManager(),"start");
                break;
            case  R.id.sc_driver:
                getDriver("");
                break;
            case R.id.sc_factry:
                getFactry("");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStartCalendarClick(Date date) {
        // Posts the date in milliseconds; ChicksFragment stores it and divides it by 1000 when
        // querying.
        EventBus.getDefault().post(new TimeEvent(date.getTime()));

    }

    @Override
    public void onEndCalendarClick(Date date) {
        showToast(DateTimeUtil.FormatDate(date));

    }
    //司机
    private void getDriver(final String keyword){
        // Asks the choice-box RPC for driver entries matching keyword. Each returned row carries
        // an id in Item1 and a name in Item2.
        ViewOnClickTask driverTask = new ViewOnClickTask(this,"加载中...") {
            List<RpcObject> rpcobj;
            @Override
            protected void successUI() {
                int resultcount = rpcobj.size();
                farmnameList.clear();
                farmidList.clear();
                breedList.clear();

                // With an empty keyword, an extra entry with id 0 is put first, so the unfiltered
                // list starts with it.
                if("".equals(keyword)){
                    BreedBean breedBean=new BreedBean();
                    breedBean.setId(0);
                    breedBean.setName("自己");
                    breedList.add(breedBean);
                }

                for(int i=0;i<resultcount;i++){
                    farmnameList.add(rpcobj.get(i).getString("Item2"));
                    farmidList.add(rpcobj.get(i).getString("Item1"));

                    BreedBean bb = new BreedBean();
                    // Item1 must parse as a long; a non-numeric value throws NumberFormatException
                    // inside successUI.
                    bb.setId(Long.parseLong(rpcobj.get(i).getString("Item1")));
                    bb.setName(rpcobj.get(i).getString("Item2"));
                    breedList.add(bb);
                }
                // Passing 0 makes showDialogB route searches and taps to the driver path.
                showDialogB(0);
            }


            @Override
            public Object call() throws Exception {

                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.GetChoiceBoxWords,"B3ProduceUnitedInfos_司机",keyword,"");
                rpcobj = result.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);

                return null;
            }
        };
        driverTask.execute();
    }

    //鸡场
    private void getFactry(final String breedName){
        // Follows the same flow as getDriver but for farms, and opens the dialog with 1.
        ViewOnClickTask farmTask = new ViewOnClickTask(this,"加载中...") {
            List<RpcObject> rpcobj;
            @Override
            protected void successUI() {
                int resultcount = rpcobj.size();
                farmnameList.clear();
                farmidList.clear();
                breedList.clear();

                // The leading id-0 entry appears only in the unfiltered list. ChicksFragment
                // treats farm id 0 as having no farm condition.
                if("".equals(breedName)){
                    BreedBean breedBean=new BreedBean();
                    breedBean.setId(0);
                    breedBean.setName("全部");
                    breedList.add(breedBean);
                }

                for(int i=0;i<resultcount;i++){
                    farmnameList.add(rpcobj.get(i).getString("Item2"));
                    farmidList.add(rpcobj.get(i).getString("Item1"));

                    BreedBean bb = new BreedBean();
                    bb.setId(Long.parseLong(rpcobj.get(i).getString("Item1")));
                    bb.setName(rpcobj.get(i).getString("Item2"));
                    breedList.add(bb);
                }
                showDialogB(1);
            }


            @Override
            public Object call() throws Exception {

                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.GetChoiceBoxWords,"B3ProduceUnitedInfos_养殖场",breedName,"");
                rpcobj = result.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);

                return null;
            }
        };
        farmTask.execute();
    }

    /**
     * The which value picks the routing: 0 for drivers and 1 for farms. With any other value, a
     * search or a tap only dismisses the dialog.
     */
    private void showDialogB(final int which) {//适配
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.show_breed, (ViewGroup) findViewById(R.id.layout_view));
        ListView myListView = (ListView) layout.findViewById(R.id.show_list_breed);
        edit_search_breed= (EditText) layout.findViewById(R.id.edit_search_breed);
        // The adapter gets breedList itself, which the next getDriver or getFactry call clears and
        // refills.
        BreedAdapter adapter = new BreedAdapter(this,breedList);
        myListView.setAdapter(adapter);

        //搜索
        edit_search_breed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME Done action or a hardware Enter key submits the search. event is
                // null for IME actions, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    breedname = v.getText().toString();
                    if (breedname.equals("")) {
                    }
                    // A search starts a fresh fetch with the typed text and closes this dialog.
                    // That fetch's successUI then opens a new dialog.
                    if(which==0){
                        getDriver(breedname);
                    }else if(which==1){
                        getFactry(breedname);
                    }
                    alertDialog.dismiss();

                    return true;
                }
                return false;
            }
        });

        //点击
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(which==0){
                    // The posted id is the ListView's item id for the tapped row, as the adapter
                    // reports it.
                    EventBus.getDefault().post(new UseridBean(id));
                }else if(which==1){
                    EventBus.getDefault().post(new FactryidBean(id));
                }

                alertDialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        // The dialog is kept in alertDialog so the listeners above, which run later, can dismiss
        // it.
        alertDialog = builder.create();
        alertDialog.show();

    }
}
