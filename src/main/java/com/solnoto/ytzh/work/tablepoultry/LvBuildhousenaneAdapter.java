package com.solnoto.ytzh.work.tablepoultry;

import android.content.Context;

import com.solnoto.ytzh.bean.ReportString;
import com.solnoto.ytzh.work.scan.BreedAdapter;

import java.util.List;

/**
 * The fixed left column of a report table: one row per ReportString showing its text, with its id
 * as the row id. item_breed rows have a fixed height; the right-hand rows need the same one for
 * both lists to line up.
 */
public class LvBuildhousenaneAdapter extends BreedAdapter {

    public LvBuildhousenaneAdapter(Context context, List<ReportString> list) {
        super(context, list);
    }
}
