/*
 * Fills FumudaiFragment's banner and grid fields from the inflated view by id, failing if either
 * view is missing or of the wrong type, and clears both fields again on unbind.
 */
package com.solnoto.ytzh.index.fumudai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class FumudaiFragment_ViewBinding implements Unbinder {
  private FumudaiFragment target;

  @UiThread
  public FumudaiFragment_ViewBinding(FumudaiFragment target, View source) {
    this.target = target;

    target.fumudai_banner = Utils.findRequiredViewAsType(source, R.id.fumudai_banner, "field 'fumudai_banner'", ImageView.class);
    target.rv_fuwudai = Utils.findRequiredViewAsType(source, R.id.rv_fuwudai, "field 'rv_fuwudai'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FumudaiFragment target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fumudai_banner = null;
    target.rv_fuwudai = null;
  }
}
