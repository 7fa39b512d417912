/*
 * Binds and releases ChandanFragment's farm container. The constructor looks up
 * firstContent_chandan in the source view as a required LinearLayout and stores it on the
 * fragment, and unbind nulls it again.
 */
package com.solnoto.ytzh.work.Poultrydailyreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class ChandanFragment_ViewBinding implements Unbinder {
  private ChandanFragment target;

  @UiThread
  public ChandanFragment_ViewBinding(ChandanFragment target, View source) {
    this.target = target;

    target.firstContent = Utils.findRequiredViewAsType(source, R.id.firstContent_chandan, "field 'firstContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChandanFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstContent = null;
  }
}
