/*
 * Runs a vehicle-management screen with three tab buttons, each backed by a fragment placed in
 * main_container. initData hides the chicks and feed buttons, and initView selects the
 * GrossChicken tab. onTabClick restyles the buttons, then swaps fragments by hiding every created
 * fragment and adding or showing the target, so each fragment is built at most once and then kept.
 * The options menu opens a calendar or a chooser that fetches choices over JSON-RPC into shared
 * lists and shows them in a searchable dialog. Picks from the dialog and the start date from the
 * calendar are posted on the default EventBus.
 */
package com.solnoto.ytzh.work.carsmannage;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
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

public class CarsManageActivity extends BaseActivity implements CalendarDialogFragment.CalendarClickListener {

    /**
     * The switch statements in changeTabState and changeFragment match on these positions.
     */
    private static final int TAB_POSITION_CHICKS = 0;
    private static final int TAB_POSITION_GROSSCHICKEN = 1;
    private static final int TAB_POSITION_FEED= 2;

    @BindView(R.id.chicks)
    TextView chicks;
    @BindView(R.id.GrossChicken)
    TextView GrossChicken;
    @BindView(R.id.feed)
    TextView feed;
    @BindView(R.id.toolbar1)
    Toolbar mToolbar;
    private ChicksFragment chicksFragment;
    private GrossChickenFragment grossChickenFragment;
    private FeedFragment feedFragment;
    /**
     * Starts at -1, which matches no tab, so the first onTabClick call from initView passes the
     * inequality check and attaches the first fragment.
     */
    private int mCurrentTabPosition = -1;
    /**
     * Opened by initView; GrossChicken is the one tab button that initData leaves visible.
     */
    private int mTargetTabPosition = TAB_POSITION_GROSSCHICKEN;

    private AlertDialog alertDialog;
    /**
     * farmnameList and farmidList are filled in parallel, with names from Item2 and ids from
     * Item1. breedList is what the dialog adapter displays. Both getDriver and getFactry clear and
     * refill all three before each dialog is built.
     */
    private List<String> farmnameList = new ArrayList<>();
    private List<String> farmidList = new ArrayList<>();
    private List<BreedBean> breedList = new ArrayList<>();
    /**
     * Reassigned by every showDialogB call, so it always refers to the search box of the newest
     * dialog.
     */
    private EditText edit_search_breed;
    private String breedname;

    @Override
    protected int setLayoutId() {
        return R.layout.act_carsmanage;
    }

