/*
 * Binds the fragment's ListView and RefreshLayout from the source view by id;
 * findRequiredViewAsType fails if either view is missing or has the wrong type. unbind sets both
 * fields and the stored target to null, and a second call throws IllegalStateException because
 * target is already null.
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

public class GrossChickenFragment_ViewBinding implements Unbinder {
  private GrossChickenFragment target;

  @UiThread
  public GrossChickenFragment_ViewBinding(GrossChickenFragment target, View source) {
    this.target = target;

    target.lv_infos_grosschicken = Utils.findRequiredViewAsType(source, R.id.lv_infos_grosschicken, "field 'lv_infos_grosschicken'", ListView.class);
    target.rfl_gross = Utils.findRequiredViewAsType(source, R.id.rfl_gross, "field 'rfl_gross'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrossChickenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_infos_grosschicken = null;
    target.rfl_gross = null;
  }
}
