/*
 * Binds the fragment's eleven EditText fields and two Buttons to views looked up inside a given
 * root view, then clears them all again on unbind. The constructor must run on the UI thread after
 * the layout exists so every id can be found. unbind may be called only once, and after it the
 * binding keeps no reference to the fragment.
 */
package com.solnoto.ytzh.work.productiondailyw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class WriteDFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private WriteDFragment target;

  @UiThread
  public WriteDFragment_ViewBinding(WriteDFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not the
    // requested class; the quoted field name only goes into that error message.
    target.frag_death = Utils.findRequiredViewAsType(source, R.id.frag_death, "field 'frag_death'", EditText.class);
    target.frag_eliminate = Utils.findRequiredViewAsType(source, R.id.frag_eliminate, "field 'frag_eliminate'", EditText.class);
    target.frag_water = Utils.findRequiredViewAsType(source, R.id.frag_water, "field 'frag_water'", EditText.class);
    target.frag_weight = Utils.findRequiredViewAsType(source, R.id.frag_weight, "field 'frag_weight'", EditText.class);
    target.frag_mint = Utils.findRequiredViewAsType(source, R.id.frag_mint, "field 'frag_mint'", EditText.class);
    target.frag_maxt = Utils.findRequiredViewAsType(source, R.id.frag_maxt, "field 'frag_maxt'", EditText.class);
    target.frag_minh = Utils.findRequiredViewAsType(source, R.id.frag_minh, "field 'frag_minh'", EditText.class);
    target.frag_maxh = Utils.findRequiredViewAsType(source, R.id.frag_maxh, "field 'frag_maxh'", EditText.class);
    target.frag_minw = Utils.findRequiredViewAsType(source, R.id.frag_minw, "field 'frag_minw'", EditText.class);
    target.frag_maxw = Utils.findRequiredViewAsType(source, R.id.frag_maxw, "field 'frag_maxw'", EditText.class);
    target.frag_pressure = Utils.findRequiredViewAsType(source, R.id.frag_pressure, "field 'frag_pressure'", EditText.class);
    target.frag_tijiao = Utils.findRequiredViewAsType(source, R.id.frag_tijiao, "field 'frag_tijiao'", Button.class);
    target.frag_tijiao_zuihou = Utils.findRequiredViewAsType(source, R.id.frag_tijiao_zuihou, "field 'frag_tijiao_zuihou'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteDFragment target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that any later unbind hits the check above.
    this.target = null;

    // Dropping each view reference lets the destroyed view tree be collected while the fragment
    // object lives on.
    target.frag_death = null;
    target.frag_eliminate = null;
    target.frag_water = null;
    target.frag_weight = null;
    target.frag_mint = null;
    target.frag_maxt = null;
    target.frag_minh = null;
    target.frag_maxh = null;
    target.frag_minw = null;
    target.frag_maxw = null;
    target.frag_pressure = null;
    target.frag_tijiao = null;
    target.frag_tijiao_zuihou = null;
  }
}
