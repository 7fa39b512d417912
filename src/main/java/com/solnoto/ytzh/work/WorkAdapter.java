/*
 * Binds a list of WorkBean entries to grid tiles, each an item_work view showing the bean's image
 * resource and text. Each bean's own id is reported as the item id, so a click can be mapped to a
 * tile kind whatever its position.
 */
package com.solnoto.ytzh.work;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.WorkBean;

import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.MyViewHolder>{
    private Context mContext;
    private List<WorkBean> mList;

    public WorkAdapter(Context mContext, List<WorkBean> mList) {
        this.mContext = mContext;
        // The caller's list is held by reference, so changes the caller makes to it show after a
        // notify call.
        this.mList = mList;
    }

    @Override
    public WorkAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_work,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkAdapter.MyViewHolder holder, int position) {
        WorkBean workBean = mList.get(position);
        holder.getImageView().setImageResource(workBean.getImg());
        holder.getTextView().setText(workBean.getText());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public List<WorkBean> getmList() {
        return mList;
    }

    /**
     * Returns the bean's id rather than the position; a tile at position 0 with id 5 yields 5.
     */
    @Override
    public long getItemId(int position) {
        return mList.get(position).getId();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView textView;

        /**
         * Looks up the two child views once per holder, so binding only sets their content.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.item_work_iv);
            textView = (TextView)itemView.findViewById(R.id.item_work_tv);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getTextView() {
            return textView;
        }
    }
}
