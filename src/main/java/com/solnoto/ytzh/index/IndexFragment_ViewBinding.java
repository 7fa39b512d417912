/*
 * Binds IndexFragment's lv_index: the constructor looks the ListView up in the source view and
 * assigns it to the fragment field, and unbind clears it again.
 */
package com.solnoto.ytzh.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    target.lv_index = Utils.findRequiredViewAsType(source, R.id.lv_index, "field 'lv_index'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // The target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_index = null;
  }
}
