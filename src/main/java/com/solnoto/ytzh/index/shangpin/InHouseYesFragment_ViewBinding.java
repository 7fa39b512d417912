/*
 * Binds InHouseYesFragment's list view and refresh layout to views found inside the given root
 * view, and detaches them again when unbind() is called.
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

public class InHouseYesFragment_ViewBinding implements Unbinder {
  private InHouseYesFragment target;

  @UiThread
  public InHouseYesFragment_ViewBinding(InHouseYesFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another class,
    // so both fields are set once construction returns.
    target.lv_inhouseyes = Utils.findRequiredViewAsType(source, R.id.lv_inhouseyes, "field 'lv_inhouseyes'", ListView.class);
    target.rfl_inhouseyes = Utils.findRequiredViewAsType(source, R.id.rfl_inhouseyes, "field 'rfl_inhouseyes'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InHouseYesFragment target = this.target;
    // The first unbind() nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_inhouseyes = null;
    target.rfl_inhouseyes = null;
  }
}
