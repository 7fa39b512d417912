package com.solnoto.ytzh.work.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.BreedBean;

import java.util.List;

/**
 * Shows the names of the caller's (id, name) list, one row per bean. The list is kept by
 * reference, so a caller that refills it calls notifyDataSetChanged.
 */
public class BreedAdapter extends BaseAdapter {

    private List<? extends BreedBean> list;
    private LayoutInflater layoutInflater;

    public BreedAdapter(Context context, List<? extends BreedBean> list) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The row id is the bean's id, so item-click listeners receive it as their id argument.
     */
    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_breed, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_breed_name)).setText(list.get(position).getName());
        return convertView;
    }
}
