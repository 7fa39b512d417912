/*
 * Binds ChicksFragment's list view and refresh layout from an inflated view by resource id, and
 * unbind sets them back to null.
 */
package com.solnoto.ytzh.work.carsmannage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.ui.RefreshLayout;

public class ChicksFragment_ViewBinding implements Unbinder {
  private ChicksFragment target;

  @UiThread
  public ChicksFragment_ViewBinding(ChicksFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id in source, casts the view to the given class, and
    // throws if the view is missing.
    target.lv_infos_chicks = Utils.findRequiredViewAsType(source, R.id.lv_infos_chicks, "field 'lv_infos_chicks'", ListView.class);
    target.rfl_chicks = Utils.findRequiredViewAsType(source, R.id.rfl_chicks, "field 'rfl_chicks'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChicksFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_infos_chicks = null;
    target.rfl_chicks = null;
  }
}
