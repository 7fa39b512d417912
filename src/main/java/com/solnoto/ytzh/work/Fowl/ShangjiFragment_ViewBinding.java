/*
 * Attaches the firstContent container of a ShangjiFragment's view to its field and clears it on
 * unbind. The lookup throws if the id is missing or the view is not a LinearLayout, and calling
 * unbind twice throws because the target is already null.
 */
package com.solnoto.ytzh.work.Fowl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class ShangjiFragment_ViewBinding implements Unbinder {
  private ShangjiFragment target;

  @UiThread
  public ShangjiFragment_ViewBinding(ShangjiFragment target, View source) {
    this.target = target;

    target.firstContent = Utils.findRequiredViewAsType(source, R.id.firstContent, "field 'firstContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangjiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstContent = null;
  }
}
