package com.solnoto.ytzh.index.planorder;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.solnoto.ytzh.bean.ChickenDBean;

import java.util.List;

/**
 * Rows of the chick driver bill list, one per bean.
 */
public class ChickenDBAdapter extends ArrayAdapter<ChickenDBean> {

    public ChickenDBAdapter(Context context, List<ChickenDBean> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
