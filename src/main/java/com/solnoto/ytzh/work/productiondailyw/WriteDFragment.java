/*
 * Shows one page of a daily-production form inside WriteDActivity's pager and fills it from the
 * LitePal WriteBean row at the same index as the page, using row 0 for empty climate and pressure
 * fields. The save button checks the inputs, updates that house's row, adds a copy to
 * WriteDActivity.tijiaoList and moves to the next page. On the last page a second button reads
 * every row, writes row i into entry i of the shared "Details" list in WriteDActivity.rpcObj, and
 * sends an update call. When that succeeds it sends a review call with the returned object and
 * then closes the activity.
 */
package com.solnoto.ytzh.work.productiondailyw;

import android.content.ContentValues;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.bean.WriteBean;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;

import java.math.BigDecimal;
import java.util.List;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.dalvivel.jsonrpc.RpcObject;
import org.litepal.crud.DataSupport;

public class WriteDFragment extends BaseFragment {

    /**
     * The eleven EditTexts in this group are filled from one WriteBean row in lazyLoad and
     * onResume, and the save handler reads them back as trimmed strings.
     */
    @BindView(R.id.frag_death)
    EditText frag_death;
    @BindView(R.id.frag_eliminate)
    EditText frag_eliminate;
    @BindView(R.id.frag_water)
    EditText frag_water;
    @BindView(R.id.frag_weight)
    EditText frag_weight;
    @BindView(R.id.frag_mint)
    EditText frag_mint;
    @BindView(R.id.frag_maxt)
    EditText frag_maxt;
    @BindView(R.id.frag_minh)
    EditText frag_minh;
    @BindView(R.id.frag_maxh)
    EditText frag_maxh;
    @BindView(R.id.frag_minw)
    EditText frag_minw;
    @BindView(R.id.frag_maxw)
    EditText frag_maxw;
    @BindView(R.id.frag_pressure)
    EditText frag_pressure;
    /**
     * Saves the shown page's form to its house row and moves the pager forward one page.
     */
    @BindView(R.id.frag_tijiao)
    Button frag_tijiao;
    /**
     * The code here only makes this button visible when the shown page is the last one. Its click
     * uploads every row and then starts the review call.
     */
    @BindView(R.id.frag_tijiao_zuihou)
    Button frag_tijiao_zuihou;
    /**
     * Set in initView. Gives access to the host's mViewPager, whose current index picks both the
     * LitePal row and the house entry.
     */
    private WriteDActivity activity;
    /**
     * Hold the trimmed form values from the last save click. Only that click handler reads them.
     */
    private String siwang, taotai, tizhong, yinshuiliang, zuidiwendu, zuigaowendu, zuidishidu, zuigaoshidu, zuixiaotongfeng, zuigaotongfeng, fuya;
    /**
     * Snapshot of all WriteBean rows, taken when the final button is clicked and read by commit's
     * call().
     */
    private List<WriteBean> mWrite;

    @Override
    protected int setLayout() {
        return R.layout.frag_daily;
    }

    @Override
    protected void initView() {
        // The cast requires the host activity to be WriteDActivity; any other host throws
        // ClassCastException here.
        activity = (WriteDActivity) getActivity();
        // First half of the lazy-load gate. lazyLoad fills the form only once both this and
        // isUIVisible are true.
        isViewCreated = true;
    }

