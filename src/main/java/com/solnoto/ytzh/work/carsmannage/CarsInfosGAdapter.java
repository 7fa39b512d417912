/*
 * Binds a list of MaojiScanBean records to list rows, using the same item_carsinfos layout and the
 * same driver, farm and date labels as the ScanBean adapter. Only the bean type and the date
 * getter (getCreateTime) differ. New rows are inflated only when no recycled view is passed in,
 * and the looked-up text views are cached in a ViewHolder set as the row's tag.
 */
package com.solnoto.ytzh.work.carsmannage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.MaojiScanBean;

import java.util.List;

public class CarsInfosGAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference from the caller; size and indexing are read live on each call, so an
     * emptied list makes getCount return 0.
     */
    private List<MaojiScanBean> list;

    public CarsInfosGAdapter(Context context, List<MaojiScanBean> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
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
        // Row ids are the beans' own ids, which is the value an item-click listener gets as its id
        // argument.
        return list.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        MaojiScanBean message = list.get(i);
        // Recycled rows carry the ViewHolder tag set below, so only fresh rows pay for inflation
        // and findViewById.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_carsinfos, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.Employee_Name = (TextView) view.findViewById(R.id.Employee_Name);
            viewHolder.Car_Name = (TextView) view.findViewById(R.id.Car_Name);
            viewHolder.CreateTime = (TextView) view.findViewById(R.id.CreateTime);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Set on every call, including for recycled rows, so no text from a previously bound
        // record is left behind.
        viewHolder.Employee_Name.setText("司机：" + message.getInfos_driver());
        viewHolder.Car_Name.setText("养殖场：" + message.getInfos_carname());
        viewHolder.CreateTime.setText("日期：" + message.getCreateTime());

        return view;
    }

    private class ViewHolder {
        private TextView Employee_Name, Car_Name, CreateTime;
    }
}
