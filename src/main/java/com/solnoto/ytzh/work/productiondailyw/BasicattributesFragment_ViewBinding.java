/*
 * Binds the three Spinner fields of BasicattributesFragment to their views by id and nulls them
 * again on unbind; the date view is not bound here, since the fragment finds it itself.
 */
package com.solnoto.ytzh.work.productiondailyw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class BasicattributesFragment_ViewBinding implements Unbinder {
  private BasicattributesFragment target;

  @UiThread
  public BasicattributesFragment_ViewBinding(BasicattributesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a Spinner, and its
    // message names the field.
    target.basicattr_farm = Utils.findRequiredViewAsType(source, R.id.basicattr_farm, "field 'basicattr_farm'", Spinner.class);
    target.basicattr_batch = Utils.findRequiredViewAsType(source, R.id.basicattr_batch, "field 'basicattr_batch'", Spinner.class);
    target.basicattr_account = Utils.findRequiredViewAsType(source, R.id.basicattr_account, "field 'basicattr_account'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicattributesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a second unbind hits the check above and throws.
    this.target = null;

    target.basicattr_farm = null;
    target.basicattr_batch = null;
    target.basicattr_account = null;
  }
}
