/*
 * Binds a list of TablePBean records to ListView rows, one row per entry, each with a name line
 * and up to seven numbered detail slots. getView inflates item_tablep and collects its views into
 * a ViewHolder. For each slot whose days value in the bean's details is non-null, it shows the
 * slot's layout and its companion view. It then fills in days and the values labelled survival
 * rate, deaths and culls. Slots with a null days value keep whatever the layout defines, and the
 * list is read by reference, so the owner edits it in place and calls notifyDataSetChanged to
 * refresh.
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
import com.solnoto.ytzh.bean.TablePBean;

import java.util.List;

public class XFactryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list itself, not a copy, so getCount, getItem and getView always read its
     * current contents.
     */
    private List<TablePBean> list;

    public XFactryAdapter(Context context, List<TablePBean> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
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
        // The row id is the factory id from the bean, not the position; ChangleFragment's click
        // listener receives this value as its id argument and forwards it to ReportActivity.
        return list.get(position).getBreedFactory_id();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TablePBean message = list.get(position);
        // A fresh row is inflated on every call and convertView is not used, so each row starts
        // from the layout's own visibility and text, and the VISIBLE calls below never have to be
        // reset for another item.
        View view = layoutInflater.inflate(R.layout.item_tablep, parent, false);
        // The holder is local to this call and is not stored as the view's tag; it only groups the
        // lookups for the binding code below.
        ViewHolder holder = new ViewHolder();

        holder.tab_breedFactory_name = (TextView) view.findViewById(R.id.tab_breedFactory_name);

        holder.tab_days1 = (TextView) view.findViewById(R.id.tab_days1);
        holder.tab_dienub1 = (TextView) view.findViewById(R.id.tab_dienub1);
        holder.tab_obs1 = (TextView) view.findViewById(R.id.tab_obs1);
        holder.tab_days2 = (TextView) view.findViewById(R.id.tab_days2);
        holder.tab_dienub2 = (TextView) view.findViewById(R.id.tab_dienub2);
        holder.tab_obs2 = (TextView) view.findViewById(R.id.tab_obs2);
        holder.ll_tb1 = (LinearLayout) view.findViewById(R.id.ll_tb1);
        holder.ll_tb2 = (LinearLayout) view.findViewById(R.id.ll_tb2);

        holder.tab_days3 = (TextView) view.findViewById(R.id.tab_days3);
        holder.tab_dienub3 = (TextView) view.findViewById(R.id.tab_dienub3);
        holder.tab_obs3 = (TextView) view.findViewById(R.id.tab_obs3);
        holder.ll_tb3 = (LinearLayout) view.findViewById(R.id.ll_tb3);

        holder.tab_days4 = (TextView) view.findViewById(R.id.tab_days4);
        holder.tab_dienub4 = (TextView) view.findViewById(R.id.tab_dienub4);
        holder.tab_obs4 = (TextView) view.findViewById(R.id.tab_obs4);
        holder.ll_tb4 = (LinearLayout) view.findViewById(R.id.ll_tb4);

        holder.tab_days5 = (TextView) view.findViewById(R.id.tab_days5);
        holder.tab_dienub5 = (TextView) view.findViewById(R.id.tab_dienub5);
        holder.tab_obs5 = (TextView) view.findViewById(R.id.tab_obs5);
        holder.ll_tb5 = (LinearLayout) view.findViewById(R.id.ll_tb5);

        holder.tab_days6 = (TextView) view.findViewById(R.id.tab_days6);
        holder.tab_dienub6 = (TextView) view.findViewById(R.id.tab_dienub6);
        holder.tab_obs6 = (TextView) view.findViewById(R.id.tab_obs6);
        holder.ll_tb6 = (LinearLayout) view.findViewById(R.id.ll_tb6);

        holder.tab_days7 = (TextView) view.findViewById(R.id.tab_days7);
        holder.tab_dienub7 = (TextView) view.findViewById(R.id.tab_dienub7);
        holder.tab_obs7 = (TextView) view.findViewById(R.id.tab_obs7);
        holder.ll_tb7 = (LinearLayout) view.findViewById(R.id.ll_tb7);

        // Each view_v view is made visible together with the ll_tb layout of the same number.
        holder.view_v1=(TextView)view.findViewById(R.id.view_v1);
        holder.view_v2=(TextView)view.findViewById(R.id.view_v2);
        holder.view_v3=(TextView)view.findViewById(R.id.view_v3);
        holder.view_v4=(TextView)view.findViewById(R.id.view_v4);
        holder.view_v5=(TextView)view.findViewById(R.id.view_v5);
        holder.view_v6=(TextView)view.findViewById(R.id.view_v6);
        holder.view_v7=(TextView)view.findViewById(R.id.view_v7);


        holder.tab_chenghuolv1 = (TextView) view.findViewById(R.id.tab_chenghuolv1);
        holder.tab_chenghuolv2 = (TextView) view.findViewById(R.id.tab_chenghuolv2);
        holder.tab_chenghuolv3 = (TextView) view.findViewById(R.id.tab_chenghuolv3);
        holder.tab_chenghuolv4 = (TextView) view.findViewById(R.id.tab_chenghuolv4);
        holder.tab_chenghuolv5 = (TextView) view.findViewById(R.id.tab_chenghuolv5);
        holder.tab_chenghuolv6 = (TextView) view.findViewById(R.id.tab_chenghuolv6);
        holder.tab_chenghuolv7 = (TextView) view.findViewById(R.id.tab_chenghuolv7);


        // A null name still prints, as the label followed by null, because string concatenation
        // turns null into text.
        holder.tab_breedFactory_name.setText("场:  "+message.getBreedFactory_name());



        // Each of the seven blocks keys on the days value alone: a slot with non-null days is
        // shown even if its other fields are null, and those then render as their label followed
        // by null. getDetailses must return non-null here.
        if (message.getDetailses().getDays1()!=null) {
            holder.ll_tb1.setVisibility(View.VISIBLE);
            holder.view_v1.setVisibility(View.VISIBLE);

            // The slot number is part of the days label, so days "35" in slot 1 shows as 日龄1:35.
            holder.tab_days1.setText("日龄1:" + message.getDetailses().getDays1());
            // The rate string arrives already formatted as a percentage by ChangleFragment, for
            // example 98.5%.
            holder.tab_chenghuolv1.setText("成活率:"+message.getDetailses().getChenghuolv1());
            holder.tab_dienub1.setText("死亡:" + message.getDetailses().getDienumber1());
            holder.tab_obs1.setText("淘汰:" + message.getDetailses().getObs1());
        }
        // Slot 2 follows the same rule as slot 1: shown only when days2 is non-null, otherwise
        // left as the layout defines it.
        if (message.getDetailses().getDays2()!=null) {

            holder.ll_tb2.setVisibility(View.VISIBLE);
            holder.view_v2.setVisibility(View.VISIBLE);

            holder.tab_days2.setText("日龄2:" + message.getDetailses().getDays2());
            holder.tab_chenghuolv2.setText("成活率:"+message.getDetailses().getChenghuolv2());
            holder.tab_dienub2.setText("死亡:" + message.getDetailses().getDienumber2());
            holder.tab_obs2.setText("淘汰:" + message.getDetailses().getObs2());
        }

        // Slots 3 to 7 repeat the same pattern, each reading the getters with its own number.
        if (message.getDetailses().getDays3()!=null) {
            holder.ll_tb3.setVisibility(View.VISIBLE);
            holder.view_v3.setVisibility(View.VISIBLE);

            holder.tab_days3.setText("日龄3:" + message.getDetailses().getDays3());
            holder.tab_chenghuolv3.setText("成活率:"+message.getDetailses().getChenghuolv3());
            holder.tab_dienub3.setText("死亡:" + message.getDetailses().getDienumber3());
            holder.tab_obs3.setText("淘汰:" + message.getDetailses().getObs3());
        }
        if (message.getDetailses().getDays4()!=null) {
            holder.ll_tb4.setVisibility(View.VISIBLE);
            holder.view_v4.setVisibility(View.VISIBLE);

            holder.tab_days4.setText("日龄4:" + message.getDetailses().getDays4());
            holder.tab_chenghuolv4.setText("成活率:"+message.getDetailses().getChenghuolv4());
            holder.tab_dienub4.setText("死亡:" + message.getDetailses().getDienumber4());
            holder.tab_obs4.setText("淘汰:" + message.getDetailses().getObs4());
        }
        if (message.getDetailses().getDays5()!=null) {
            holder.ll_tb5.setVisibility(View.VISIBLE);
            holder.view_v5.setVisibility(View.VISIBLE);

            holder.tab_days5.setText("日龄5:" + message.getDetailses().getDays5());
            holder.tab_chenghuolv5.setText("成活率:"+message.getDetailses().getChenghuolv5());
            holder.tab_dienub5.setText("死亡:" + message.getDetailses().getDienumber5());
            holder.tab_obs5.setText("淘汰:" + message.getDetailses().getObs5());
        }
        if (message.getDetailses().getDays6()!=null) {
            holder.ll_tb6.setVisibility(View.VISIBLE);
            holder.view_v6.setVisibility(View.VISIBLE);

            holder.tab_days6.setText("日龄6:" + message.getDetailses().getDays6());
            holder.tab_chenghuolv6.setText("成活率:"+message.getDetailses().getChenghuolv6());
            holder.tab_dienub6.setText("死亡:" + message.getDetailses().getDienumber6());
            holder.tab_obs6.setText("淘汰:" + message.getDetailses().getObs6());
        }
        // Slot 7 is the last one the row can show; ChangleFragment fills at most seven slots per
        // factory.
        if (message.getDetailses().getDays7()!=null) {
            holder.ll_tb7.setVisibility(View.VISIBLE);
            holder.view_v7.setVisibility(View.VISIBLE);

            holder.tab_days7.setText("日龄7:" + message.getDetailses().getDays7());
            holder.tab_chenghuolv7.setText("成活率:"+message.getDetailses().getChenghuolv7());
            holder.tab_dienub7.setText("死亡:" + message.getDetailses().getDienumber7());
            holder.tab_obs7.setText("淘汰:" + message.getDetailses().getObs7());
        }



        // The row is returned whether or not any slot was filled; with every days value null, only
        // the name line carries data.
        return view;
    }

    /**
     * Holds the row's views: one name view and seven numbered groups, each made of a days, deaths,
     * culls and rate view, a container layout and a companion view. The fields are written and
     * read only within a single getView call.
     */
    private class ViewHolder {

        private TextView tab_breedFactory_name;

        private TextView tab_days1;
        private TextView tab_dienub1;
        private TextView tab_obs1;
        private LinearLayout ll_tb1;

        private TextView tab_days2;
        private TextView tab_dienub2;
        private TextView tab_obs2;
        private LinearLayout ll_tb2;

        private TextView tab_days3;
        private TextView tab_dienub3;
        private TextView tab_obs3;
        private LinearLayout ll_tb3;


        private TextView tab_days4;
        private TextView tab_dienub4;
        private TextView tab_obs4;
        private LinearLayout ll_tb4;


        private TextView tab_days5;
        private TextView tab_dienub5;
        private TextView tab_obs5;
        private LinearLayout ll_tb5;


        private TextView tab_days6;
        private TextView tab_dienub6;
        private TextView tab_obs6;
        private LinearLayout ll_tb6;


        private TextView tab_days7;
        private TextView tab_dienub7;
        private TextView tab_obs7;
        private LinearLayout ll_tb7;



        private TextView view_v1;
        private TextView view_v2;
        private TextView view_v3;
        private TextView view_v4;
        private TextView view_v5;
        private TextView view_v6;
        private TextView view_v7;


        private TextView tab_chenghuolv1;
        private TextView tab_chenghuolv2;
        private TextView tab_chenghuolv3;
        private TextView tab_chenghuolv4;
        private TextView tab_chenghuolv5;
        private TextView tab_chenghuolv6;
        private TextView tab_chenghuolv7;


    }

}
