/*
 * Attaches the firstContent container of a ChulanFragment's view to its field and clears it on
 * unbind. The lookup throws if the id is missing or the view is not a LinearLayout, and a second
 * unbind throws because the target reference is already null.
 */
package com.solnoto.ytzh.work.Fowl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class ChulanFragment_ViewBinding implements Unbinder {
  private ChulanFragment target;

  @UiThread
  public ChulanFragment_ViewBinding(ChulanFragment target, View source) {
    this.target = target;

    target.firstContent = Utils.findRequiredViewAsType(source, R.id.firstContent, "field 'firstContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChulanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstContent = null;
  }
}
