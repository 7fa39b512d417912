/*
 * Connects YuchuFragment's firstContent field to its layout view. The constructor looks the view
 * up in the source view and fails if it is missing. unbind() clears both the field and the target,
 * and throws if it is called a second time.
 */
package com.solnoto.ytzh.work.Poultrydailyreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class YuchuFragment_ViewBinding implements Unbinder {
  private YuchuFragment target;

  @UiThread
  public YuchuFragment_ViewBinding(YuchuFragment target, View source) {
    this.target = target;

    target.firstContent = Utils.findRequiredViewAsType(source, R.id.firstContent, "field 'firstContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuchuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstContent = null;
  }
}
