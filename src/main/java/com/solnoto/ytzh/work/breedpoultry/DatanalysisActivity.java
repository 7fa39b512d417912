/*
 * Plots one data series for a house as a line chart. The house id comes from the "id" extra.
 * initData loads the first series, and each of three tabs reloads the chart with its own series
 * name, line colour and label precision. HouseView sends the id and the series name to the
 * HouseView RPC. successUI then parses the returned list of day/value pairs into the date and
 * score arrays, builds axis labels and points from those arrays, and redraws the chart. These
 * shared lists are overwritten on every load. Each options menu item opens DatanalysisSActivity.
 */
package com.solnoto.ytzh.work.breedpoultry;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.home.RpcUrl;
import com.solnoto.ytzh.tasks.ViewOnClickTask;

import java.util.ArrayList;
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

public class DatanalysisActivity extends BaseActivity {

    @BindView(R.id.taget_content1)
    TextView taget_content1;
    @BindView(R.id.line_chart)
    LineChartView lineChart;
    @BindView(R.id.lldl_sitao)
    LinearLayout lldl_sitao;
    @BindView(R.id.lldl_yinshui)
    LinearLayout lldl_yinshui;
    @BindView(R.id.lldl_tizhong)
    LinearLayout lldl_tizhong;

    private long house_id;
    private List<AxisValue> mAxisXValuesList = new ArrayList<AxisValue>();

    private List<PointValue> mPointValuesList = new ArrayList<PointValue>();
    private List<PointValue> mPointValuesList1 = new ArrayList<PointValue>();
    /**
     * Parallel arrays: index i of score and index i of date describe the same point. The chart's x
     * coordinate is the index i, not the day number.
     */
    Float[] score;
    String[] date;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * This untyped list only ever receives Floats, which is what makes the Float[] cast at the
     * toArray call hold.
     */
    List listshuju = new ArrayList();
    List<String> hengzuobiaolist=new ArrayList<String>();

    @Override
    protected int setLayoutId() {
        return R.layout.act_datanalysis;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "数据分析", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the extra is absent.
        house_id = getIntent().getLongExtra("id", 0);
        HouseView("死淘", "#da4848", 0);
    }


    @OnClick({R.id.lldl_sitao, R.id.lldl_yinshui, R.id.lldl_tizhong})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.lldl_sitao://死淘
                HouseView("死淘", "#da4848", 0);
                break;
            case R.id.lldl_yinshui://饮水
                // The third argument sets how many decimal digits appear in point labels.
                // Death/culling uses 0; water intake and weight use 2.
                HouseView("饮水", "#e6d621", 2);
                break;
            case R.id.lldl_tizhong://体重
                HouseView("体重", "#d16ee3",2);
                break;
            default:
                break;
        }
    }


    private void HouseView(final String seriesName,final String color,
                           final int decimal) {

        ViewOnClickTask HouseViewTask = new ViewOnClickTask(this, "加载中...") {
            List<String> rpobj;

            @Override
            protected void successUI() {
                // A List's toString joins the elements' toString values inside brackets. Each
                // element must itself be JSON array text, for example "[3,12.5]", which gives the
                // label "第3日龄" and the value 12.5f.
                String js=rpobj.toString();

                // Cleared first so that a newly selected series replaces the old one instead of
                // extending it.
                hengzuobiaolist.clear();
                listshuju.clear();

                try {
                    JSONArray  jsonArray= new JSONArray(js);
                   for (int i=0;i<jsonArray.length();i++){

                       JSONArray  jsArray= jsonArray.getJSONArray(i);
                          hengzuobiaolist.add("第"+jsArray.get(0)+"日龄");
                          listshuju.add(Float.parseFloat(jsArray.get(1).toString()));
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                date = hengzuobiaolist.toArray(new String[hengzuobiaolist.size()]);
                score = (Float[]) listshuju.toArray(new Float[listshuju.size()]);

                // These calls must run in this order: the labels and points depend on the arrays
                // just assigned, and initLineChart draws from the filled lists.
                getAxisXLables();//获取x轴的标注
                getAxisPoints();//获取坐标点

                initLineChart(color,decimal);//初始化

            }

            @Override
            public Object call() throws Exception {
                JsonRpcResult result = RpcFacade.rpcCall(RpcUrl.HouseView,
                        house_id,seriesName);
                rpobj = result.getStringList();
                return null;
            }
        };

        HouseViewTask.execute();
    }

    @Override
    protected void initOper() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.zuijin, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.zuijin7tian:
                startActivity(new Intent(this, DatanalysisSActivity.class));
                break;
            case R.id.zuijin14tian:
                startActivity(new Intent(this, DatanalysisSActivity.class));
                break;
            case R.id.zuijin21tian:
                startActivity(new Intent(this, DatanalysisSActivity.class));
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }


    private void getAxisXLables() {
        mAxisXValuesList.clear();
        for (int i = 0; i < date.length; i++) {
            // The label at x position i lines up with PointValue i from getAxisPoints.
            mAxisXValuesList.add(new AxisValue(i).setLabel(date[i]));
        }
    }

    /**
     * 图表的每个点的显示
     */
    private void getAxisPoints() {
        mPointValuesList.clear();
        mPointValuesList1.clear();

        for (int i = 0; i < score.length; i++) {
            mPointValuesList.add(new PointValue(i, score[i]));
        }
    }

    private void initLineChart(String color,int decimal) {

        Line line = new Line(mPointValuesList).setColor(Color.parseColor(color));

        List<Line> lines = new ArrayList<Line>();

        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);//曲线是否平滑
        line.setStrokeWidth(2);//线条的粗细
        line.setFilled(false);//是否是封闭的
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点

        // The argument is the number of decimal digits shown on each point label. A decimal value
        // other than 0 or 2 leaves the line's default formatter in place.
        LineChartValueFormatter chartValueFormatter0 = new SimpleLineChartValueFormatter(0);
        LineChartValueFormatter chartValueFormatter2 = new SimpleLineChartValueFormatter(2);
        if (decimal==0){
            line.setFormatter(chartValueFormatter0);
        }else if (decimal==2){
            line.setFormatter(chartValueFormatter2);
        }

        lines.add(line);

        LineChartData data = new LineChartData();
        //在图表中设置线
        data.setLines(lines);

        //X轴
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(true);//x轴坐标刻度字倾斜显示
        axisX.setTextColor(Color.parseColor("#336699"));//设置字体颜色
        axisX.setTextSize(11);//设置字体大小
        axisX.setMaxLabelChars(6);//标签最多字符数
        axisX.setValues(mAxisXValuesList);  //填充X轴坐标
        axisX.setHasLines(true); //x轴分割线
        data.setAxisXBottom(axisX); //x 轴在底部

        //Y轴
        Axis axisY = new Axis();  //Y轴
        axisY.setTextSize(11);//设置字体大小
        axisY.setTextColor(Color.parseColor("#336699"));//字体颜色
        data.setAxisYLeft(axisY);  //Y轴设置在左边


        lineChart.setInteractive(true);//设置图表是可以交互的（拖拽，缩放等效果的前提）
        lineChart.setZoomType(ZoomType.HORIZONTAL);//设置缩放方向
        lineChart.setMaxZoom(10);//缩放比例
        lineChart.setLineChartData(data);//给图表设置数据
        lineChart.setVisibility(View.VISIBLE);

        // 固定X轴一屏显示的数据范围
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        v.left = 0;
        v.right= 6;
        lineChart.setCurrentViewport(v);

    }
}
