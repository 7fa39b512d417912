/*
 * Shows the work tab: a grid of tiles, one per permission code in a list of code strings, plus a
 * banner and an image toggled by code "007". Each resume rebuilds the tile list from
 * MainActivity.workList and attaches a fresh adapter. A sticky WorkEvent rebuilds the same list
 * from the event's codes and notifies the existing adapter. A tile's id equals its code's number,
 * and the item click handler maps that id, not the position, to the activity it opens. The
 * fragment registers with EventBus in initView and, in onDestroy, unregisters and removes the
 * sticky WorkEvent.
 */
package com.solnoto.ytzh.work;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.bean.WorkBean;
import com.solnoto.ytzh.home.MainActivity;
import com.solnoto.ytzh.index.WorkEvent;
import com.solnoto.ytzh.utils.GlideImageLoader;
import com.solnoto.ytzh.utils.RecyclerViewUtil;
import com.solnoto.ytzh.work.CatchChicken.CCInfosActivity;
import com.solnoto.ytzh.work.CatchChicken.CCScanActivity;
import com.solnoto.ytzh.work.Fowl.FowlActivity;
import com.solnoto.ytzh.work.Hatchery.HatcheryActivity;
import com.solnoto.ytzh.work.Poultrydailyreport.PoultryDailyReportActivity;
import com.solnoto.ytzh.work.breedpoultry.DatanalysisActivity;
import com.solnoto.ytzh.work.carsmannage.CarsManageActivity;
import com.solnoto.ytzh.work.carsmannage.FumudaiCarsManageActivity;
import com.solnoto.ytzh.work.productiondailyw.WriteDActivity;
import com.solnoto.ytzh.work.scan.FumudaiScanResultActivity;
import com.solnoto.ytzh.work.scan.ScanResultActivity;
import com.solnoto.ytzh.work.tablepoultry.TablepoultryActivity;
import com.solnoto.ytzh.work.weighingsingle.WeightListActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkFragment extends BaseFragment {
    /**
     * The same list object the adapter holds, so it is cleared and refilled in place and the
     * adapter only needs a notify call.
     */
    private List<WorkBean> workBeanList;
    private WorkAdapter workAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Image URLs for the banner; it is refilled with the one URL on each rebuild.
     */
    private List<String> list_path;

    @BindView(R.id.rv_work)
    RecyclerView rv_work;

    //轮播图
    @BindView(R.id.work_banner)
    Banner banner;

    @BindView(R.id.work_carsmanager)
    LinearLayout work_carsmanager;

    @BindView(R.id.work_tablepoultry)
    LinearLayout work_tablepoultry;

    @BindView(R.id.work_scan)
    LinearLayout work_scan;

    @BindView(R.id.work_breedingpoultry)
    LinearLayout work_breedingpoultry;

    @BindView(R.id.ll_productdaily_w)
    LinearLayout ll_productdaily_w;

    /**
     * Visible only while the code list contains "007", which adds no tile.
     */
    @BindView(R.id.work_iv)
    ImageView work_iv;

    @BindView(R.id.ll_productdaily)
    LinearLayout ll_productdaily;

    @Override
    protected int setLayout() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initView() {
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a second call from failing. Registering also hands the last sticky WorkEvent
        // straight to onEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Glide shows the launcher icon while the image loads and if loading fails.
        Glide.with(getActivity())
                .load(R.drawable.workbbb)
                .error(R.mipmap.ic_launcher_round)
                .placeholder(R.mipmap.ic_launcher_round)
                .into(work_iv);

    }

    @Override
    protected void initData() {
        list_path = new ArrayList<>();
        // onResume and onEvent clear these lists, so they must exist before the fragment resumes.
        workBeanList = new ArrayList<>();
    }

    @Override
    protected void initOper() {
    //item点击事件

        RecyclerViewUtil util = new RecyclerViewUtil(getActivity(),rv_work);
        util.setOnItemClickListener(new RecyclerViewUtil.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // Negative positions are skipped; any other position is read through getItemId, so
                // the tile id, not its place in the grid, decides the screen. With codes "002" and
                // "005" the grid holds ids 2 and 5, and a click at position 1 reads id 5 and opens
                // ScanResultActivity.
                if(position>=0){
                    long tileId = workAdapter.getItemId(position);
                    //种禽日报表
                    if(tileId==1){
                        startActivity(new Intent(getActivity(),PoultryDailyReportActivity.class));
                    }
                    //周报分析
                    if(tileId==2){
                        startActivity(new Intent(getActivity(),DatanalysisActivity.class));
                    }
                    //商品鸡日报
                    if(tileId==3){
                        startActivity(new Intent(getActivity(),WriteDActivity.class));
                    }
                    //产品产量统计
                    if(tileId==4){
                        startActivity(new Intent(getActivity(),TablepoultryActivity.class));
                    }
                    //毛鸡扫码
                    if(tileId==5){
                        startActivity(new Intent(getActivity(), ScanResultActivity.class));
                    }
                    //毛鸡记录
                    if(tileId==6){
                        startActivity(new Intent(getActivity(), CarsManageActivity.class));
                    }

                    //雏苗扫码
                    if(tileId==8){
                        startActivity(new Intent(getActivity(), FumudaiScanResultActivity.class));
                    }
                    //雏苗记录
                    if(tileId==9){
                        startActivity(new Intent(getActivity(), FumudaiCarsManageActivity.class));
                    }
                    //过磅单
                    if(tileId==10){
                        startActivity(new Intent(getActivity(), WeightListActivity.class));
                    }
                    //孵化厂
                    if(tileId==11){
                        startActivity(new Intent(getActivity(), HatcheryActivity.class));
                    }
                    //上鸡出栏
                    if(tileId==12){
                        startActivity(new Intent(getActivity(), FowlActivity.class));
                    }

                    if(tileId==13){
                        //抓鸡扫码
                        startActivity(new Intent(getActivity(), CCScanActivity.class));

                    }
                    //抓鸡记录
                    if(tileId==14){
                        startActivity(new Intent(getActivity(), CCInfosActivity.class));
                    }

                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Auto play runs only while the fragment is started; onStop pauses it.
        banner.startAutoPlay();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both lists are emptied first so repeated resumes do not stack duplicate tiles or banner
        // images.
        workBeanList.clear();
        list_path.clear();
        // With a null code list the lists are only cleared and nothing below runs.
        if(MainActivity.workList != null) {
            if (MainActivity.workList.contains("001")) {
                // Codes are checked in a fixed order, so tiles appear in that order whatever the
                // code list's order; "008" follows "006", and "007" is handled separately at the
                // end.
                workBeanList.add(new WorkBean(R.drawable.ribaobiao, getString(R.string.zhognqingribaobiao), 1));
            }
            if (MainActivity.workList.contains("002")) {
                workBeanList.add(new WorkBean(R.drawable.zhoubao, getString(R.string.zhognqingzhoubaobiao), 2));
            }
            if (MainActivity.workList.contains("003")) {
                workBeanList.add(new WorkBean(R.drawable.ribao, getString(R.string.shangpinjiribao), 3));
            }
            if (MainActivity.workList.contains("004")) {
                //产品产量统计
                workBeanList.add(new WorkBean(R.drawable.shanp, getString(R.string.shangpinjibaobiao), 4));
            }
            if (MainActivity.workList.contains("005")) {
                workBeanList.add(new WorkBean(R.drawable.saoyisao, "毛鸡扫码", 5));
            }
            if (MainActivity.workList.contains("006")) {
                workBeanList.add(new WorkBean(R.drawable.jilu, "毛鸡记录", 6));
            }
            if (MainActivity.workList.contains("008")) {
                workBeanList.add(new WorkBean(R.drawable.saoyisao, "雏苗扫码", 8));
            }
            if (MainActivity.workList.contains("009")) {
                workBeanList.add(new WorkBean(R.drawable.jilu, "雏苗记录", 9));
            }
            if (MainActivity.workList.contains("010")) {
                workBeanList.add(new WorkBean(R.drawable.guobangdan, getString(R.string.guobandanluru), 10));
            }
            if (MainActivity.workList.contains("011")) {
                workBeanList.add(new WorkBean(R.drawable.fuhuachang, "孵化场", 11));
            }
            if (MainActivity.workList.contains("012")) {
                workBeanList.add(new WorkBean(R.drawable.shangjichulan, "上鸡出栏", 12));
            }
            if (MainActivity.workList.contains("013")) {
                workBeanList.add(new WorkBean(R.drawable.saoyisao, "抓鸡扫码", 13));
            }
            if (MainActivity.workList.contains("014")) {
                workBeanList.add(new WorkBean(R.drawable.jilu, "抓鸡记录", 14));
            }
                if (MainActivity.workList.contains("007")) {
                    work_iv.setVisibility(View.VISIBLE);
                } else {
                    work_iv.setVisibility(View.GONE);
                }

            // A new adapter and layout manager are attached on every resume, both built on the
            // refilled workBeanList.
            workAdapter = new WorkAdapter(getActivity(),workBeanList);
            // Four columns with vertical scrolling: six tiles fill one row of four and a second
            // row of two.
            mLayoutManager = new GridLayoutManager(getActivity(), 4, OrientationHelper.VERTICAL, false);
            rv_work.setLayoutManager(mLayoutManager);
            rv_work.setAdapter(workAdapter);
// 轮播图
            list_path.add("https://ss1.bdstatic.com/5aAHeD3nKgcUp2HgoI7O1ygwehsv/media/ch18/png/button_03.png");
            // The banner cycles its images every 3000 ms with a centred circle indicator; start()
            // applies these settings.
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setImageLoader(new GlideImageLoader())
                    .setImages(list_path)
                    .setBannerAnimation(Transformer.Default)
                    .setDelayTime(3000)
                    .isAutoPlay(true)
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .start();

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            });

        }
    }

    /**
     * Sticky delivery means a WorkEvent posted before registration still arrives on register, and
     * MAIN runs this on the UI thread, where the views can be touched.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(WorkEvent event){
        // Before a resume has built the grid there is nothing to update: the next onResume builds
        // it from MainActivity.workList, the list this event carries.
        if (workAdapter == null) {
            return;
        }
        // Rebuilds the same list object the adapter holds, so the notify at the end is enough to
        // redraw the grid.
        workBeanList.clear();
                list_path.clear();
        list_path.add("https://ss1.bdstatic.com/5aAHeD3nKgcUp2HgoI7O1ygwehsv/media/ch18/png/button_03.png");
        // A null code list leaves the grid empty after the clear and leaves work_iv as it was.
        if(event.getWorkList() != null) {
            // Mirrors the code to tile mapping and order in onResume, so the two must be kept in
            // step.
            if (event.getWorkList().contains("001")) {
                workBeanList.add(new WorkBean(R.drawable.ribaobiao, getString(R.string.zhognqingribaobiao), 1));
            }
            if (event.getWorkList().contains("002")) {
                workBeanList.add(new WorkBean(R.drawable.zhoubao, getString(R.string.zhognqingzhoubaobiao), 2));
            }
            if (event.getWorkList().contains("003")) {
                workBeanList.add(new WorkBean(R.drawable.ribao, getString(R.string.shangpinjiribao), 3));
            }
            if (event.getWorkList().contains("004")) {
                workBeanList.add(new WorkBean(R.drawable.shanp, getString(R.string.shangpinjibaobiao), 4));
            }
            if (event.getWorkList().contains("005")) {
                workBeanList.add(new WorkBean(R.drawable.saoyisao, "毛鸡扫码", 5));
            }
            if (event.getWorkList().contains("006")) {
                workBeanList.add(new WorkBean(R.drawable.jilu, "毛鸡记录", 6));
            }
            if (event.getWorkList().contains("008")) {
                workBeanList.add(new WorkBean(R.drawable.saoyisao, "雏苗扫码", 8));

            }
            if (event.getWorkList().contains("009")) {
                workBeanList.add(new WorkBean(R.drawable.jilu, "雏苗记录", 9));

            }
            if (event.getWorkList().contains("010")) {
                workBeanList.add(new WorkBean(R.drawable.guobangdan, getString(R.string.guobandanluru), 10));

            }
            if (event.getWorkList().contains("011")) {
                workBeanList.add(new WorkBean(R.drawable.fuhuachang, "孵化场", 11));

            }
            if (event.getWorkList().contains("012")) {
                workBeanList.add(new WorkBean(R.drawable.shangjichulan, "上鸡出栏", 12));

            }
            if (event.getWorkList().contains("013")) {
                workBeanList.add(new WorkBean(R.drawable.saoyisao, "抓鸡扫码", 13));

            }
            if (event.getWorkList().contains("014")) {
                workBeanList.add(new WorkBean(R.drawable.jilu, "抓鸡记录", 14));

            }
            if (event.getWorkList().contains("007")) {
                work_iv.setVisibility(View.VISIBLE);
            } else {
                work_iv.setVisibility(View.GONE);
            }

        }
        // Redraws the grid from the refilled list; this also runs when the code list was null.
        workAdapter.notifyDataSetChanged();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Paired with startAutoPlay in onStart so the banner does not cycle while hidden.
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus holds no reference to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removing the sticky event keeps a later fragment from receiving this stale code list
        // when it registers.
        if (EventBus.getDefault().getStickyEvent(WorkEvent.class) != null) {
            EventBus.getDefault().removeStickyEvent(WorkEvent.class);
        }
    }
}