    @Override
    protected void initView() {
        // Goes through onTabClick rather than changeFragment directly, so mCurrentTabPosition is
        // recorded and a later click on the same tab is ignored.
        onTabClick(mTargetTabPosition);
        initToolbar(mToolbar, "车辆管理", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        feed.setVisibility(View.GONE);
        chicks.setVisibility(View.GONE);
    }

    @Override
    protected void initOper() {

    }
    @OnClick({R.id.chicks, R.id.GrossChicken, R.id.feed})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.chicks:
                onTabClick(TAB_POSITION_CHICKS);
                break;
            case R.id.GrossChicken:
                onTabClick(TAB_POSITION_GROSSCHICKEN);
                break;
            case R.id.feed:
                onTabClick(TAB_POSITION_FEED);
                break;
            default:
                break;
        }
    }
    private void onTabClick(int tabPosition) {
        // A click on the tab that is already active does nothing. No styling is redone and no
        // fragment transaction is committed.
        if (mCurrentTabPosition != tabPosition) {
            mCurrentTabPosition = tabPosition;
            changeTabState(tabPosition);
            changeFragment(tabPosition);
        }
    }

    private void changeTabState(int tabPosition) {
        // Resetting every button to grey on white first means only the selected one ends up white
        // on green.
        clearAllTabState();
        switch (tabPosition) {
            case TAB_POSITION_CHICKS:
                // 选中：白色文字、绿色背景
                chicks.setTextColor((getResources().getColor(R.color.white)));
                chicks.setBackgroundColor((getResources().getColor(R.color.green02aa3e)));
                break;
            case TAB_POSITION_GROSSCHICKEN:
                // 选中：白色文字、绿色背景
                GrossChicken.setTextColor((getResources().getColor(R.color.white)));
                GrossChicken.setBackgroundColor((getResources().getColor(R.color.green02aa3e)));
                break;
            case TAB_POSITION_FEED:
                // 选中：白色文字、绿色背景
                feed.setTextColor((getResources().getColor(R.color.white)));
                feed.setBackgroundColor((getResources().getColor(R.color.green02aa3e)));
                break;
            default:
                break;
        }
    }

    private void clearAllTabState() {
        // 恢复为灰色文字、白色背景
        chicks.setTextColor((getResources().getColor(R.color.grey666666)));
        chicks.setBackgroundColor((getResources().getColor(R.color.white)));
        GrossChicken.setTextColor((getResources().getColor(R.color.grey666666)));
        GrossChicken.setBackgroundColor((getResources().getColor(R.color.white)));
        feed.setTextColor((getResources().getColor(R.color.grey666666)));
        feed.setBackgroundColor((getResources().getColor(R.color.white)));
    }

    private void changeFragment(int tabPosition) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hides each created fragment in the same transaction that adds or shows the target, so
        // after the commit the target is the only visible one.
        hideFragment(transaction);
        switch (tabPosition) {
            case TAB_POSITION_CHICKS:
                // 如果chicksFragment没有被创建，就新建一个并显示
                // 如果chicksFragment已经被创建，就直接将它显示出来
                if (chicksFragment == null) {
                    chicksFragment = new ChicksFragment();
                    transaction.add(R.id.main_container, chicksFragment);
                } else
                    transaction.show(chicksFragment);
                break;
            case TAB_POSITION_GROSSCHICKEN:
                // 如果grossChickenFragment没有被创建，就新建一个并显示
                // 如果grossChickenFragment已经被创建，就直接将它显示出来
                if (grossChickenFragment == null) {
                    grossChickenFragment = new GrossChickenFragment();
                    transaction.add(R.id.main_container, grossChickenFragment);
                } else
                    transaction.show(grossChickenFragment);
                break;
            case TAB_POSITION_FEED:
                // 如果feedFragment没有被创建，就新建一个并显示
                // 如果feedFragment已经被创建，就直接将它显示出来
                if (feedFragment == null) {
                    feedFragment = new FeedFragment();
                    transaction.add(R.id.main_container, feedFragment);
                } else
                    transaction.show(feedFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a tab switch go through even after the activity has saved
        // its state. In that case the switch may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    // 隐藏所有的Fragment
    private void hideFragment(FragmentTransaction transaction) {
        if (chicksFragment != null) {
            transaction.hide(chicksFragment);
        }
        if (grossChickenFragment != null) {
            transaction.hide(grossChickenFragment);
        }
        if (feedFragment != null) {
            transaction.hide(feedFragment);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.screen, menu);
        // The shared screen menu is reused here with its driver item hidden.
        menu.findItem(R.id.sc_driver).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sc_time:
                // Picked dates return through the CalendarClickListener methods this activity
                // implements.
                CalendarDialogFragment fragment = new CalendarDialogFragment();
                fragment.show(getSupportFragmentManager(), "start");
                break;
            case R.id.sc_driver:
                getDriver("");
                break;
            case R.id.sc_factry:
                // An empty keyword fetches the unfiltered farm list, which also puts a leading
                // entry with id 0 at the top of the dialog.
                getFactry("");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    private void getDriver(final String keyword) {
        // call() performs the RPC and stores the rows in rpcobj. successUI then rebuilds the
        // shared lists from those rows and opens the dialog, so it depends on call() having set
        // rpcobj.
        ViewOnClickTask requestData = new ViewOnClickTask(CarsManageActivity.this, "加载中...") {
            List<RpcObject> rpcobj;

            @Override
            protected void successUI() {
                int length = rpcobj.size();
                farmnameList.clear();
                farmidList.clear();
                breedList.clear();
                // Only the unfiltered fetch gets the extra "自己" entry with id 0. After a search,
                // the dialog lists just the returned rows.
                if("".equals(keyword)){
                    BreedBean breedBean=new BreedBean();
                    breedBean.setId(0L);
                    breedBean.setName("自己");
                    breedList.add(breedBean);
                }
                for (int i = 0; i < length; i++) {
                    farmnameList.add(rpcobj.get(i).getString("Item2"));
                    farmidList.add(rpcobj.get(i).getString("Item1"));
                    BreedBean breedBean=new BreedBean();
                    // Item1 must parse as a long; a non-numeric value throws
                    // NumberFormatException.
                    breedBean.setId(Long.parseLong(rpcobj.get(i).getString("Item1")));
                    breedBean.setName(rpcobj.get(i).getString("Item2"));
                    breedList.add(breedBean);
                }
                // 0 tells the dialog that searches go back to getDriver and picks are posted as
                // UseridBean.
                showDialogB(0);
            }

            @Override
            public Object call() throws Exception {
                // An empty keyword asks for the unfiltered driver list. A typed text narrows it.
                JsonRpcResult re = RpcFacade.rpcCall(RpcUrl.GetChoiceBoxWords, "B3ProduceUnitedInfos_司机", keyword, "");
                rpcobj = re.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);
                return null;
            }
        };
        requestData.execute();
    }
    private void getFactry(final String _breedname) {
        ViewOnClickTask requestData = new ViewOnClickTask(CarsManageActivity.this, "加载中...") {
            List<RpcObject> rpcobj;

            @Override
            protected void successUI() {
                int length = rpcobj.size();
                farmnameList.clear();
                farmidList.clear();
                breedList.clear();
                // The "全部" entry with id 0 is added only when no search text was given. A search
                // such as "abc" shows only the rows the server returns for it.
                if("".equals(_breedname)){
                    BreedBean breedBean=new BreedBean();
                    breedBean.setId(0L);
                    breedBean.setName("全部");
                    breedList.add(breedBean);
                }
                for (int i = 0; i < length; i++) {
                    farmnameList.add(rpcobj.get(i).getString("Item2"));
                    farmidList.add(rpcobj.get(i).getString("Item1"));
                    BreedBean breedBean=new BreedBean();
                    breedBean.setId(Long.parseLong(rpcobj.get(i).getString("Item1")));
                    breedBean.setName(rpcobj.get(i).getString("Item2"));
                    breedList.add(breedBean);
                }
                // 1 routes dialog searches back to getFactry and picks to FactryidBean.
                showDialogB(1);
            }

            @Override
            public Object call() throws Exception {
                JsonRpcResult re = RpcFacade.rpcCall(RpcUrl.GetChoiceBoxWords, "B3ProduceUnitedInfos_养殖场", _breedname, "");
                rpcobj = re.getRpcObjectList(RpcUrl.GetChoiceBoxWords_fanhui);
                return null;
            }
        };
        requestData.execute();
    }
    private void showDialogB(final int which) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.show_breed, (ViewGroup) findViewById(R.id.layout_view));
        ListView myListView = (ListView) layout.findViewById(R.id.show_list_breed);
        edit_search_breed = (EditText) layout.findViewById(R.id.edit_search_breed);
        // The adapter gets breedList itself, which the fetch that opened this dialog has just
        // refilled.
        BreedAdapter adapter = new BreedAdapter(CarsManageActivity.this, breedList);
        myListView.setAdapter(adapter);
        edit_search_breed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts the IME done action or an Enter key event. Event is null for plain IME
                // actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The typed text may be empty. An empty search re-fetches the full list,
                    // including the leading id 0 entry.
                    breedname = v.getText().toString();
                    if(breedname.equals("")){
                    }
                    // A search starts a new fetch of the same kind whose success opens a new
                    // dialog, while this dialog is dismissed right away below.
                    if(which==0){
                        getDriver(breedname);
                    }else if(which==1){
                        getFactry(breedname);
                    }

                    alertDialog.dismiss();
                    handled = true;
                }
                return handled;
            }
        });
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(which==0){
                    // The id is whatever BreedAdapter reports for the tapped row. It is posted as
                    // UseridBean for drivers or FactryidBean for farms.
                    EventBus.getDefault().post(new UseridBean(id));
                }else if(which==1){
                    EventBus.getDefault().post(new FactryidBean(id));
                }
                alertDialog.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(CarsManageActivity.this);
        builder.setView(layout);
        // Kept in a field because both listeners above dismiss through it. They can only fire
        // after show(), when the field already holds this dialog.
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onStartCalendarClick(Date date) {
        // The start date is sent as epoch milliseconds inside a TimeEvent.
        EventBus.getDefault().post(new TimeEvent(date.getTime()));
    }

    @Override
    public void onEndCalendarClick(Date date) {
        // The end date posts no event and is only shown as a formatted toast.
        showToast(DateTimeUtil.FormatDate(date));
    }
}
