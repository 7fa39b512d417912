package com.solnoto.ytzh.work.breedpoultry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.FactryBean;

import java.util.List;

/**
 * One check box per farm. checks is parallel to list: index i holds the state of farm i, and
 * ticking a box writes into it, so the caller reads the choice from its own list.
 */
public class FactryAdapter extends BaseAdapter {

    private List<FactryBean> list;
    private List<Boolean> checks;
    private LayoutInflater layoutInflater;

    public FactryAdapter(Context context, List<FactryBean> list, List<Boolean> checks) {
        this.list = list;
        this.checks = checks;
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

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_factry, parent, false);
        }
        CheckBox check = (CheckBox) convertView.findViewById(R.id.item_factry_check);
        // The old listener goes first, so setting a recycled box's state does not write into the
        // row it showed before.
        check.setOnCheckedChangeListener(null);
        check.setText(list.get(position).getName());
        check.setChecked(checks.get(position));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checks.set(position, isChecked);
            }
        });
        return convertView;
    }
}
