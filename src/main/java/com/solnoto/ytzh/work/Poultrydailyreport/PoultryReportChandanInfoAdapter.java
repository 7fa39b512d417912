/*
 * Feeds the right-hand table of the egg-laying report, one row per PoultryReportBean: week, the
 * two daily counts, egg weight, the laying rate and its float, the feed figures and the house
 * name. The list is kept by reference, so the activity can clear or refill it and then call
 * notifyDataSetChanged. getItemId returns the house id, which the activity's click handler passes
 * on as House_ID.
 */
package com.solnoto.ytzh.work.Poultrydailyreport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoto.ytzh.R;

import java.util.List;

public class PoultryReportChandanInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's list itself, not a copy; getCount and getView read it at the moment
     * they are called.
     */
    private List<PoultryReportBean> list;

    public PoultryReportChandanInfoAdapter(Context context, List<PoultryReportBean> list) {
        this.context = context;
        this.list = list;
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
        // Makes the item id the house id, so a ListView click reports House_ID as its id argument.
        return list.get(position).getHouse_ID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PoultryReportBean message = list.get(position);
        ViewHolder viewholder;
        // Each row view is inflated once and then recycled; the ViewHolder stored as its tag saves
        // the findViewById lookups when the view is reused.
        if (convertView == null) {
            viewholder = new ViewHolder();
            // Inflating with a null parent means the layout parameters on the row's root in the
            // XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_poultry_chandan_info, null);
            viewholder.item_zhouling = (TextView) convertView.findViewById(R.id.item_zhouling);
            viewholder.item_musitao = (TextView) convertView.findViewById(R.id.item_musitao);
            viewholder.item_gongsitao = (TextView) convertView.findViewById(R.id.item_gongsitao);
            viewholder.item_danzhong = (TextView) convertView.findViewById(R.id.item_danzhong);
            viewholder.item_chandanlv = (TextView) convertView.findViewById(R.id.item_chandanlv);
            viewholder.item_chandanfudonglv = (TextView) convertView.findViewById(R.id.item_chandanfudonglv);
            viewholder.item_muzhiliaoliang = (TextView) convertView.findViewById(R.id.item_muzhiliaoliang);
            viewholder.item_mucaishi = (TextView) convertView.findViewById(R.id.item_mucaishi);
            viewholder.ll_buildhouseinfo = (LinearLayout) convertView.findViewById(R.id.ll_buildhouseinfo);
            viewholder.item_dongshe = (TextView) convertView.findViewById(R.id.item_dongshe);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        viewholder.item_zhouling.setText(message.getWeek());
        viewholder.item_musitao.setText(message.getFemaleSiTaoNumber());
        viewholder.item_gongsitao.setText(message.getMaleSiTaoNumber());
        viewholder.item_danzhong.setText(message.getDanzhong());
        viewholder.item_chandanlv.setText(message.getChandanlv());
        viewholder.item_chandanfudonglv.setText(message.getChandanfudonglv());
        viewholder.item_muzhiliaoliang.setText(message.getFemalePerFeedNumber());
        viewholder.item_mucaishi.setText(message.getFemaleEatTime());
        viewholder.item_dongshe.setText(message.getHouse_Name());
        // Rows alternate colors: even positions (0, 2, ...) are grey and odd ones white. Both
        // branches must set a color, because a recycled view keeps the color of the row it showed
        // before.
        if (position % 2 == 0) {
            viewholder.ll_buildhouseinfo.setBackgroundColor(context.getResources().getColor(R.color.greyf4f4f4));
        } else {
            viewholder.ll_buildhouseinfo.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    /**
     * Caches one row's views and is created only together with a freshly inflated row.
     */
    private class ViewHolder {
        TextView item_zhouling;
        TextView item_musitao;
        TextView item_gongsitao;
        TextView item_danzhong;
        TextView item_chandanlv;
        TextView item_chandanfudonglv;
        TextView item_muzhiliaoliang;
        TextView item_mucaishi;
        TextView item_dongshe;
        LinearLayout ll_buildhouseinfo;
    }
}
