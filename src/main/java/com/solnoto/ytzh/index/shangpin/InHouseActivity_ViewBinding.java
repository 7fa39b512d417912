/*
 * Connects InHouseActivity's annotated fields to views in its layout and forwards taps on the
 * three tab areas to the activity's onClick. The constructor looks up every view and sets each
 * field, and it keeps the clickable views. unbind reverses this once: it clears the fields and
 * removes the listeners. Construction must happen on the UI thread after the layout is set, and
 * unbind must not be called twice.
 */
package com.solnoto.ytzh.index.shangpin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnoto.ytzh.R;

public class InHouseActivity_ViewBinding implements Unbinder {
  private InHouseActivity target;

  /**
   * The clickable tab areas are kept so that unbind can remove their click listeners.
   */
  private View view2131689913;

  private View view2131689916;

  private View view2131689919;

  @UiThread
  public InHouseActivity_ViewBinding(InHouseActivity target) {
    // Binds against the activity's decor view, the root of its window, which contains every view
    // of the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InHouseActivity_ViewBinding(final InHouseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all of these views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'mToolbar'", Toolbar.class);
    target.iv_inhouse_all = Utils.findRequiredViewAsType(source, R.id.iv_inhouse_all, "field 'iv_inhouse_all'", ImageView.class);
    target.tv_inhouse_all = Utils.findRequiredViewAsType(source, R.id.tv_inhouse_all, "field 'tv_inhouse_all'", TextView.class);
    target.iv_inhouse_no = Utils.findRequiredViewAsType(source, R.id.iv_inhouse_no, "field 'iv_inhouse_no'", ImageView.class);
    target.tv_inhouse_no = Utils.findRequiredViewAsType(source, R.id.tv_inhouse_no, "field 'tv_inhouse_no'", TextView.class);
    target.iv_inhouse_yes = Utils.findRequiredViewAsType(source, R.id.iv_inhouse_yes, "field 'iv_inhouse_yes'", ImageView.class);
    target.tv_inhouse_yes = Utils.findRequiredViewAsType(source, R.id.tv_inhouse_yes, "field 'tv_inhouse_yes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_inhouse_all, "field 'll_inhouse_all' and method 'onClick'");
    target.ll_inhouse_all = Utils.castView(view, R.id.ll_inhouse_all, "field 'll_inhouse_all'", LinearLayout.class);
    view2131689913 = view;
    // The debouncing listener drops rapid repeat clicks and passes the tapped view to onClick,
    // which picks the tab by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_inhouse_no, "field 'll_inhouse_no' and method 'onClick'");
    target.ll_inhouse_no = Utils.castView(view, R.id.ll_inhouse_no, "field 'll_inhouse_no'", LinearLayout.class);
    view2131689916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_inhouse_yes, "field 'll_inhouse_yes' and method 'onClick'");
    target.ll_inhouse_yes = Utils.castView(view, R.id.ll_inhouse_yes, "field 'll_inhouse_yes'", LinearLayout.class);
    view2131689919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InHouseActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.iv_inhouse_all = null;
    target.tv_inhouse_all = null;
    target.iv_inhouse_no = null;
    target.tv_inhouse_no = null;
    target.iv_inhouse_yes = null;
    target.tv_inhouse_yes = null;
    target.ll_inhouse_all = null;
    target.ll_inhouse_no = null;
    target.ll_inhouse_yes = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    view2131689913.setOnClickListener(null);
    view2131689913 = null;
    view2131689916.setOnClickListener(null);
    view2131689916 = null;
    view2131689919.setOnClickListener(null);
    view2131689919 = null;
  }
}
