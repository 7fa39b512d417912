/*
 * Binds InHouseAllFragment's list view and refresh layout from the fragment's root view, throwing
 * if either id is missing or has another type. unbind clears both fields and throws if it is
 * called a second time.
 */
package com.solnoto.ytzh.index.shangpin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.ui.RefreshLayout;

public class InHouseAllFragment_ViewBinding implements Unbinder {
  private InHouseAllFragment target;

  @UiThread
  public InHouseAllFragment_ViewBinding(InHouseAllFragment target, View source) {
    this.target = target;

    target.lv_inhouseall = Utils.findRequiredViewAsType(source, R.id.lv_inhouseall, "field 'lv_inhouseall'", ListView.class);
    target.rfl_inhouseall = Utils.findRequiredViewAsType(source, R.id.rfl_inhouseall, "field 'rfl_inhouseall'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InHouseAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_inhouseall = null;
    target.rfl_inhouseall = null;
  }
}
