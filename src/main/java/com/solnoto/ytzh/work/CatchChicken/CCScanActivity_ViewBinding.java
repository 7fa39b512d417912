/*
 * Connects the toolbar and four text views of a CCScanActivity's layout to that activity's fields,
 * and clears them again later. The constructor looks up each view by id under a root view. unbind
 * drops the activity reference and nulls every field that the constructor set.
 */
package com.solnoto.ytzh.work.CatchChicken;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class CCScanActivity_ViewBinding implements Unbinder {
  private CCScanActivity target;

  @UiThread
  public CCScanActivity_ViewBinding(CCScanActivity target) {
    // Uses the window's decor view as the search root, so the ids are found anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CCScanActivity_ViewBinding(CCScanActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not of
    // the given type, so the layout must contain all five views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.catchscan_name = Utils.findRequiredViewAsType(source, R.id.catchscan_name, "field 'catchscan_name'", TextView.class);
    target.catchscan_factory = Utils.findRequiredViewAsType(source, R.id.catchscan_factory, "field 'catchscan_factory'", TextView.class);
    target.catchscan_phone = Utils.findRequiredViewAsType(source, R.id.catchscan_phone, "field 'catchscan_phone'", TextView.class);
    target.catchscan_time = Utils.findRequiredViewAsType(source, R.id.catchscan_time, "field 'catchscan_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second call to unbind hits the null check
    // above and throws.
    this.target = null;

    target.mToolbar = null;
    target.catchscan_name = null;
    target.catchscan_factory = null;
    target.catchscan_phone = null;
    target.catchscan_time = null;
  }
}