    @Override
    protected void initData() {

    }
    /**
     * Set true by initView and cleared by lazyLoad after one fill. Until initView runs again,
     * later visibility changes no longer refill through lazyLoad.
     */
    private boolean isViewCreated; // 界面是否已创建完成
    /**
     * Mirrors the last visibility hint, so lazyLoad runs only for the page the user can see.
     */
    private boolean isUIVisible;   // 是否可见状态为true

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint arrives before initView has run, lazyLoad finds isViewCreated false and does
        // nothing.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Fills the form once per view creation, when the page is both built and visible. The four
     * count, water and weight fields come straight from the row at the pager index. The seven
     * climate and pressure fields fall back to row 0 when the row's value is null or empty.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            // Rows are taken by position, so row i must belong to pager page i. An index past the
            // row count throws IndexOutOfBoundsException.
            List<WriteBean> writeBeanList=DataSupport.findAll(WriteBean.class);
            frag_death.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getSiwang());
            frag_eliminate.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getTaotai());
            frag_water.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getYinshuiliang());
            frag_weight.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getTizhong());
            // Example: on page 2, if row 2's min temperature is "" and row 0's is "18", the field
            // shows "18". A page with no value of its own shows the first house's value.
            if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidiwendu())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidiwendu()!=null){
                frag_mint.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidiwendu());
            }else {
                frag_mint.setText(writeBeanList.get(0).getZuidiwendu());
            }

            if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuigaowendu())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuigaowendu()!=null){
                frag_maxt.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuigaowendu());
            }else {
                frag_maxt.setText(writeBeanList.get(0).getZuigaowendu());
            }
            if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidishidu())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidishidu()!=null){
                frag_minh.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidishidu());
            }else {
                frag_minh.setText(writeBeanList.get(0).getZuidishidu());
            }
            if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuigaoshidu())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuigaoshidu()!=null){
                frag_maxh.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuigaoshidu());
            }else {
                frag_maxh.setText(writeBeanList.get(0).getZuigaoshidu());
            }
            if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuixiaotongfeng())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuixiaotongfeng()!=null){
                frag_minw.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuixiaotongfeng());
            }else {
                frag_minw.setText(writeBeanList.get(0).getZuixiaotongfeng());
            }
            if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidatongfeng())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidatongfeng()!=null){
                frag_maxw.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidatongfeng());
            }else {
                frag_maxw.setText(writeBeanList.get(0).getZuidatongfeng());
            }
            if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getFuya())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getFuya()!=null){
                frag_pressure.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getFuya());
            }else {
                frag_pressure.setText(writeBeanList.get(0).getFuya());
            }
            // Example: with 4 pages, index 3 equals 4 - 1, so the final submit button is shown.
            // Nothing in this method hides it again.
            if (activity.mViewPager.getCurrentItem()==activity.mViewPager.getAdapter().getCount()-1){
                frag_tijiao_zuihou.setVisibility(View.VISIBLE);
            }
            // 数据已经加载完毕,恢复标志位
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    protected void initOper() {
        frag_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                siwang = frag_death.getText().toString().trim();
                taotai = frag_eliminate.getText().toString().trim();
                yinshuiliang = frag_water.getText().toString().trim();
                tizhong = frag_weight.getText().toString().trim();
                zuidiwendu = frag_mint.getText().toString().trim();
                zuigaowendu = frag_maxt.getText().toString().trim();
                zuidishidu = frag_minh.getText().toString().trim();
                zuigaoshidu = frag_maxh.getText().toString().trim();
                zuixiaotongfeng = frag_minw.getText().toString().trim();
                zuigaotongfeng = frag_maxw.getText().toString().trim();
                fuya = frag_pressure.getText().toString().trim();
                // The checks run in form order and stop at the first empty field, showing that
                // field's prompt. Weight (tizhong) is not checked, so it may be saved empty.
                // trim() never returns null, so only the equals("") test can fail.
                if (!siwang.equals("") && siwang != null)// 如果死亡只数不为空则继续运行
                {
                    if (!taotai.equals("") && taotai != null)// 如果淘汰只数不为空则继续运行
                    {
                        if (!yinshuiliang.equals("") && yinshuiliang != null)// 如果饮水量不为空则继续运行
                        {
                            if (!zuidiwendu.equals("") && zuidiwendu != null)// 如果最低温度不为空则继续运行
                            {
                                if (!zuigaowendu.equals("") && zuigaowendu != null)// 如果最高温度不为空则继续运行
                                {
                                    if (!zuidishidu.equals("") && zuidishidu != null)// 如果最低湿度不为空则继续运行
                                    {
                                        if (!zuigaoshidu.equals("") && zuigaoshidu != null)// 如果最高湿度不为空则继续运行
                                        {
                                            if (!zuixiaotongfeng.equals("") && zuixiaotongfeng != null)// 如果最小通风不为空则继续运行
                                            {
                                                if (!zuigaotongfeng.equals("") && zuigaotongfeng != null)// 如果最大通风不为空则继续运行
                                                {
                                                    if (!fuya.equals("") && fuya != null)// 如果负压不为空则继续运行
                                                    {
                                                        // The house id comes from WriteDActivity.list at the
                                                        // pager index, so that list must line up with the
                                                        // pages.
                                                        WriteBean writeBean = new WriteBean();
                                                        writeBean.setHouseid(WriteDActivity.list.get(activity.mViewPager.getCurrentItem()).getHouseid());
                                                        writeBean.setSiwang(siwang);
                                                        writeBean.setTaotai(taotai);
                                                        writeBean.setYinshuiliang(yinshuiliang);
                                                        writeBean.setTizhong(tizhong);
                                                        writeBean.setZuidiwendu(zuidiwendu);
                                                        writeBean.setZuigaowendu(zuigaowendu);
                                                        writeBean.setZuidishidu(zuidishidu);
                                                        writeBean.setZuigaoshidu(zuigaoshidu);
                                                        writeBean.setZuixiaotongfeng(zuixiaotongfeng);
                                                        writeBean.setZuidatongfeng(zuigaotongfeng);
                                                        writeBean.setFuya(fuya);
                                                        // Every successful save appends another bean, so
                                                        // saving the same page twice leaves two entries in
                                                        // tijiaoList.
                                                        WriteDActivity.tijiaoList.add(writeBean);
                                                        //LitePal保存数据
                                                        ContentValues values=new ContentValues();
                                                        values.put("siwang",siwang);
                                                        values.put("taotai",taotai);
                                                        values.put("yinshuiliang",yinshuiliang);
                                                        values.put("tizhong",tizhong);
                                                        values.put("zuidiwendu",zuidiwendu);
                                                        values.put("zuigaowendu",zuigaowendu);
                                                        values.put("zuidishidu",zuidishidu);
                                                        values.put("zuigaoshidu",zuigaoshidu);
                                                        values.put("zuixiaotongfeng",zuixiaotongfeng);
                                                        // The max-ventilation value goes into the
                                                        // "zuidatongfeng" column, which is the column
                                                        // lazyLoad reads through getZuidatongfeng.
                                                        values.put("zuidatongfeng",zuigaotongfeng);
                                                        values.put("fuya",fuya);
                                                        // Only updates existing rows whose houseid matches
                                                        // the current house, turned into a string for the
                                                        // "?" argument. It inserts nothing, so a house with
                                                        // no row is left unsaved.
                                                        DataSupport.updateAll(WriteBean.class,values,"houseid = ?",WriteDActivity.list.get(activity.mViewPager.getCurrentItem()).getHouseid()+"");
                                                        // Moves to the next page only after the row is
                                                        // written, so that page's fill reads fresh data.
                                                        activity.mViewPager.setCurrentItem(activity.mViewPager.getCurrentItem() + 1);
                                                        showToast("保存成功");
                                                    } else showToast("请输入负压");
                                                } else showToast("请输入最大通风");
                                            } else showToast("请输入最小通风");
                                        } else showToast("请输入最高湿度");
                                    } else showToast("请输入最低湿度");
                                } else showToast("请输入最高温度");
                            } else showToast("请输入最低温度");
                        } else showToast("请输入饮水量");
                    } else showToast("请输入淘汰只数");
                } else showToast("请输入死亡只数");
            }
        });
        frag_tijiao_zuihou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads every row right before commit, so the upload includes the latest saves
                // from all pages.
                mWrite=DataSupport.findAll(WriteBean.class);

                commit();

            }
        });
    }

    /**
     * 提交数据
     */
    private void commit() {
        // call() builds and sends the update, and successUI chains check(). The review call is
        // therefore only started from the update's success path.
        ViewOnClickTask updateTask = new ViewOnClickTask(getActivity(), "加载中...") {

            @Override
            protected void successUI() {
                showToast("提交成功");
                check();
            }

            @Override
            public Object call() throws Exception {
                // parmObject is the same object as the static WriteDActivity.rpcObj, so the
                // setters below change the shared request directly.
                RpcObject parmObject = WriteDActivity.rpcObj;
                try {
                    // Row i of mWrite is written into "Details" entry i. The Details list needs at
                    // least as many entries as there are LitePal rows.
                    for (int i = 0; i < mWrite.size(); i++) {
                        RpcObject setDetails = parmObject.getManyList("Details").get(i);
                        if (mWrite.get(i).getSiwang() != null && !"".equals(mWrite.get(i).getSiwang())) {
                            // Integer.parseInt takes whole numbers only. Example: "12" becomes 12,
                            // but "3.5" throws NumberFormatException and ends the task before any
                            // call is sent.
                            setDetails.setInt("DieNumber", Integer.parseInt(mWrite.get(i).getSiwang()));
                        } else {
                            // An empty or null value is sent as an explicit null rather than being
                            // left out.
                            setDetails.setInt("DieNumber", null);
                        }
                        if (mWrite.get(i).getTaotai() != null && !"".equals(mWrite.get(i).getTaotai())) {
                            setDetails.setInt("Obsolete", Integer.parseInt(mWrite.get(i).getTaotai()));
                        } else {
                            setDetails.setInt("Obsolete", null);
                        }
                        if (mWrite.get(i).getYinshuiliang() != null && !"".equals(mWrite.get(i).getYinshuiliang())) {
                            // BigDecimal keeps the text's scale. Example: "2.50" is sent as 2.50.
                            // Text that is not a number throws NumberFormatException, caught
                            // below.
                            setDetails.setDecimal("WaterIntake", new BigDecimal(mWrite.get(i).getYinshuiliang()));
                        } else {
                            setDetails.setDecimal("WaterIntake", null);
                        }
                        if (mWrite.get(i).getTizhong() != null && !"".equals(mWrite.get(i).getTizhong())) {
                            setDetails.setDecimal("Weight", new BigDecimal(mWrite.get(i).getTizhong()));
                        } else {
                            setDetails.setDecimal("Weight", null);
                        }
                        if (mWrite.get(i).getZuidiwendu() != null && !"".equals(mWrite.get(i).getZuidiwendu())) {
                            setDetails.setDecimal("MinTemperature", new BigDecimal(mWrite.get(i).getZuidiwendu()));
                        } else {
                            setDetails.setDecimal("MinTemperature", null);
                        }
                        if (mWrite.get(i).getZuigaowendu() != null && !"".equals(mWrite.get(i).getZuigaowendu())) {
                            setDetails.setDecimal("MaxTemperature", new BigDecimal(mWrite.get(i).getZuigaowendu()));
                        } else {
                            setDetails.setDecimal("MaxTemperature", null);
                        }
                        if (mWrite.get(i).getZuidishidu() != null && !"".equals(mWrite.get(i).getZuidishidu())) {
                            setDetails.setDecimal("MinHumidity", new BigDecimal(mWrite.get(i).getZuidishidu()));
                        } else {
                            setDetails.setDecimal("MinHumidity", null);
                        }
                        if (mWrite.get(i).getFuya() != null && !"".equals(mWrite.get(i).getFuya())) {
                            // Negative pressure is sent as text without parsing, so any string is
                            // accepted.
                            setDetails.setString("NegativePressure", mWrite.get(i).getFuya());
                        } else {
                            setDetails.setString("NegativePressure", null);
                        }
                        if (mWrite.get(i).getZuigaoshidu() != null && !"".equals(mWrite.get(i).getZuigaoshidu())) {
                            setDetails.setDecimal("MaxHumidity", new BigDecimal(mWrite.get(i).getZuigaoshidu()));
                        } else {
                            setDetails.setDecimal("MaxHumidity", null);
                        }
                        if (mWrite.get(i).getZuixiaotongfeng() != null && !"".equals(mWrite.get(i).getZuixiaotongfeng())) {
                            // Both ventilation values are also sent as unparsed strings, unlike
                            // the decimal fields.
                            setDetails.setString("NightMinAirQuantity", mWrite.get(i).getZuixiaotongfeng());
                        } else {
                            setDetails.setString("NightMinAirQuantity", null);
                        }
                        if (mWrite.get(i).getZuidatongfeng() != null && !"".equals(mWrite.get(i).getZuidatongfeng())) {
                            setDetails.setString("DayMaxAirQuantity", mWrite.get(i).getZuidatongfeng());
                        } else {
                            setDetails.setString("DayMaxAirQuantity", null);
                        }
                    }
                    // Sends the whole request, with every Details entry updated, in a single
                    // update call.
                    JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.DayProductRpc_Update, parmObject);
                    // Replaces the shared object with the server's returned one, which check()
                    // sends next.
                    WriteDActivity.rpcObj = result.getRpcObject(RpcUrl.DayProductRpc_Update_canshu_fanhui);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // the task fails: nothing was sent, so no review follows
                    throw e;
                }
                // The result value is not used. Success is signalled only by call() returning
                // without throwing.
                return null;
            }
        };
        // Starts the task that was built above. Nothing is sent until execute() runs.
        updateTask.execute();
    }

    /**
     * 审核
     */
    private void check() {
        // The review step. It has to run after commit's update, because it sends the object that
        // the update returned.
        ViewOnClickTask checkTask = new ViewOnClickTask(getActivity(), "加载中...") {
            @Override
            protected void successUI() {
                showToast("审核成功");
                // Closing the activity ends the whole multi-page entry flow once the review
                // succeeds.
                activity.finish();
            }

            @Override
            public Object call() throws Exception {
                // Sends WriteDActivity.rpcObj as commit left it, replaced by the update's return
                // value.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.DayProductRpc_check, WriteDActivity.rpcObj);
                // Stores the review result in the shared object, where later readers of
                // WriteDActivity.rpcObj will see it.
                WriteDActivity.rpcObj = result.getRpcObject(RpcUrl.DayProductRpc_check_canshu_fanhui);
                return null;
            }
        };
        checkTask.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the shown page's form on every resume from the same rules as lazyLoad,
        // including the row 0 fallback. A neighbour page keeps its own house's values; lazyLoad
        // fills it when it is shown.
        if (!getUserVisibleHint()) {
            return;
        }
        // Unlike lazyLoad, no flags are checked or reset here. The same index rules apply,
        // including the IndexOutOfBoundsException when there are fewer rows than pages.
        List<WriteBean> writeBeanList=DataSupport.findAll(WriteBean.class);
        frag_death.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getSiwang());
        frag_eliminate.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getTaotai());
        frag_water.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getYinshuiliang());
        frag_weight.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getTizhong());
        if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidiwendu())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidiwendu()!=null){
            frag_mint.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidiwendu());
        }else {
            frag_mint.setText(writeBeanList.get(0).getZuidiwendu());
        }
        if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuigaowendu())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuigaowendu()!=null){
            frag_maxt.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuigaowendu());
        }else {
            frag_maxt.setText(writeBeanList.get(0).getZuigaowendu());
        }
        if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidishidu())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidishidu()!=null){
            frag_minh.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidishidu());
        }else {
            frag_minh.setText(writeBeanList.get(0).getZuidishidu());
        }
        if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuigaoshidu())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuigaoshidu()!=null){
            frag_maxh.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuigaoshidu());
        }else {
            frag_maxh.setText(writeBeanList.get(0).getZuigaoshidu());
        }
        if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuixiaotongfeng())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuixiaotongfeng()!=null){
            frag_minw.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuixiaotongfeng());
        }else {
            frag_minw.setText(writeBeanList.get(0).getZuixiaotongfeng());
        }
        if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidatongfeng())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidatongfeng()!=null){
            frag_maxw.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getZuidatongfeng());
        }else {
            frag_maxw.setText(writeBeanList.get(0).getZuidatongfeng());
        }
        if (!"".equals(writeBeanList.get(activity.mViewPager.getCurrentItem()).getFuya())&&writeBeanList.get(activity.mViewPager.getCurrentItem()).getFuya()!=null){
            frag_pressure.setText(writeBeanList.get(activity.mViewPager.getCurrentItem()).getFuya());
        }else {
            frag_pressure.setText(writeBeanList.get(0).getFuya());
        }
        // Same last-page test as in lazyLoad, so the final button also shows when the activity
        // resumes on the last page.
        if (activity.mViewPager.getCurrentItem()==activity.mViewPager.getAdapter().getCount()-1){
            frag_tijiao_zuihou.setVisibility(View.VISIBLE);
        }
    }
}
