/*
 * Plots one daily series for a single house as a line chart of values against day of age. The
 * house, report day and report type come from the launching intent. onResume loads the mortality
 * series, and each of three buttons reloads the chart with its own series name, line color and
 * number of decimals. A background RPC returns string pairs of day and value, which successUI
 * parses into the date labels and score arrays. getAxisXLables and getAxisPoints turn those arrays
 * into axis labels and points, and initLineChart then builds and shows the chart.
 */
package com.solnoto.ytzh.work.Poultrydailyreport;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;
import com.solnoto.ytzh.utils.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.dalvivel.jsonrpc.JsonRpcResult;
import org.dalvivel.jsonrpc.RpcFacade;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 鸡舍日活动曲线图展示
 */

public class PoultryDataChartActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.line_chart_poultry)
    LineChartView lineChart;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.ll_musitao)
    LinearLayout ll_musitao;
    @BindView(R.id.ll_muzhiliaoliang)
    LinearLayout ll_muzhiliaoliang;//母饲料
    @BindView(R.id.ll_chandanlv)
    LinearLayout ll_chandanlv;

    private long House_ID;
    private String House_Name;
    /**
     * Report type from the intent; a value of 1 hides the egg-rate button.
     */
    private int type = -1;
    private long time;
    /**
     * The axis labels and points are rebuilt from date and score on each load, and are cleared
     * first so that series do not accumulate.
     */
    private List<AxisValue> mAxisXValuesList = new ArrayList<>();
    List<String> hengzuobiaolist = new ArrayList<String>();
    private List<PointValue> mPointValuesList = new ArrayList<>();


    /**
     * Untyped list of the parsed Float values, later copied into score.
     */
    List listshuju = new ArrayList();
    @Override
    protected int setLayoutId() {
        return R.layout.act_poultry_data_chart;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "报表指数", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        // When the intent lacks a value, the house ID defaults to -1 and the day to 0 (the epoch).
        // The day is read under the key tiem.
        House_ID = getIntent().getLongExtra("House_ID", -1);
        House_Name = getIntent().getStringExtra("House_Name");
        type = getIntent().getIntExtra("TYPE", -1);
        time = getIntent().getLongExtra("tiem", 0);
        tv_toolbar_title.setText(House_Name);
        if (type == 1) {
            ll_chandanlv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initOper() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Default series on every resume: the item name 母死淘 is sent as the query, drawn with a red
        // line and whole-number labels.
        HouseView("母死淘", "#da4848", 0);


    }

    @OnClick({R.id.ll_musitao, R.id.ll_muzhiliaoliang, R.id.ll_chandanlv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_musitao:
                HouseView("母死淘", "#da4848", 0);
                break;
            case R.id.ll_muzhiliaoliang:
                // Feed per bird and egg rate are labelled with two decimals.
                HouseView("母只料量", "#d16ee3", 2);
                break;
            case R.id.ll_chandanlv:
                HouseView("产蛋率", "#e6d621", 2);
                break;
        }
    }


    /**
     * successUI fills date and score, and getAxisXLables and getAxisPoints read them, so those two
     * must run after the arrays are set.
     */
    String[] date;//X轴的标注
    Float[] score;//图表的数据点

    /**
     * 日活动
     *
     * @param item
     */
    private void HouseView(final String item, final String color, final int decimal) {
        ViewOnClickTask HouseViewTask = new ViewOnClickTask(this, "加载中...") {
            List<String> rpobj;

            @Override
            protected void successUI() {
                // The list's toString gives bracketed, comma-separated text that is parsed again
                // as JSON, so each element must itself be a JSON array of [day, value]. For
                // example, elements [3,0.5] and [4,0.75] produce labels 第3日龄 and 第4日龄 with values
                // 0.5 and 0.75.
                String js = rpobj.toString();
                // Cleared so that each load replaces the previous series.
                hengzuobiaolist.clear();
                listshuju.clear();
                try {
                    JSONArray jsonArray = new JSONArray(js);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsArray = jsonArray.getJSONArray(i);
                        hengzuobiaolist.add("第" + jsArray.get(0) + "日龄");
                        listshuju.add(Float.parseFloat(jsArray.get(1).toString()));

                    }
                } catch (JSONException e) {
                    // On a parse error, the arrays are built from the pairs read before the
                    // failure.
                    e.printStackTrace();
                }
                date = hengzuobiaolist.toArray(new String[hengzuobiaolist.size()]);
                // listshuju is untyped, and the cast holds because only Float values are added to
                // it.
                score = (Float[]) listshuju.toArray(new Float[listshuju.size()]);


                getAxisXLables();
                getAxisPoints();
                initLineChart(color, decimal);
            }

            @Override
            public Object call() throws Exception {
                // Sends the day, parsed again to local midnight with the yyyy-MM-dd pattern, along
                // with the house ID and the series name chosen by the button.
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.HouseView1, new SimpleDateFormat("yyyy-MM-dd").parse(DateTimeUtil.getYMD(new Date(time))), House_ID, item);
                rpobj = result.getStringList();
                return null;
            }
        };
        HouseViewTask.execute();


    }


    /**
     * X 轴的显示
     */
    private void getAxisXLables() {
        mAxisXValuesList.clear();
        for (int i = 0; i < date.length; i++) {
            // X positions are list indices 0 to n-1, not days of age; the day appears only in the
            // label.
            mAxisXValuesList.add(new AxisValue(i).setLabel(date[i]));
        }
    }


    /**
     * 图表的每个点的显示
     */
    private void getAxisPoints() {
        mPointValuesList.clear();
        for (int i = 0; i < score.length; i++) {
            // Point i sits at the same x position as label i, so each value lines up under its day
            // label.
            mPointValuesList.add(new PointValue(i, score[i]));
        }
    }

    /**
     * 图表的属性设置
     */
    private void initLineChart(String color, int decimal) {
        Line line = new Line(mPointValuesList).setColor(Color.parseColor(color));  //设置连接点之间的横线的颜色
        List<Line> lines = new ArrayList<>();
        line.setShape(ValueShape.CIRCLE);  //设置点的形状
        line.setCubic(false);     //  曲线是否平滑，即是曲线还是折线
        line.setStrokeWidth(2);    //线条的粗细
        line.setFilled(false);     //是否填充曲线的面积
        line.setHasLabels(true);  //曲线的数据坐标是否加上备注
        line.setHasLines(true);  //是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点 如果为false 则没有圆点只有线显示
        LineChartValueFormatter chartValueFormatter0 = new SimpleLineChartValueFormatter(0);// 显示的小数位数
        LineChartValueFormatter chartValueFormatter2 = new SimpleLineChartValueFormatter(2);// 显示的小数位数
        // Any decimal value other than 0 or 2 leaves the line's default formatter in place.
        if (decimal == 0) {
            line.setFormatter(chartValueFormatter0);
        } else if (decimal == 2) {
            line.setFormatter(chartValueFormatter2);
        }

        lines.add(line);  //折线1加入要显示的线中

        //设置折线的属性并显示
        LineChartData data = new LineChartData();
        data.setLines(lines);  //  存入多条要显示的线

        //坐标轴
        Axis axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(true);  //X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(Color.parseColor("#336699"));  //设置字体颜色
        axisX.setTextSize(11);//设置字体大小
        axisX.setMaxLabelChars(7); //X轴标签的最大字符数
        axisX.setValues(mAxisXValuesList);  //填充X轴的坐标名称
        axisX.setHasLines(true); //x 轴分割线
        data.setAxisXBottom(axisX); //x 轴在底部


        Axis axisY = new Axis();  //Y轴
        axisY.setTextSize(11);//设置字体大小
        axisY.setTextColor(Color.parseColor("#336699"));  //设置字体颜色
        data.setAxisYLeft(axisY);


        //设置行为属性，支持缩放、滑动以及平移
        //默认会缩放到屏幕的宽度，如果需要看到后面的数据,进行对应的处理，可视区域也要进行二次处理
        lineChart.setInteractive(true);
        lineChart.setZoomType(ZoomType.HORIZONTAL);    //缩放类型，水平
        lineChart.setMaxZoom(16);//最大放大比例
        lineChart.setLineChartData(data);   //把数据填充到表中显示
        lineChart.setVisibility(View.VISIBLE);

        //要显示的数据范围设置(可视窗口)，只显示x轴坐标 0 到 6 的范围
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        // Copying the maximum viewport keeps its vertical bounds, and only left and right are
        // narrowed. Horizontal zoom, up to 16 times, and panning reveal the later days.
        v.left = 0;
        v.right = 6;
        lineChart.setCurrentViewport(v);
    }

}
