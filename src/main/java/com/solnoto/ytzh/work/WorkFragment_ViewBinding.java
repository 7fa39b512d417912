/*
 * Connects WorkFragment's view fields to the views of its layout and clears them again. The
 * constructor looks up each id in the given root view and assigns the view to the matching field.
 * unbind sets the same fields back to null so the fragment no longer refers to its views.
 */
package com.solnoto.ytzh.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;
import com.youth.banner.Banner;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  @UiThread
  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the description string names the field in that error.
    target.work_breedingpoultry = Utils.findRequiredViewAsType(source, R.id.work_breedingpoultry, "field 'work_breedingpoultry'", LinearLayout.class);
    target.work_carsmanager = Utils.findRequiredViewAsType(source, R.id.work_carsmanager, "field 'work_carsmanager'", LinearLayout.class);
    target.work_scan = Utils.findRequiredViewAsType(source, R.id.work_scan, "field 'work_scan'", LinearLayout.class);
    target.work_tablepoultry = Utils.findRequiredViewAsType(source, R.id.work_tablepoultry, "field 'work_tablepoultry'", LinearLayout.class);
    target.ll_productdaily = Utils.findRequiredViewAsType(source, R.id.ll_productdaily, "field 'll_productdaily'", LinearLayout.class);
    target.ll_productdaily_w = Utils.findRequiredViewAsType(source, R.id.ll_productdaily_w, "field 'll_productdaily_w'", LinearLayout.class);
    // The banner field is bound to the id work_banner, not to an id named banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.work_banner, "field 'banner'", Banner.class);
    target.rv_work = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'rv_work'", RecyclerView.class);
    target.work_iv = Utils.findRequiredViewAsType(source, R.id.work_iv, "field 'work_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkFragment target = this.target;
    // A second unbind call fails here because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.work_breedingpoultry = null;
    target.work_carsmanager = null;
    target.work_scan = null;
    target.work_tablepoultry = null;
    target.ll_productdaily = null;
    target.ll_productdaily_w = null;
    target.banner = null;
    target.rv_work = null;
    target.work_iv = null;
  }
}
