/*
 * Feeds a ListView with one row per ThreeTypeBean, showing the farm name and the bean's two
 * prepared text lines on alternating background colours. Rows are recycled through a ViewHolder
 * kept in each row's tag, so findViewById runs only when a row is first inflated.
 */
package com.solnoto.ytzh.index.fumudai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.ThreeTypeBean;

import java.util.List;

public class ThreeTypeAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<ThreeTypeBean> list;
    private Context context;

    public ThreeTypeAdapter(Context context, List<ThreeTypeBean> list) {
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
        // The row id is the farm id from the bean, not the position.
        return list.get(position).getYangzhichangid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ThreeTypeBean message = list.get(position);

        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse, so one is inflated and its child
        // views are cached in a new holder; otherwise the cached holder is taken from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_threetype, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.item_three_yangzhichang = (TextView) convertView.findViewById(R.id.item_three_yangzhichang);
            viewHolder.item_three_item1 = (TextView) convertView.findViewById(R.id.item_three_item1);
            viewHolder.item_three_item2 = (TextView) convertView.findViewById(R.id.item_three_item2);
            viewHolder.item_three_ll= (LinearLayout) convertView.findViewById(R.id.item_three_ll);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The colour is set on every bind, not only at inflation, because a recycled row may come
        // from a position of the other parity. Even positions get the grey and odd positions
        // white.
        if (position%2==0){
            viewHolder.item_three_ll.setBackgroundColor(context.getResources().getColor(R.color.greyf4f4f4));
        }else {
            viewHolder.item_three_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // All three texts are rewritten every time, so a reused row shows no leftover content.
        viewHolder.item_three_yangzhichang.setText(message.getYangzhichangname());
        viewHolder.item_three_item1.setText(message.getFirstitem());
        viewHolder.item_three_item2.setText(message.getSeconditem());

        return convertView;
    }

    private class ViewHolder {

        private TextView item_three_yangzhichang;
        private TextView item_three_item1;
        private TextView item_three_item2;
        private LinearLayout item_three_ll;
    }
}
