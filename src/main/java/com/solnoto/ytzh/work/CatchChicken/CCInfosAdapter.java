/*
 * Feeds CCInfosBean rows into a ListView, each row showing name, farm, phone and time text. It
 * holds the very list the activity owns, so the activity changes that list and calls
 * notifyDataSetChanged instead of creating a new adapter.
 */
package com.solnoto.ytzh.work.CatchChicken;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnoto.ytzh.R;

import java.util.List;

public class CCInfosAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<CCInfosBean> list;

    /**
     * The list is kept by reference, not copied, and must not be null because getCount calls size
     * on it.
     */
    public CCInfosAdapter(Context context, List<CCInfosBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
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
        // Uses the record's ID as the row id; rows whose ID was absent all report 0, so ids may
        // repeat.
        return list.get(i).getID();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CCInfosBean message = list.get(i);
        ViewHolder viewHolder;
        // The four TextViews are inflated and looked up only for a new row; recycled rows reuse
        // the holder stored in the view's tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_catchscan, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.item_catchscan_name = (TextView) view.findViewById(R.id.item_catchscan_name);
            viewHolder.item_catchscan_factory = (TextView) view.findViewById(R.id.item_catchscan_factory);
            viewHolder.item_catchscan_phone = (TextView) view.findViewById(R.id.item_catchscan_phone);
            viewHolder.item_catchscan_time = (TextView) view.findViewById(R.id.item_catchscan_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.item_catchscan_name.setText(message.getEmployee_Name());
        viewHolder.item_catchscan_factory.setText(message.getBreedFactory_Name());
        viewHolder.item_catchscan_phone.setText(message.getEmployee_HandPhone());
        viewHolder.item_catchscan_time.setText(message.getTime());
        return view;
    }

    /**
     * Caches a row's TextViews so scrolling avoids repeated findViewById calls.
     */
    private class ViewHolder {
        private TextView item_catchscan_name;
        private TextView item_catchscan_factory;
        private TextView item_catchscan_phone;
        private TextView item_catchscan_time;

    }
}
