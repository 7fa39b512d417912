/*
 * Binds the same kind of row as the egg-laying adapter, but for the layout that shows female and
 * male survival rates in place of egg weight and laying rates. It holds the caller's list by
 * reference, uses House_ID as the item id, recycles rows through a tagged ViewHolder and
 * alternates grey and white backgrounds by position.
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

public class PoultryReportInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is shared with the caller, not copied, so changes show after notifyDataSetChanged.
     */
    private List<PoultryReportBean> list;

    public PoultryReportInfoAdapter(Context context, List<PoultryReportBean> list) {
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
        // A ListView click on this adapter receives the house id as its id argument.
        return list.get(position).getHouse_ID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PoultryReportBean message = list.get(position);
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            // This row layout differs from the egg-laying one; it must hold every id looked up
            // below, or findViewById returns null and the setText calls fail.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_poultry_info, null);
            viewholder.item_zhouling = (TextView) convertView.findViewById(R.id.item_zhouling);
            viewholder.item_musitao = (TextView) convertView.findViewById(R.id.item_musitao);
            viewholder.item_gongsitao = (TextView) convertView.findViewById(R.id.item_gongsitao);
            viewholder.item_muchenghuolv = (TextView) convertView.findViewById(R.id.item_muchenghuolv);
            viewholder.item_gongchenghuolv = (TextView) convertView.findViewById(R.id.item_gongchenghuolv);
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
        // The survival rates are shown exactly as the bean's strings give them; no formatting is
        // done here.
        viewholder.item_muchenghuolv.setText(message.getFemaleSurvivalRate());
        viewholder.item_gongchenghuolv.setText(message.getMaleSurvivalRate());
        viewholder.item_muzhiliaoliang.setText(message.getFemalePerFeedNumber());
        viewholder.item_mucaishi.setText(message.getFemaleEatTime());
        viewholder.item_dongshe.setText(message.getHouse_Name());
        // Position 0 is grey, 1 white, 2 grey, and so on. Setting a color in both branches keeps a
        // recycled view from keeping its old color.
        if (position % 2 == 0) {
            viewholder.ll_buildhouseinfo.setBackgroundColor(context.getResources().getColor(R.color.greyf4f4f4));
        } else {
            viewholder.ll_buildhouseinfo.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    /**
     * Caches one row's views and is created only when a row is inflated.
     */
    private class ViewHolder {
        TextView item_zhouling;
        TextView item_musitao;
        TextView item_gongsitao;
        TextView item_muchenghuolv;
        TextView item_gongchenghuolv;
        TextView item_muzhiliaoliang;
        TextView item_mucaishi;
        TextView item_dongshe;
        LinearLayout ll_buildhouseinfo;
    }
}
