/*
 * Feeds HatcheryReportBean rows to the report's right-hand ListView. It keeps the very list it is
 * given, so the activity's in-place clear and add followed by notifyDataSetChanged is enough to
 * refresh it. getView inflates the row layout only when no recycled view is offered, and caches
 * the row's TextViews in a ViewHolder stored as the view's tag. It then sets every cell's text and
 * alternates the row background.
 */
package com.solnoto.ytzh.work.Hatchery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoto.ytzh.R;

import java.util.List;

public class HatcheryReportInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the activity rather than copied; changes made there show up after
     * notifyDataSetChanged.
     */
    private List<HatcheryReportBean> list;

    public HatcheryReportInfoAdapter(Context context, List<HatcheryReportBean> list) {

        this.context   = context;
        this.list = list;
    }

    //获取集合的大小，即消息条目的数量
    @Override
    public int getCount() {
        return list.size();
    }

    //获取集合中的指定对象
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    //获取指定对象的ID
    @Override
    public long getItemId(int position) {
        // Equals the row position, because the activity sets each ID to its loop index.
        return list.get(position).getID();
    }

    //获取指定条目对应的view对象
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HatcheryReportBean message = list.get(position);
        ViewHolder holder;
        // A null convertView means a new row view must be built; otherwise the recycled one
        // carries its holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the inflater does not apply the root's layout_ attributes from
            // the item layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_hatchery_info, null);
            holder.item_rufushijian = (TextView) convertView.findViewById(R.id.item_rufushijian);
            holder.item_yangzhichang = (TextView) convertView.findViewById(R.id.item_yangzhichang);
            holder.item_zhouling = (TextView) convertView.findViewById(R.id.item_zhouling);
            holder.item_shangfushuliang = (TextView) convertView.findViewById(R.id.item_shangfushuliang);
            holder.item_huopeidanshuliang = (TextView) convertView.findViewById(R.id.item_huopeidanshuliang);
            holder.item_sipeidanshuliang = (TextView) convertView.findViewById(R.id.item_sipeidanshuliang);
            holder.item_yujichuchushu = (TextView) convertView.findViewById(R.id.item_yujichuchushu);
            holder.item_jianpeidanlv = (TextView) convertView.findViewById(R.id.item_jianpeidanlv);
            holder.ll_buildhouseinfo = (LinearLayout) convertView.findViewById(R.id.ll_buildhouseinfo);
            holder.item_sipeilv = (TextView) convertView.findViewById(R.id.item_sipeilv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every cell is set on every call, because a recycled view still shows the previous row's
        // text.
        holder.item_rufushijian.setText(message.getHatchIncubateDate());
        holder.item_yangzhichang.setText(message.getBreedFactory_Name());
        holder.item_zhouling.setText(message.getWeekAge());
        holder.item_shangfushuliang.setText(message.getHatchIncubateNumber());
        holder.item_huopeidanshuliang.setText(message.getNumberSurvival_HatchDownTray());
        holder.item_sipeidanshuliang.setText(message.getNumberDead_HatchDownTray());
        holder.item_yujichuchushu.setText(message.getNumber_HatchChickOut_Estimated());
        holder.item_jianpeidanlv.setText(message.getSurvivalyRate());
        holder.item_sipeilv.setText(message.getDeadRate());

        // Both branches set a color, because a recycled view keeps whatever background it had.
        // Even positions such as 0 and 2 are grey, and odd positions are white.
        if (position % 2 == 0) {
                holder.ll_buildhouseinfo.setBackgroundColor(context.getResources().getColor(R.color.greyf4f4f4));
            } else {
                holder.ll_buildhouseinfo.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        return convertView;
    }

    /**
     * Caches the cell lookups so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        TextView item_rufushijian;
        TextView item_yangzhichang;
        TextView item_zhouling;
        TextView item_shangfushuliang;
        TextView item_huopeidanshuliang;
        TextView item_sipeidanshuliang;
        TextView item_yujichuchushu;
        TextView item_jianpeidanlv;
        TextView item_sipeilv;
        LinearLayout ll_buildhouseinfo;
    }
}
