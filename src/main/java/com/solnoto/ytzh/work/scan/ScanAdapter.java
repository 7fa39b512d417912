/*
 * Turns a list of ScanBean into ListView rows, one per bean, each showing seven transport values
 * from item_infos. FumudaiScanResultActivity builds a new ScanAdapter with a one-element list
 * after each departure or arrival reply. Rows use the holder pattern: TextViews are looked up once
 * when a row is inflated and kept in its tag for reuse.
 */
package com.solnoto.ytzh.work.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.ScanBean;

import java.util.List;

public class ScanAdapter extends BaseAdapter {

    private Context context;
    private List<ScanBean> list;
    private LayoutInflater layoutInflater;

    public ScanAdapter(Context context, List<ScanBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The id given to click listeners is the transport log id stored in the bean.
        return list.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ScanBean bean = list.get(position);
        // Inflating with parent but false keeps the parent's layout params without attaching the
        // row; the ListView attaches it itself.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_infos, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.infos_carname = (TextView) convertView.findViewById(R.id.infos_carname);
            viewHolder.infos_driver = (TextView) convertView.findViewById(R.id.infos_driver);
            viewHolder.infos_phone = (TextView) convertView.findViewById(R.id.infos_phone);
            viewHolder.infos_fuhuachang = (TextView) convertView.findViewById(R.id.infos_fuhuachang);
            viewHolder.infos_leavetime = (TextView) convertView.findViewById(R.id.infos_leavetime);
            viewHolder.infos_yangzhichang = (TextView) convertView.findViewById(R.id.infos_yangzhichang);
            viewHolder.infos_daodashijian = (TextView) convertView.findViewById(R.id.infos_daodashijian);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows reuse their holder and skip the view lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each field is rewritten on every bind, so reused rows show only the current bean.
        viewHolder.infos_carname.setText(bean.getInfos_carname());
        viewHolder.infos_driver.setText(bean.getInfos_driver());
        viewHolder.infos_phone.setText(bean.getInfos_phone());
        viewHolder.infos_fuhuachang.setText(bean.getInfos_fuhuachang());
        viewHolder.infos_leavetime.setText(bean.getInfos_leavetime());
        viewHolder.infos_yangzhichang.setText(bean.getInfos_yangzhichang());
        viewHolder.infos_daodashijian.setText(bean.getInfos_daodashijian());
        return convertView;
    }

    private class ViewHolder {
        private TextView infos_carname; //车名称
        private TextView infos_driver; //司机名称
        private TextView infos_phone; //电话
        private TextView infos_fuhuachang; //孵化厂
        private TextView infos_leavetime; //离开孵化厂时间
        private TextView infos_yangzhichang; //养殖厂
        private TextView infos_daodashijian; //到达养殖厂时间
    }
}
