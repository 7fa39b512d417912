/*
 * Adapts a list of CarsBean to grid cells, one item_cars view per entry showing its name and time.
 * Views are recycled through a ViewHolder kept in each view's tag. Item ids are taken from each
 * bean rather than from its position.
 */
package com.solnoto.ytzh.index.planorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.CarsBean;

import java.util.List;

public class CarsAdapter  extends BaseAdapter{
    /**
     * Holds the list reference passed to the constructor; count, items and ids are all read from
     * it on each call.
     */
    private List<CarsBean> carsBeen;
    private Context context;
    public CarsAdapter(Context context, List<CarsBean> carsBeen) {
        this.context = context;
        this.carsBeen = carsBeen;
    }

    @Override
    public int getCount() {
        return carsBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return carsBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // AdapterView listeners receive this value as their id argument, and CarsActivity toasts
        // it.
        return carsBeen.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
       final CarsBean carsBean=carsBeen.get(position);
        final ViewHolder viewHolder;
        // A fresh view is inflated and its two TextViews are looked up once. Recycled views reuse
        // the holder stored in their tag, which relies on every convertView having come from this
        // method.
        if(convertView==null) {
            viewHolder=new ViewHolder();
            // Passing false keeps the inflated cell detached, because the AdapterView attaches it
            // itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cars, parent, false);
            viewHolder.time= (TextView) convertView.findViewById(R.id.cars_time);
            viewHolder.name= (TextView) convertView.findViewById(R.id.cars_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(carsBean.getCarsname());
        viewHolder.time.setText(carsBean.getTime());
        return convertView;
    }
    private class ViewHolder {
        public TextView name, time;
    }
}
