/*
 * Shows one grid cell per FumudaiBean, picking an icon and a fixed label from the bean's id and
 * appending its number. The list is held by reference, so whoever changes it must replace or
 * notify the adapter; FumudaiFragment builds a new adapter over a refilled list on each load.
 * getItemId exposes the bean id, which the fragment passes on as the status that ThreeTypeActivity
 * branches on.
 */
package com.solnoto.ytzh.index.fumudai;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.FumudaiBean;

import java.util.List;

public class FumudaiAdapter extends RecyclerView.Adapter<FumudaiAdapter.MyViewHolder>{

    private Context mContext;
    private List<FumudaiBean> mList;

    public FumudaiAdapter(Context context, List<FumudaiBean> list){
        this.mContext=context;
        this.mList=list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the cell take the grid's layout params,
        // while RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fumudai, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FumudaiBean fumudaiBean = mList.get(position);
        // Ids 0, 1 and 2 each pick their own drawable and label, and the label is followed by the
        // bean's number; for example, id 2 with number 5 shows the third label followed by "5".
        if (fumudaiBean.getId()==0){
            holder.getItem_fumudai_iv().setImageResource(R.drawable.konglan);
            holder.getItem_fumudai_tv().setText("空栏:  "+fumudaiBean.getNumber());
        }else if (fumudaiBean.getId()==1){
            holder.getItem_fumudai_iv().setImageResource(R.drawable.youchengqi);
            holder.getItem_fumudai_tv().setText("育雏育成期:  "+fumudaiBean.getNumber());
        }else if (fumudaiBean.getId()==2){
            holder.getItem_fumudai_iv().setImageResource(R.drawable.chandanqi);
            holder.getItem_fumudai_tv().setText("产蛋期:  "+fumudaiBean.getNumber());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the bean's id rather than the position, so a click handler can turn a tapped
        // cell back into its 0/1/2 code.
        return mList.get(position).getId();
    }

    /**
     * Looks up both child views once per inflated cell, so binding does not search the view tree
     * again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView item_fumudai_iv;
        private TextView item_fumudai_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_fumudai_iv = (ImageView) itemView.findViewById(R.id.item_fumudai_iv);
            item_fumudai_tv = (TextView) itemView.findViewById(R.id.item_fumudai_tv);
        }

        public ImageView getItem_fumudai_iv() {
            return item_fumudai_iv;
        }

        public TextView getItem_fumudai_tv() {
            return item_fumudai_tv;
        }

    }

}
