/*
 * Butter Knife binding for PoultryReportActvity: it finds the toolbar, both horizontal scroll
 * views and both lists by id, assigns them to the activity's fields, and clears those fields again
 * on unbind.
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

public class PoultryReportActvity_ViewBinding implements Unbinder {
  private PoultryReportActvity target;

  @UiThread
  public PoultryReportActvity_ViewBinding(PoultryReportActvity target) {
    // With no root given, views are looked up from the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoultryReportActvity_ViewBinding(PoultryReportActvity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or its view has another type, so the
    // layout and the field types must match.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.sv_title = Utils.findRequiredViewAsType(source, R.id.sv_title, "field 'sv_title'", NoScrollHorizontalScrollView.class);
    target.sv_report_detail = Utils.findRequiredViewAsType(source, R.id.sv_report_detail, "field 'sv_report_detail'", LinkedHorizontalScrollView.class);
    target.lv_buildhousename = Utils.findRequiredViewAsType(source, R.id.lv_buildhousename, "field 'lv_buildhousename'", ListView.class);
    target.lv_report_info = Utils.findRequiredViewAsType(source, R.id.lv_report_info, "field 'lv_report_info'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoultryReportActvity target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.sv_title = null;
    target.sv_report_detail = null;
    target.lv_buildhousename = null;
    target.lv_report_info = null;
  }
}
