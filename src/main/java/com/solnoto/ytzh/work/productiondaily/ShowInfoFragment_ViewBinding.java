/*
 * Connects ShowInfoFragment's eleven text fields to the views of an inflated layout, and
 * disconnects them again. The constructor looks up each view by id in source and checks its type,
 * and unbind clears the same fields. Calling unbind a second time throws IllegalStateException,
 * because the first call clears target.
 */
package com.solnoto.ytzh.work.productiondaily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class ShowInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the bindings as already
   * cleared.
   */
  private ShowInfoFragment target;

  @UiThread
  public ShowInfoFragment_ViewBinding(ShowInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when source lacks the id or the
    // view found is not a TextView.
    target.frag_death_info = Utils.findRequiredViewAsType(source, R.id.frag_death_info, "field 'frag_death_info'", TextView.class);
    target.frag_eliminate_info = Utils.findRequiredViewAsType(source, R.id.frag_eliminate_info, "field 'frag_eliminate_info'", TextView.class);
    target.frag_water_info = Utils.findRequiredViewAsType(source, R.id.frag_water_info, "field 'frag_water_info'", TextView.class);
    // The field frag_weight is bound from the id frag_weight_info; this is the only field whose
    // name differs from its id.
    target.frag_weight = Utils.findRequiredViewAsType(source, R.id.frag_weight_info, "field 'frag_weight'", TextView.class);
    target.frag_mint_info = Utils.findRequiredViewAsType(source, R.id.frag_mint_info, "field 'frag_mint_info'", TextView.class);
    target.frag_maxt_info = Utils.findRequiredViewAsType(source, R.id.frag_maxt_info, "field 'frag_maxt_info'", TextView.class);
    target.frag_minh_info = Utils.findRequiredViewAsType(source, R.id.frag_minh_info, "field 'frag_minh_info'", TextView.class);
    target.frag_maxh_info = Utils.findRequiredViewAsType(source, R.id.frag_maxh_info, "field 'frag_maxh_info'", TextView.class);
    target.frag_minw_info = Utils.findRequiredViewAsType(source, R.id.frag_minw_info, "field 'frag_minw_info'", TextView.class);
    target.frag_maxw_info = Utils.findRequiredViewAsType(source, R.id.frag_maxw_info, "field 'frag_maxw_info'", TextView.class);
    target.frag_pressure_info = Utils.findRequiredViewAsType(source, R.id.frag_pressure_info, "field 'frag_pressure_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's text-view fields are null, so a later lazyLoad or
    // onResume would find no views.
    target.frag_death_info = null;
    target.frag_eliminate_info = null;
    target.frag_water_info = null;
    target.frag_weight = null;
    target.frag_mint_info = null;
    target.frag_maxt_info = null;
    target.frag_minh_info = null;
    target.frag_maxh_info = null;
    target.frag_minw_info = null;
    target.frag_maxw_info = null;
    target.frag_pressure_info = null;
  }
}
