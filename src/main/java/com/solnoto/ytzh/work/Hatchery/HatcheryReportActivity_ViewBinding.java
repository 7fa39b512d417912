/*
 * Binds HatcheryReportActivity's annotated view fields by id and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as the root to search. The two-argument
 * constructor looks up each field with findRequiredViewAsType, which in ButterKnife throws when
 * the view is missing or has another type. unbind nulls every field and may be called only once.
 */
package com.solnoto.ytzh.work.Hatchery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.ui.LinkedHorizontalScrollView;
import com.solnoto.ytzh.ui.NoScrollHorizontalScrollView;

public class HatcheryReportActivity_ViewBinding implements Unbinder {
  private HatcheryReportActivity target;

  @UiThread
  public HatcheryReportActivity_ViewBinding(HatcheryReportActivity target) {
    // Searching from the decor view covers the whole activity layout, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HatcheryReportActivity_ViewBinding(HatcheryReportActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.sv_title = Utils.findRequiredViewAsType(source, R.id.sv_title_hatchery, "field 'sv_title'", NoScrollHorizontalScrollView.class);
    target.sv_report_detail = Utils.findRequiredViewAsType(source, R.id.sv_report_detail_hatchery, "field 'sv_report_detail'", LinkedHorizontalScrollView.class);
    target.lv_buildhousename = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lv_buildhousename'", ListView.class);
    target.lv_report_info = Utils.findRequiredViewAsType(source, R.id.lv_report_info_right, "field 'lv_report_info'", ListView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HatcheryReportActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.mToolbar = null;
    target.sv_title = null;
    target.sv_report_detail = null;
    target.lv_buildhousename = null;
    target.lv_report_info = null;
    target.ll_main = null;
    target.tv_toolbar_title = null;
  }
}
