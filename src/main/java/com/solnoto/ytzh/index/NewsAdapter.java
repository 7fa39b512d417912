/*
 * Adapts a list of NewsBean rows to ListView rows built from item_index. A row is inflated only
 * when no recycled view is passed in. Its child views are then cached in a ViewHolder on the
 * view's tag, and later calls reuse that holder. getItemId returns each bean's database id, which
 * IndexFragment uses for routing and deletion. The list is kept by reference, so the caller's list
 * is what gets displayed.
 */
package com.solnoto.ytzh.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.NewsBean;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<NewsBean> list;

    public NewsAdapter(Context context, List<NewsBean> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null list throws here on the first count.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The bean's database id becomes the row id passed to item click and long-click listeners.
        return list.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        NewsBean message = list.get(i);

        ViewHolder viewHolder = null;


        // A null view means there is nothing to recycle, so a new row is built and its lookups
        // cached once.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_index, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.item_index_pic = (ImageView) view.findViewById(R.id.item_index_pic);
            viewHolder.item_index_title = (TextView) view.findViewById(R.id.item_index_title);
            viewHolder.item_index_content = (TextView) view.findViewById(R.id.item_index_content);
            viewHolder.item_index_time = (TextView) view.findViewById(R.id.item_index_time);
            viewHolder.item_index_red = (TextView) view.findViewById(R.id.item_index_red);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Glide shows the launcher icon while the image at the bean's url loads, and again if the
        // load fails.
        Glide.with(context)
                .load(message.getUrl())
                .error(R.mipmap.ic_launcher_round)
                .placeholder(R.mipmap.ic_launcher_round)
                .into(viewHolder.item_index_pic);


        viewHolder.item_index_title.setText(message.getTitle());
        viewHolder.item_index_content.setText(message.getContent());
        viewHolder.item_index_time.setText(message.getTime());
        // The red marker is hidden for every row here, whatever the bean's red value.
        viewHolder.item_index_red.setVisibility(View.INVISIBLE);

        return view;

    }


    /**
     * Caches a row's child views so recycled rows skip repeated findViewById calls.
     */
    private class ViewHolder {
        private ImageView item_index_pic;
        private TextView item_index_title;
        private TextView item_index_content;
        private TextView item_index_time;
        private TextView item_index_red;
    }


}
