/*
 * Feeds a RecyclerView with one item_shangpinpianqu card per area bean, showing the area name and
 * three preformatted count strings. The list is held by reference, so the cards show whatever its
 * owner last put in it. getItemId exposes each bean's id so a click position can be mapped to an
 * area.
 */
package com.solnoto.ytzh.index.shangpin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.ShangpinPianquBean;

import java.util.List;

public class ShangpinPianquAdapter extends RecyclerView.Adapter<ShangpinPianquAdapter.MyViewHolder> {

    private Context mContext;
    private List<ShangpinPianquBean> mList;


    /**
     * Keeps the caller's list without copying it; item count and bound data follow that list.
     */
    public ShangpinPianquAdapter(Context mContext, List<ShangpinPianquBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Inflates against parent with attachToRoot false, so layout params come from the RecyclerView
     * while the RecyclerView attaches the view itself.
     */
    @Override
    public ShangpinPianquAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 指定自定义的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shangpinpianqu, parent, false);
        // 实例化viewholder
        return new ShangpinPianquAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ShangpinPianquAdapter.MyViewHolder holder, int position) {
        // 绑定数据
        final ShangpinPianquBean shangpinPianquBean = mList.get(position);
        // Only the name gets a prefix here; the other three strings already carry theirs, e.g.
        // "存栏:5".
        holder.getShangpinpianqu_name().setText("片区:" + shangpinPianquBean.getPianqu());
        holder.getShangpinpianqu_zonglan().setText(shangpinPianquBean.getZonglan());
        holder.getShangpinpianqu_cunlan().setText(shangpinPianquBean.getCunlan());
        holder.getShangpinpianqu_konglan().setText(shangpinPianquBean.getKonglan());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the bean's id instead of the default NO_ID, letting callers map a position to its
     * area id; the position must lie within mList.
     */
    @Override
    public long getItemId(int postion) {
        return mList.get(postion).getId();
    }


    /**
     * 自定义的viewholder
     */

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The four TextViews are found once per holder, so binding a recycled card does not search
         * its view tree again.
         */
        private TextView shangpinpianqu_name;
        private TextView shangpinpianqu_zonglan;
        private TextView shangpinpianqu_cunlan;
        private TextView shangpinpianqu_konglan;

        public MyViewHolder(View itemView) {
            super(itemView);

            shangpinpianqu_name = itemView.findViewById(R.id.shangpinpianqu_name);
            shangpinpianqu_zonglan = itemView.findViewById(R.id.shangpinpianqu_zonglan);
            shangpinpianqu_cunlan = itemView.findViewById(R.id.shangpinpianqu_cunlan);
            shangpinpianqu_konglan = itemView.findViewById(R.id.shangpinpianqu_konglan);
        }


        public TextView getShangpinpianqu_name() {
            return shangpinpianqu_name;
        }

        public TextView getShangpinpianqu_zonglan() {
            return shangpinpianqu_zonglan;
        }

        public TextView getShangpinpianqu_cunlan() {
            return shangpinpianqu_cunlan;
        }

        public TextView getShangpinpianqu_konglan() {
            return shangpinpianqu_konglan;
        }
    }
}
