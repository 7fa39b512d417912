/*
 * Shows WeightBean records as list rows, with each row's ID, trip count and breed factory name.
 * Rows are recycled through a tagged ViewHolder. The list passed in is the same object the
 * activity clears and refills, and the adapter returns each record's ID as its item ID.
 */
package com.solnoto.ytzh.work.weighingsingle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoto.ytzh.R;

import java.util.List;

public class WeightlistAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<WeightBean> list;

    public WeightlistAdapter(Context context, List<WeightBean> list) {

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
        // The list activity forwards this value to the edit screen, so it has to be the record ID
        // and not the position.
        return list.get(i).getID();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
// 项目中实际使用的数据
        WeightBean message = list.get(i);
        ViewHolder viewHolder;
        // Only a fresh row inflates the layout and looks up its views. A recycled row reuses the
        // holder stored in its tag.
        if(view == null) {
            view = layoutInflater.inflate(R.layout.item_weightlist, viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.item_weight_item1 = (TextView) view.findViewById(R.id.item_weight_item1);
            viewHolder.item_weight_item2 = (TextView) view.findViewById(R.id.item_weight_item2);
            viewHolder.item_weight_item3 = (TextView) view.findViewById(R.id.item_weight_item3);
            viewHolder.item_weight_all = (LinearLayout) view.findViewById(R.id.item_weight_all);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Rows alternate by position, so row 0 is grey f4f4f4, row 1 is white, row 2 is grey, and
        // so on. Both branches must set a color, because a recycled row keeps its old background
        // otherwise.
        if (i % 2 == 0) {
            viewHolder.item_weight_all.setBackgroundColor(context.getResources().getColor(R.color.greyf4f4f4));
        } else {
            viewHolder.item_weight_all.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        viewHolder.item_weight_item1.setText("单号:"+message.getID());
        viewHolder.item_weight_item2.setText("车次:"+message.getCarNumber());
        // The car name is held in the bean but is not shown in the row.
        viewHolder.item_weight_item3.setText(message.getBreedFactory_Name());
        return view;
    }
    private class ViewHolder{
        private LinearLayout item_weight_all;
        private TextView item_weight_item1;
        private TextView item_weight_item2;
        private TextView item_weight_item3;
    }
}
