/*
 * Binds the list view with id lv_changle from the inflated layout into the fragment's field, and
 * unbind clears it. One binding object serves one fragment and can be unbound only once.
 */
package com.solnoto.ytzh.work.tablepoultry.changle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class ChangleFragment_ViewBinding implements Unbinder {
  private ChangleFragment target;

  @UiThread
  public ChangleFragment_ViewBinding(ChangleFragment target, View source) {
    this.target = target;

    target.lv_changle = Utils.findRequiredViewAsType(source, R.id.lv_changle, "field 'lv_changle'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangleFragment target = this.target;
    // A second unbind call fails here, because the target reference was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_changle = null;
  }
}
