/*
 * Binds a list of ScanBean records to list rows, one row per record. Each row shows the driver,
 * the farm name and the creation time, each behind a fixed label. A row is inflated from
 * item_carsinfos only when the list view passes in no recycled view. Its three text views are
 * cached in a ViewHolder stored as the row's tag, so a reused row skips the lookups.
 */
package com.solnoto.ytzh.work.carsmannage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.ScanBean;

import java.util.List;

public class CarsInfosAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged; getCount, getItem, getItemId and getView all index straight into it.
     */
    private List<ScanBean> list;

    public CarsInfosAdapter(Context context, List<ScanBean> list) {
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
        // The row id comes from the bean's own id, not from the position, so item-click listeners
        // receive that record id.
        return list.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        ScanBean message = list.get(i);
        // A non-null view was inflated by this method earlier, so its tag is a ViewHolder. All
        // three texts are rewritten on every call because a recycled row still shows its previous
        // record.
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
        viewHolder.Employee_Name.setText("司机：" + message.getInfos_driver());
        viewHolder.Car_Name.setText("养殖场：" + message.getInfos_carname());
        viewHolder.CreateTime.setText("日期：" + message.getCreatetime());

        return view;
    }

    private class ViewHolder {
        private TextView Employee_Name, Car_Name, CreateTime;
    }
}
