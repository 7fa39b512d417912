/*
 * Adapts the activity's list of daily report beans to rows of the report list, reusing inflated
 * row views through a ViewHolder stored in each view's tag. It holds the list it was given rather
 * than a copy, so the activity changes rows by editing that list and calling notifyDataSetChanged.
 */
package com.solnoto.ytzh.work.productiondaily;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.ProductionDailyBean;

import java.util.List;

public class ProductiondailyAdapter extends BaseAdapter {

    private Context context;
    private List<ProductionDailyBean> list;
    private LayoutInflater layoutInflater;


    public ProductiondailyAdapter(Context context, List<ProductionDailyBean> list) {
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
        // Returns the report's ID, which the activity's item click sends as the "id" extra.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ProductionDailyBean message = list.get(position);
        // For a new row view, the layout is inflated and its three text views are looked up once.
        // Recycled views bring their holder in the tag.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.item_productiondaily, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.productiondaily_batch = (TextView) convertView.findViewById(R.id.productiondaily_batch);
            viewHolder.productiondaily_addrs=(TextView)convertView.findViewById(R.id.productiondaily_addrs);
            viewHolder.productiondaily_time=(TextView)convertView.findViewById(R.id.productiondaily_time);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Batch and date get fixed Chinese labels, while the third field is shown as is, turned
        // into text by concatenation.
        viewHolder.productiondaily_batch.setText("批次:"+message.getProductionbatch());
        viewHolder.productiondaily_addrs.setText("日期:"+message.getPtime());
        viewHolder.productiondaily_time.setText(""+message.getShenghezhuangtai());

        return convertView;
    }


    private class ViewHolder {
        private TextView productiondaily_batch;
        private TextView productiondaily_addrs;
        private TextView productiondaily_time;
    }
}
