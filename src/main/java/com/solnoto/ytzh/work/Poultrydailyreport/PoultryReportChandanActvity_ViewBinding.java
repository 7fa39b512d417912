/*
 * Links the activity's @BindView fields to views in its layout and releases them again. The
 * one-argument constructor looks the views up under the activity's decor view. Each lookup
 * requires a view with that id and type, and the error names the field when one is missing. unbind
 * sets every bound field back to null.
 */
package com.solnoto.ytzh.work.Poultrydailyreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.ui.LinkedHorizontalScrollView;
import com.solnoto.ytzh.ui.NoScrollHorizontalScrollView;

public class PoultryReportChandanActvity_ViewBinding implements Unbinder {
  private PoultryReportChandanActvity target;

  @UiThread
  public PoultryReportChandanActvity_ViewBinding(PoultryReportChandanActvity target) {
    // The decor view holds the whole window, so any id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoultryReportChandanActvity_ViewBinding(PoultryReportChandanActvity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.sv_title = Utils.findRequiredViewAsType(source, R.id.sv_title_chandan, "field 'sv_title'", NoScrollHorizontalScrollView.class);
    target.sv_report_detail = Utils.findRequiredViewAsType(source, R.id.sv_report_detail_chandan, "field 'sv_report_detail'", LinkedHorizontalScrollView.class);
    target.lv_buildhousename = Utils.findRequiredViewAsType(source, R.id.lv_buildhousename_chandan, "field 'lv_buildhousename'", ListView.class);
    target.lv_report_info = Utils.findRequiredViewAsType(source, R.id.lv_report_info_chandan, "field 'lv_report_info'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoultryReportChandanActvity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.sv_title = null;
    target.sv_report_detail = null;
    target.lv_buildhousename = null;
    target.lv_report_info = null;
  }
}
