/*
 * Turns a list of MaojiScanBean into ListView rows, one row per bean, each showing nine text
 * values from item_maojiinfos. Rows use the holder pattern: when a row is first inflated its
 * TextViews are found once and stored in the view's tag, and recycled rows reuse them. The row id
 * reported to click listeners is the bean's own id rather than its position.
 */
package com.solnoto.ytzh.work.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.MaojiScanBean;

import java.util.List;

/**
 * 毛鸡
 */

public class MaojiScanAdapter extends BaseAdapter {

    private Context context;
    private List<MaojiScanBean> list;
    private LayoutInflater layoutInflater;

    public MaojiScanAdapter(Context context, List<MaojiScanBean> list) {
        this.context = context;
        this.list = list;
        // The inflater is obtained once here and reused for every new row.
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // Click callbacks receive this bean id as their id argument, not the list index.
        return list.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        MaojiScanBean bean = list.get(position);
        // Inflating with parent but false keeps the parent's layout params without attaching the
        // row; the ListView attaches it itself.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_maojiinfos, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.infosmaoji_carname = (TextView) convertView.findViewById(R.id.infosmaoji_carname);
            viewHolder.infosmaoji_driver = (TextView) convertView.findViewById(R.id.infosmaoji_driver);
            viewHolder.infosmaoji_phone = (TextView) convertView.findViewById(R.id.infosmaoji_phone);
            viewHolder.infosmaoji_yangzhichang = (TextView) convertView.findViewById(R.id.infosmaoji_yangzhichang);
            viewHolder.infosmaoji_daodayangzhichangshijian = (TextView) convertView.findViewById(R.id.infosmaoji_daodayangzhichangshijian);
            viewHolder.infosmaoji_likaiyangzhichang = (TextView) convertView.findViewById(R.id.infosmaoji_likaiyangzhichang);
            viewHolder.infosmaoji_shipingchang = (TextView) convertView.findViewById(R.id.infosmaoji_shipingchang);
            viewHolder.infosmaoji_daodashipchang = (TextView) convertView.findViewById(R.id.infosmaoji_daodashipchang);
            viewHolder.infosmaoji_daodaguajipingtai = (TextView) convertView.findViewById(R.id.infosmaoji_daodaguajipingtai);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so no view lookups are repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so a recycled row never keeps text from the bean it
        // showed before.
        viewHolder.infosmaoji_carname.setText(bean.getInfos_carname());
        viewHolder.infosmaoji_driver.setText(bean.getInfos_driver());
        viewHolder.infosmaoji_phone.setText(bean.getInfos_phone());
        viewHolder.infosmaoji_yangzhichang.setText(bean.getInfos_yangzhichang());
        viewHolder.infosmaoji_daodayangzhichangshijian.setText(bean.getDaodayangzhichang());
        viewHolder.infosmaoji_likaiyangzhichang.setText(bean.getLikaiyangzhichang());
        viewHolder.infosmaoji_shipingchang.setText(bean.getShipingchang());
        viewHolder.infosmaoji_daodashipchang.setText(bean.getDaodashipingchang());
        viewHolder.infosmaoji_daodaguajipingtai.setText(bean.getDaodaguajipingtai());
        return convertView;
    }

    /**
     * Cached TextViews of one row, stored as the row view's tag.
     */
    private class ViewHolder {
        private TextView infosmaoji_carname; //车名称
        private TextView infosmaoji_driver; //司机名称
        private TextView infosmaoji_phone; //电话
        private TextView infosmaoji_yangzhichang; //养殖厂
        private TextView infosmaoji_daodayangzhichangshijian; //到达养殖厂时间
        private TextView infosmaoji_likaiyangzhichang; //离开养殖厂时间
        private TextView infosmaoji_shipingchang; //食品厂
        private TextView infosmaoji_daodashipchang; //到达食品厂时间
        private TextView infosmaoji_daodaguajipingtai; //挂鸡平台时间
    }
}
