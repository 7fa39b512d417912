package com.solnoto.ytzh.work.Hatchery;

import android.content.Context;

import com.solnoto.ytzh.work.scan.BreedAdapter;

import java.util.List;

/**
 * Lists the hatcheries by name; the row id is the hatchery id.
 */
public class HatcheryAdapter extends BreedAdapter {

    public HatcheryAdapter(Context context, List<HatcheryBean> list) {
        super(context, list);
    }
}
