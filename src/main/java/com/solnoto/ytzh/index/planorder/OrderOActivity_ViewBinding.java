/*
 * Connects OrderOActivity's annotated fields to views. The constructor finds each view by id under
 * a root view and assigns it to the matching field, and unbind later sets those fields back to
 * null. A binding is single-use: its target reference is cleared on unbind, so a second call is
 * rejected.
 */
package com.solnoto.ytzh.index.planorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class OrderOActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the marker that the bindings are
   * gone.
   */
  private OrderOActivity target;

  @UiThread
  public OrderOActivity_ViewBinding(OrderOActivity target) {
    // With no root given, lookups search the activity's whole window through its decor view, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderOActivity_ViewBinding(OrderOActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the quoted
    // field name goes into that error's message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.order1_outtime = Utils.findRequiredViewAsType(source, R.id.order1_outtime, "field 'order1_outtime'", TextView.class);
    target.order1_intime = Utils.findRequiredViewAsType(source, R.id.order1_intime, "field 'order1_intime'", TextView.class);
    target.order1_supplier = Utils.findRequiredViewAsType(source, R.id.order1_supplier, "field 'order1_supplier'", TextView.class);
    target.order1_variety = Utils.findRequiredViewAsType(source, R.id.order1_variety, "field 'order1_variety'", TextView.class);
    target.driver1 = Utils.findRequiredViewAsType(source, R.id.driver1, "field 'driver1'", TextView.class);
    target.order1_number = Utils.findRequiredViewAsType(source, R.id.order1_number, "field 'order1_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first, so the field can be nulled before the per-field
    // clearing below.
    OrderOActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind hits the exception above.
    this.target = null;

    target.mToolbar = null;
    target.order1_outtime = null;
    target.order1_intime = null;
    target.order1_supplier = null;
    target.order1_variety = null;
    target.driver1 = null;
    target.order1_number = null;
  }
}
