/*
 * Binds seven views of DetailsofdocumentsFragment by id, one TextView and six EditText fields, and
 * nulls them all on unbind. The binding holds the fragment only until unbind; after that a second
 * unbind throws IllegalStateException.
 */
package com.solnoto.ytzh.work.productiondailyw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class DetailsofdocumentsFragment_ViewBinding implements Unbinder {
  private DetailsofdocumentsFragment target;

  @UiThread
  public DetailsofdocumentsFragment_ViewBinding(DetailsofdocumentsFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view has another type, and the
    // message names the field.
    target.detaild_buildinghome = Utils.findRequiredViewAsType(source, R.id.detaild_buildinghome, "field 'detaild_buildinghome'", TextView.class);
    target.detaild_dayage = Utils.findRequiredViewAsType(source, R.id.detaild_dayage, "field 'detaild_dayage'", EditText.class);
    target.detaild_survival = Utils.findRequiredViewAsType(source, R.id.detaild_survival, "field 'detaild_survival'", EditText.class);
    target.detaild_death = Utils.findRequiredViewAsType(source, R.id.detaild_death, "field 'detaild_death'", EditText.class);
    target.detaild_eliminate = Utils.findRequiredViewAsType(source, R.id.detaild_eliminate, "field 'detaild_eliminate'", EditText.class);
    target.detaild_water = Utils.findRequiredViewAsType(source, R.id.detaild_water, "field 'detaild_water'", EditText.class);
    target.detaild_weight = Utils.findRequiredViewAsType(source, R.id.detaild_weight, "field 'detaild_weight'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsofdocumentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the check above catches any repeated call.
    this.target = null;

    // Clearing these references keeps the fragment from holding on to views that are no longer
    // shown.
    target.detaild_buildinghome = null;
    target.detaild_dayage = null;
    target.detaild_survival = null;
    target.detaild_death = null;
    target.detaild_eliminate = null;
    target.detaild_water = null;
    target.detaild_weight = null;
  }
}
