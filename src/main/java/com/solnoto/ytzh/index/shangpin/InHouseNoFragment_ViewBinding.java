/*
 * Binds InHouseNoFragment's list view and refresh layout from the fragment's root view, throwing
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

public class InHouseNoFragment_ViewBinding implements Unbinder {
  private InHouseNoFragment target;

  @UiThread
  public InHouseNoFragment_ViewBinding(InHouseNoFragment target, View source) {
    this.target = target;

    target.lv_inhouseno = Utils.findRequiredViewAsType(source, R.id.lv_inhouseno, "field 'lv_inhouseno'", ListView.class);
    target.rfl_inhouseno = Utils.findRequiredViewAsType(source, R.id.rfl_inhouseno, "field 'rfl_inhouseno'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InHouseNoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_inhouseno = null;
    target.rfl_inhouseno = null;
  }
}
