/*
 * Turns a list of InhouseBean into ListView rows with four labelled text lines: batch, farm, date
 * and status. Rows are recycled through a ViewHolder stored in the view tag. The adapter reads the
 * list it was given each time it is asked for a count or a row.
 */
package com.solnoto.ytzh.index.shangpin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.InhouseBean;

import java.util.List;

/**
 *  入舍单列表ListView适配器
 */
public class InHouseAdapter extends BaseAdapter{
    private Context context;
    private List<InhouseBean> list;
    private LayoutInflater layoutInflater;

    public InHouseAdapter(Context context,List<InhouseBean> list){
        this.context=context;
        // The list is stored by reference. A fragment that appends to its own list and then calls
        // notifyDataSetChanged sees the new rows here.
        this.list=list;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the bean's own id, so two rows whose beans have equal ids share an item id.
        return list.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InhouseBean message=list.get(i);
        InHouseAdapter.ViewHolder holder;
        // A null view means there is no row to recycle. The row is inflated without attaching,
        // because the ListView attaches it, and the four text views are cached in the tag. A
        // recycled view reuses that cached holder.
        if(view==null){
            view=layoutInflater.inflate(R.layout.item_inhouse,viewGroup,false);
            holder=new InHouseAdapter.ViewHolder();
            holder.inhouse_pici= (TextView) view.findViewById(R.id.inhouse_pici);
            holder.inhouse_yangzhichang= (TextView)view.findViewById(R.id.inhouse_yangzhichang);
            holder.inhouse_riqi= (TextView)view.findViewById(R.id.inhouse_riqi);
            holder.inhouse_zhangtai= (TextView)view.findViewById(R.id.inhouse_zhangtai);
            view.setTag(holder);
        }else{
            holder=(InHouseAdapter.ViewHolder)view.getTag();
        }
        holder.inhouse_pici.setText("批次："+message.getPici());
        holder.inhouse_yangzhichang.setText("养殖场："+message.getYangzhichang());
        holder.inhouse_riqi.setText("日期："+message.getRiqi());
        holder.inhouse_zhangtai.setText("状态："+message.getZhuangtai());
        return view;
    }

    private class ViewHolder{
        //批次  养殖场  日期  状态
        private TextView inhouse_pici,inhouse_yangzhichang,inhouse_riqi,inhouse_zhangtai;
    }


}
