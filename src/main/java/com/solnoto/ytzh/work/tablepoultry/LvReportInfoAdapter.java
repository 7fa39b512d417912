/*
 * Binds a list of ReportBean rows into a ListView, one item_lv_buildhouse_info row per bean, with
 * grey and white backgrounds alternating by position. getView reuses recycled rows: it looks up
 * the TextViews once, keeps them in a ViewHolder stored as the row's tag, and fetches them from
 * the tag on later calls. The constructor keeps the caller's list by reference, so getCount and
 * getItem always read its current contents.
 */
package com.solnoto.ytzh.work.tablepoultry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.ReportBean;

import java.util.List;

public class LvReportInfoAdapter extends BaseAdapter {
    private Context context;
    private List<ReportBean> list;

    public LvReportInfoAdapter(Context context, List<ReportBean> list) {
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
        // The bean's own id becomes the item id, so an OnItemClickListener on the ListView
        // receives it as its id argument.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportBean message = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // No parent is passed, so the row is only inflated here and is not attached; the
            // ListView adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_buildhouse_info, null);
            holder.item_dayage = (TextView)convertView.findViewById(R.id.item_dayage);
            holder.item_death = (TextView)convertView.findViewById(R.id.item_death);
            holder.item_eliminatee = (TextView)convertView.findViewById(R.id.item_eliminatee);
            holder.item_water = (TextView)convertView.findViewById(R.id.item_water);
            holder.item_weight = (TextView)convertView.findViewById(R.id.item_weight);
            holder.ll_buildhouseinfo = (LinearLayout)convertView.findViewById(R.id.ll_buildhouseinfo);
            holder.item_dongshe = (TextView)convertView.findViewById(R.id.item_dongshe);
            holder.item_chenghuolv = (TextView)convertView.findViewById(R.id.item_chenghuolv);
            holder.item_biologicalAssetName = (TextView)convertView.findViewById(R.id.item_biologicalAssetName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on every call, because a recycled row would otherwise keep showing
        // the previous bean's text.
        holder.item_dayage.setText(message.getItem_dayage());
        holder.item_death.setText(message.getItem_death());
        holder.item_eliminatee.setText(message.getItem_eliminatee());
        holder.item_water.setText(message.getItem_water());
        holder.item_weight.setText(message.getItem_weight());
        holder.item_dongshe.setText(message.getDongshe());
        holder.item_chenghuolv.setText(message.getChenghuolv());
        holder.item_biologicalAssetName.setText(message.getBiologicalAssetName());
        // Both branches set a colour because a recycled row keeps its old background: position 0
        // is grey, 1 white, 2 grey again.
        if (position%2 == 0){
            holder.ll_buildhouseinfo.setBackgroundColor(context.getResources().getColor(R.color.greyf4f4f4));
        }else{
            holder.ll_buildhouseinfo.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView item_dayage,item_death,item_eliminatee,item_water,item_weight,item_dongshe,item_chenghuolv,item_biologicalAssetName;
        LinearLayout ll_buildhouseinfo;
    }
}
