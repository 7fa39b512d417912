/*
 * Adapts the per-house detail beans of one report to list rows, reusing inflated views through a
 * ViewHolder kept in each view's tag. Every field is shown as plain text with no label or
 * formatting, so the -1000 placeholders set for missing values appear literally as "-1000".
 */
package com.solnoto.ytzh.work.productiondaily;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.ProductionDailyDetailBean;

import java.util.List;

public class ProductiondailydetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the list passed in rather than a copy; the info activity fills it before building this
     * adapter.
     */
    private List<ProductionDailyDetailBean> list;
    private LayoutInflater layoutInflater;


    public ProductiondailydetailAdapter(Context context, List<ProductionDailyDetailBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // House_ID serves as the row id. Every row that lacked it gets -1000 from the info
        // activity, so several rows can share that id.
        return list.get(position).getHouse_ID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ProductionDailyDetailBean message = list.get(position);
        // Inflated against the parent without attaching to it, once per new row view; the seven
        // text views are looked up once and kept in the holder.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.item_productiondailydetail, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.production_info_buildinghome = (TextView) convertView.findViewById(R.id.production_info_buildinghome);
            viewHolder.production_info_dayage = (TextView) convertView.findViewById(R.id.production_info_dayage);
            viewHolder.production_info_survival = (TextView) convertView.findViewById(R.id.production_info_survival);
            viewHolder.production_info_death = (TextView) convertView.findViewById(R.id.production_info_death);
            viewHolder.production_info_eliminate = (TextView) convertView.findViewById(R.id.production_info_eliminate);
            viewHolder.production_info_water = (TextView) convertView.findViewById(R.id.production_info_water);
            viewHolder.production_info_weight = (TextView) convertView.findViewById(R.id.production_info_weight);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // String concatenation turns numbers and BigDecimals into text, so getDays of 12 shows
        // "12" and a BigDecimal of -1000 shows "-1000".
        viewHolder.production_info_buildinghome.setText(message.getHouse_Name()+"");
        viewHolder.production_info_dayage.setText(""+message.getDays());
        // The survival column shows getCunhuolv, which the info activity always sets to -1000.
        viewHolder.production_info_survival.setText(""+message.getCunhuolv());
        viewHolder.production_info_death.setText(""+message.getDieNumber());
        viewHolder.production_info_eliminate.setText(""+message.getObsolete());
        viewHolder.production_info_water.setText(""+message.getWaterIntake());
        viewHolder.production_info_weight.setText(""+message.getWeight());

        return convertView;
    }


    private class ViewHolder {
        private TextView production_info_buildinghome;
        private TextView production_info_dayage;
        private TextView production_info_survival;
        private TextView production_info_death;
        private TextView production_info_eliminate;
        private TextView production_info_water;
        private TextView production_info_weight;
    }
}
