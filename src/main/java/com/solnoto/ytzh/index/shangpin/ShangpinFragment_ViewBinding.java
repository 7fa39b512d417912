/*
 * Connects ShangpinFragment's seven view fields to views looked up by id in the given root and
 * clears them again on unbind. The constructor is marked to run on the UI thread, after the layout
 * exists. unbind() works only once: it nulls target before clearing the fields, so a second call
 * throws IllegalStateException.
 */
package com.solnoto.ytzh.index.shangpin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class ShangpinFragment_ViewBinding implements Unbinder {
  private ShangpinFragment target;

  @UiThread
  public ShangpinFragment_ViewBinding(ShangpinFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another class;
    // the quoted field name appears in that error message.
    target.shangpin_banner = Utils.findRequiredViewAsType(source, R.id.shangpin_banner, "field 'shangpin_banner'", ImageView.class);
    target.shangpin_zonglan = Utils.findRequiredViewAsType(source, R.id.shangpin_zonglan, "field 'shangpin_zonglan'", TextView.class);
    target.shangpin_zongcunlan = Utils.findRequiredViewAsType(source, R.id.shangpin_zongcunlan, "field 'shangpin_zongcunlan'", TextView.class);
    target.shangpin_zongkonglan = Utils.findRequiredViewAsType(source, R.id.shangpin_zongkonglan, "field 'shangpin_zongkonglan'", TextView.class);
    target.shangpin_zongzhishu = Utils.findRequiredViewAsType(source, R.id.shangpin_zongzhishu, "field 'shangpin_zongzhishu'", TextView.class);
    target.rv_shangpinpianqu = Utils.findRequiredViewAsType(source, R.id.rv_shangpinpianqu, "field 'rv_shangpinpianqu'", RecyclerView.class);
    target.ll_fourareas = Utils.findRequiredViewAsType(source, R.id.ll_fourareas, "field 'll_fourareas'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangpinFragment target = this.target;
    // Checking before nulling target makes a repeated unbind fail with an exception rather than
    // pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop its references to views from a layout that is
    // being torn down.
    target.shangpin_banner = null;
    target.shangpin_zonglan = null;
    target.shangpin_zongcunlan = null;
    target.shangpin_zongkonglan = null;
    target.shangpin_zongzhishu = null;
    target.rv_shangpinpianqu = null;
    target.ll_fourareas = null;
  }
}
